/*
 * Writes a string to a file and reads a file back as a string for the app's cache. Failures are
 * sent to the BaseApplication analytics tracker as non-fatal exceptions and surface as false or
 * null instead of being thrown.
 */
package com.valrario.soccer.helper;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class IOHelper {
	public static boolean writeCacheFile(Context context, String content, String outputPath, String outputFileName) {
		Context innerCtx = context.getApplicationContext();
		boolean succeed = false;
		
		// Any existing file is deleted first, then the directory path is created if missing, and a
		// fresh file is written.
		File localFile = new File(outputPath, outputFileName);
		
		if(localFile != null) {
			localFile.delete();
		}
		
		localFile = new File(outputPath);
		
		if(localFile != null) {
			localFile.mkdirs();
			
			try {
				localFile = new File(localFile, outputFileName);
				
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(localFile));
				// getBytes() with no argument encodes with the platform default charset; readFile
				// decodes with the same default.
				bos.write(content.getBytes());
				bos.flush();
				bos.close();
				
				// succeed is set only after the stream has been flushed and closed without error.
				succeed = true;
			} catch (Exception e) {
				Tracker mTracker = ((BaseApplication)innerCtx.getApplicationContext()).getTracker();
				ExceptionBuilder build = new HitBuilders.ExceptionBuilder();
				build.setDescription(new StandardExceptionParser(innerCtx, null).getDescription(Thread.currentThread().getName(), e));
				mTracker.send(build.setFatal(false).build());
				
				e.printStackTrace();
			}
		}
		
		return succeed;
	}
	
	
	public static String readFile(Context context, String inputFilePath) {
		Context innerCtx = context.getApplicationContext();
		String cacheContent = null;
		
		try {
			StringBuffer buffer = new StringBuffer(163840);
			int numRead = 0;
			byte[] byteTab = new byte[4096];
			
			try {
				File localFile = new File(inputFilePath);
				FileInputStream fis = new FileInputStream(localFile);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				// Reads in 4096-byte chunks into memory, so the whole file is held both as bytes
				// and as a string.
				while((numRead = fis.read(byteTab)) != -1) {
					baos.write(byteTab, 0, numRead);
				}
				
				fis.close();
				buffer.append(baos.toString());
				cacheContent = buffer.toString();
			} catch (Exception e) {
				Tracker mTracker = ((BaseApplication)innerCtx.getApplicationContext()).getTracker();
				ExceptionBuilder build = new HitBuilders.ExceptionBuilder();
				build.setDescription(new StandardExceptionParser(innerCtx, null).getDescription(Thread.currentThread().getName(), e));
				mTracker.send(build.setFatal(false).build());
				
				e.printStackTrace();
			} finally {
				buffer.delete(0, buffer.length());
			}
		} catch (OutOfMemoryError err) {
			// An OutOfMemoryError while reading returns null unless the content was already
			// assigned.
			return cacheContent;
		}
		
		return cacheContent;
	}
}
