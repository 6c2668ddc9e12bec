/*
 * Sets up and uses the Universal Image Loader singleton. getInstance initializes it on first call
 * with the configuration from getConfiguration. That configuration sizes the memory cache from a
 * RAM value stored in PrefsManager, picks the disk cache by external storage state, and installs
 * getDisplayImageOptionsBuilder as the default options. displayImage goes through getInstance, so
 * a display call works without prior setup, and it skips a load when the view's tag already equals
 * the URL.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;

import java.io.File;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import unnamed.ImageViewLoadingListener;

@SuppressWarnings("deprecation")
public class ImageLoaderHelper {
	public static ImageLoader getInstance(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		
		// init runs only while the singleton is uninitialized; the application context is passed,
		// so the singleton holds no Activity.
		if(!imageLoader.isInited()) {
			ImageLoaderConfiguration.Builder configBuilder = ImageLoaderHelper.getConfiguration(context.getApplicationContext());
			imageLoader.init(configBuilder.build());	
		}
		
		return imageLoader;
	}
	
	
	public static ImageLoaderConfiguration.Builder getConfiguration(Context context) {
		ImageLoaderConfiguration.Builder configBuilder = null;
		
		if(context != null) {
			HttpParams params = new BasicHttpParams();
			
			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			HttpConnectionParams.setConnectionTimeout(params, 11000);
			HttpConnectionParams.setSoTimeout(params, 11000);
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			HttpClientParams.setRedirecting(params, false);
			
			HttpProtocolParams.setUserAgent(params, context.getString(R.string.app_name));
			
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			
			
			File cacheDir;
			final boolean isSDCardWritable = Helper.isSDCardWritable();
			
			// Writable external storage gets an unlimited disk cache in the external cache
			// directory. Otherwise images go under the internal cache directory with a 2 MiB LRU
			// limit.
			if(isSDCardWritable) {
				cacheDir = new File(context.getExternalCacheDir() + "/images");
			} else {
				cacheDir = new File(context.getCacheDir() + "/images");
			}
			
			cacheDir.mkdirs();
			
			// larger memory cache on devices with more RAM
			int memCapacity = 1048576;
			long ramSize = PrefsManager.getRamSize(context);
			
			// Memory cache tiers in bytes: a ramSize up to 786432 keeps 1 MiB, above it 2 MiB, and
			// above 1572864 the doubling gives 4 MiB.
			if(ramSize > 786432L) {
				memCapacity = 2097152;
			}
			if(ramSize > 1572864L) {
				memCapacity *= 2;
			}
			
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			
			configBuilder = new ImageLoaderConfiguration.Builder(context);
			
			// Images saved to disk are limited to the screen's pixel width and height, with no
			// extra processing before saving.
			configBuilder.diskCacheExtraOptions(displayMetrics.widthPixels, displayMetrics.heightPixels, null);
			// Only one decoded size per image URI stays in the memory cache.
			configBuilder.denyCacheImageMultipleSizesInMemory();
			configBuilder.memoryCache(new LruMemoryCache(memCapacity));
			
			if(isSDCardWritable) {
				configBuilder.diskCache(new UnlimitedDiscCache(cacheDir));
			} else {
				configBuilder.diskCache(new LruDiscCache(cacheDir, new HashCodeFileNameGenerator(), 2097152L));
			}
			// Disk cache files are named by the hash code of the image URI.
			configBuilder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
			configBuilder.imageDownloader(new BaseImageDownloader(context));
			configBuilder.defaultDisplayImageOptions(ImageLoaderHelper.getDisplayImageOptionsBuilder().build());
		}
		
		return configBuilder;
	}
	
	
	public static DisplayImageOptions.Builder getDisplayImageOptionsBuilder() {
		DisplayImageOptions.Builder optionBuilder = new DisplayImageOptions.Builder();
		
		optionBuilder.cacheInMemory(true);
		optionBuilder.cacheOnDisk(true);
		// IN_SAMPLE_POWER_OF_2 decodes with a power-of-two sample size toward the view size;
		// ARGB_8888 keeps full color at four bytes per pixel.
		optionBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
		optionBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
		optionBuilder.displayer(new SimpleBitmapDisplayer());
		
		return optionBuilder;
	}
	
	
	public static DisplayImageOptions.Builder getDisplayImageOptionsBuilderWithPlaceholder(Context context, int resourceDimension, int resourceImage) {
		DisplayImageOptions.Builder optionBuilder = null;
		
		// Returns null for a null context. Otherwise it returns the default options plus a loading
		// placeholder made by resizing resourceImage to a square of the resourceDimension pixel
		// size.
		if(context != null) {
			optionBuilder = ImageLoaderHelper.getDisplayImageOptionsBuilder();
			int dimen = 0;
			
			if(context != null) {
				dimen = context.getResources().getDimensionPixelSize(resourceDimension);
				optionBuilder.showImageOnLoading(ImageManager.resizeDrawable(context, resourceImage, dimen, dimen));
			}
		}
		
		return optionBuilder;
	}
	
	
	public static void displayImage(Context context, String url, ImageView target, DisplayImageOptions option) {
		Object currentTag = target.getTag();
		// A load starts unless the tag is a String equal to url, and a null url always loads. For
		// example, tag "logo.png" with url "logo.png" skips the call, while a tag of another type
		// or a different string loads.
		boolean needDownload = (!(currentTag instanceof String) || (url == null || ((String)currentTag).compareTo(url) != 0)) ? true : false;
		
		if(needDownload) {
			try {
				ImageLoaderHelper.getInstance(context).displayImage(url, target, option, new ImageViewLoadingListener(target));
			} catch(OutOfMemoryError err) {
				// Clearing the tag after an OutOfMemoryError makes the next call for this view
				// load again.
				target.setTag(null);
			}
		}
	}
}
