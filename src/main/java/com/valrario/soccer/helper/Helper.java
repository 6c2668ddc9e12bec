/*
 * Static utilities shared across the app's screens. They expand or collapse every group of an
 * ExpandableListView while keeping the scroll target, unwrap adapters hidden behind header
 * wrappers, and read package and storage state. They also format and normalize text, build
 * help-page and WebView content, and probe RAM, screen width and connectivity. The methods hold no
 * state, and only isSDCardWritable calls the others, combining the two mount queries. Package
 * lookups send a failed lookup to the BaseApplication analytics tracker as a non-fatal exception
 * and return null.
 */
package com.valrario.soccer.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.solvivik.atk.utils.StringUtils;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {
	
	/**
	 * Values match the left, top, right, bottom order of the four-element compound drawable arrays
	 * a TextView uses.
	 */
	public static final int DRAWABLE_LEFT = 0;
	public static final int DRAWABLE_TOP = 1;
	public static final int DRAWABLE_RIGHT = 2;
	public static final int DRAWABLE_BOTTOM = 3;
	
	public static void expandAllList(ExpandableListView listView, BaseExpandableListAdapter listAdapter, int mode, int savedListPosition) {
		
		if(listView == null || listView.getAdapter() == null || listAdapter == null) {
			return;
		}
		
		int count = 0;
	    // The flat position is packed into a group/child position before expanding, because
	    // expanding inserts child rows and shifts every flat index below them. The packed form
	    // stays valid and is turned back into a flat index afterwards.
	    long previousPosition = listView.getExpandableListPosition(savedListPosition); 
	    
	    // Only collapsed groups are expanded and counted, so an already fully expanded list keeps
	    // its scroll position untouched.
	    for(int i = 0; i < listAdapter.getGroupCount(); i++){
	    	if(!listView.isGroupExpanded(i)){
	             listView.expandGroup(i);
	             count++;
	    	}
	    }
	    
	    // Repositioning needs both a real row at the saved position and at least one group that
	    // changed state.
	    if(ExpandableListView.getPackedPositionType(previousPosition) != ExpandableListView.PACKED_POSITION_TYPE_NULL && count > 0) {
	    	int listPosition = listView.getFlatListPosition(previousPosition);
	    	
	    	if(mode == -1) {
	    		listView.setSelectionFromTop(listPosition, 0);
	    	}
	    	else {
	    		// Outside mode -1, a target at flat row 1 is shown from row 0, bringing the list's
	    		// first row into view; any other row is placed at the top.
	    		if(listPosition == 1){
					listView.setSelectionFromTop(0, 0);
				}
				else {
					listView.setSelectionFromTop(listPosition, 0);
				}
	    	}
	    }
	}
	
	
	public static void collapseAllList(ExpandableListView listView, BaseExpandableListAdapter listAdapter, int mode, int savedListPosition) {
		if(listView == null || listView.getAdapter() == null  || listAdapter == null) {
			return;
		}
		
		int count = 0;
	    // As in expandAllList, the saved flat position is packed before the group count changes,
	    // since collapsing removes child rows and shifts flat indices.
	    long previousPosition = listView.getExpandableListPosition(savedListPosition); 
	    
	    for(int i = 0; i < listAdapter.getGroupCount(); i++){
	    	if(listView.isGroupExpanded(i)){
	             listView.collapseGroup(i);
	             count++;
	    	}
	    }
	    
	    if(ExpandableListView.getPackedPositionType(previousPosition) != ExpandableListView.PACKED_POSITION_TYPE_NULL && count > 0) {
	    	// Only the group part is kept. Once every group is collapsed, each group takes a
	    	// single row, so the group index serves as the row to scroll to, and a saved child
	    	// position lands on its parent group.
	    	int packedPosition = ExpandableListView.getPackedPositionGroup(previousPosition);
	    	
	    	if(mode == -1) {
	    		listView.setSelectionFromTop(packedPosition, 0);
	    	}
	    	else {
	    		if(packedPosition != 0){
					listView.setSelectionFromTop(packedPosition + 1, 0);	// offset by one row
				}
				else {
					listView.setSelectionFromTop(packedPosition, 0);
				}
	    	}
	    }
	}
	
	
	/**
	 * ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added.
	 * This returns the wrapped adapter in that case, the adapter itself if it is a BaseAdapter,
	 * and null otherwise.
	 */
	public static BaseAdapter getRealListAdapter(ListView listView) {
		if(listView.getAdapter() instanceof BaseAdapter) {
			return (BaseAdapter)listView.getAdapter();
		} else if(listView.getAdapter() instanceof HeaderViewListAdapter) {
			return (BaseAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter(); 
		}
		return null;
	}
	
	
	/**
	 * Same unwrapping for an ExpandableListView, with null when the adapter is neither a
	 * BaseExpandableListAdapter nor a header wrapper.
	 */
	public static BaseExpandableListAdapter getRealExpandableListAdapter(ExpandableListView expandableListView) {
		if(expandableListView.getExpandableListAdapter() instanceof BaseExpandableListAdapter) {
			return (BaseExpandableListAdapter)expandableListView.getExpandableListAdapter();
		} else if(expandableListView.getExpandableListAdapter() instanceof HeaderViewListAdapter) {
			return (BaseExpandableListAdapter)((HeaderViewListAdapter)expandableListView.getExpandableListAdapter()).getWrappedAdapter(); 
		}
		return null;
	}
	
	
	public static String getPackageName(Context context){
		PackageManager manager = context.getPackageManager();
		String myPackage = context.getPackageName();
		String packageName = null; 
		try {
			// Looks up the app's own package; on NameNotFoundException the error goes to the
			// analytics tracker and null is returned.
			PackageInfo packageInfo = manager.getPackageInfo(myPackage, 0);
			packageName = packageInfo.packageName;
		} catch (NameNotFoundException e) {
			Tracker mTracker = ((BaseApplication)context.getApplicationContext()).getTracker();
			ExceptionBuilder build = new HitBuilders.ExceptionBuilder();
			build.setDescription(new StandardExceptionParser(context, null).getDescription(Thread.currentThread().getName(), e));
			mTracker.send(build.setFatal(false).build());
			e.printStackTrace();
		}
		return packageName;
	}
	
	
	public static String getPackageDataDir(Context context) {
		PackageManager manager = context.getPackageManager();
		String myPackage = context.getPackageName();
		String applicationDataDir = null;
		try {
			PackageInfo packageInfo = manager.getPackageInfo(myPackage, 0);
			// dataDir is the app's private data directory; null is returned when the lookup fails.
			applicationDataDir = packageInfo.applicationInfo.dataDir;
		} catch (NameNotFoundException e) {
			Tracker mTracker = ((BaseApplication)context.getApplicationContext()).getTracker();
			ExceptionBuilder build = new HitBuilders.ExceptionBuilder();
			build.setDescription(new StandardExceptionParser(context, null).getDescription(Thread.currentThread().getName(), e));
			mTracker.send(build.setFatal(false).build());
			e.printStackTrace();
		}
		return applicationDataDir;
	}
	
	
	public static void setCustomImageDrawable(ImageView target, Drawable image) {
		target.setImageDrawable(image);
		// setAdjustViewBounds lets the view resize to keep the image's aspect ratio.
		target.setAdjustViewBounds(true);
	}
	
	
	public static void setCustomImageDrawable(ImageView target, Bitmap image) {
		target.setImageBitmap(image);
		target.setAdjustViewBounds(true);
	}
	
	
	static public void loadCustomWebView(Context context, WebView target, CharSequence string) {
		// Wraps the given HTML fragment in a page whose style loads Roboto-Light from the app's
		// assets and justifies body text; the fragment is inserted as-is, without escaping.
		String summary = "<html><head><style type='text/css'>@font-face {" +
				"font-family: 'MyFont'; " +
				"src: url('file:///android_asset/fonts/Roboto-Light.ttf'); } "+
				"body {font-family: MyFont; text-align: justify;}" +
				"</style></head>" +
				"<body>" + string + "</body></html>";
		
		target.setBackgroundColor(Color.TRANSPARENT);
		// The transparent background lets the parent show behind the page; content loads as UTF-8
		// HTML with no base URL or history URL.
		target.loadDataWithBaseURL(null, summary, "text/html", Xml.Encoding.UTF_8.toString(), null);
	}
	
	
	static public void addInLineDrawableHelpPage(Context context, LinearLayout target, String string, int... resIds) {
		int drawableSize = context.getResources().getDimensionPixelSize(R.dimen.help_page_drawable_size);
		
		// Text is split on '#', and each piece is followed by the drawable of the same index. For
		// example, "Tap#to open#." with two ids gives text, icon 1, text, icon 2, text. Extra
		// pieces get no icon, and extra ids are never shown.
		String[] splittedTab = string.split("#");
		int drawableTabSize = resIds.length;
		
		List<TextView> tvList = new ArrayList<TextView>();
		List<Drawable> drawableList = new ArrayList<Drawable>();
		
		for(String stringItem : splittedTab) {
			TextView tvItem = new TextView(context);
			tvItem.setText(stringItem);
			tvList.add(tvItem);
		}
		
		for(int i = 0; i < drawableTabSize; i++) {
			Drawable drawableItem = context.getResources().getDrawable(resIds[i]);
			drawableItem.setBounds(0, 0, drawableSize, drawableSize);
			drawableList.add(drawableItem);
		}
		
		for(int i = 0; i < tvList.size(); i++) {
			target.addView(tvList.get(i));
			
			if(i < drawableList.size()) {
				ImageView imageBtn = new ImageView(context);
				imageBtn.setBackgroundDrawable(drawableList.get(i));
				target.addView(imageBtn);
			}
		}
	}
	
	
	// Checks whether the External Storage is Mount
	public static boolean isSDCardMount() {
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	
	
	// Checks whether the External Storage is Mount, but read only
	public static boolean isSDCardReadOnly() {
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED_READ_ONLY);
	}
	
	
	public static boolean isSDCardWritable() {
		// True only for the MEDIA_MOUNTED state; read-only or unmounted storage gives false.
		if(isSDCardMount() && !isSDCardReadOnly()) {
			return true;
		} else {
			return false;
		}
	}
	
	
	public static String cleanseEditorialsText(String rawText) {
		String cleanText = rawText;
		
		// Only exact lowercase tags without attributes are replaced. For example,
		// "<p>Hi<br>there</p>" becomes "Hi\nthere\n\n", and the final cut leaves "Hi\nthere\n".
		cleanText = cleanText.replaceAll("<p>", "");
		cleanText = cleanText.replaceAll("<br>", "\n");
		cleanText = cleanText.replaceAll("</p>", "\n\n");
		
		// Drops everything from the last newline on. Text that has no newline after the
		// replacements makes lastIndexOf return -1, and substring then throws.
		cleanText = cleanText.substring(0, cleanText.lastIndexOf("\n"));
		
		return cleanText;
	}
	
	
	public static CharSequence addLeadingZero(int number){
		CharSequence cs;
		// Single digits get a leading zero: 7 gives "07", while 12 gives "12".
		if(number <= 9){
			cs = "0"+number;
		}
		else{
			cs = Integer.toString(number);
		}
		return cs;
	}
	
	
	@SuppressLint("NewApi")  
	public static String normalizeString(String string) {
		String result = string;
		
		// Normalizer is only available from API 9; on older releases the string is returned
		// unchanged.
		if(Build.VERSION.SDK_INT >= 9) {
			result = Normalizer.normalize(string, Normalizer.Form.NFD);
			// NFD splits accented letters into a base letter plus combining marks, and removing
			// non-ASCII characters drops the marks, so "Müller" becomes "Muller". Characters with
			// no ASCII base, such as "ß", vanish entirely.
			result = result.replaceAll("[^\\p{ASCII}]", "");
		}
		
		return result;
	}
	
	
	public static String getStringFromFloat(float value, Locale locale) {
		// Always two rounded decimals with the locale's separator: 3.14159 in Locale.FRENCH gives
		// "3,14".
		return String.format(locale, "%.2f", value);
	}
	
	
	public static long[] toLongArray(List<Long> list){
		// Unboxes each element in iteration order; a null element throws on unboxing.
		long[] ret = new long[list.size()];
	    int i = 0;
	    for (Long e : list) {
	        ret[i++] = e.longValue();
	    }
	    return ret;
	}
	
	
	//used to check if value is in array
	public static boolean inArray(long[] array, long value) {
        // Linear scan that stops at the first match; an empty array gives false.
        final int n = array.length;
        boolean isInArray = false;
        int k = 0;

        while (k < n) {
            if (array[k] == value) {
                isInArray = true;
                break;
            }
            ++k;
        }
        return isInArray;
    }
	
	
	//used to check if value is in arrayList of Long
	public static boolean isInArrayListLong(ArrayList<Long> list, long value) {
		boolean isInArrayList = false;
		
		for(Long curValue : list) {
			// value is a primitive long, so curValue is unboxed and compared numerically rather
			// than by reference.
			if(curValue == value) {
				isInArrayList = true;
				break;
			}
		}
		
		return isInArrayList;
	}
	
	
	public static int getTotalRam() {
		RandomAccessFile reader = null;
	    String load = null;
	    int totRam = -1;
	    try {
	        // /proc/meminfo is read line by line until one starts with MemTotal, compared in upper
	        // case so letter case doesn't matter.
	        reader = new RandomAccessFile("/proc/meminfo", "r");
	        while((load = reader.readLine()) != null){
	            if(load.toUpperCase(Locale.US).startsWith("MEMTOTAL"))
	                break;
	        }
	    }
	    catch(IOException ex) {
	        ex.printStackTrace();
	        return totRam;
	    }
	    finally {
	    	// The reader is closed on every path, including the early return after an IOException.
	    	StreamManager.closeStream(reader);
	    }
	    
	    if(load.toUpperCase(Locale.US).startsWith("MEMTOTAL")) {
	    	// The first run of digits is taken, so "MemTotal:  1882340 kB" gives 1882340. If no
	    	// number parses, -1 is returned.
	    	Pattern p = Pattern.compile("[0-9]+");
		    Matcher m = p.matcher(load);
		    String value = "";
		    while (m.find()) {
		         value = m.group();
		         if(StringUtils.isInteger(value)){
		        	 totRam = Integer.parseInt(value); // value is in kB
		        	 break;
		         }
		    }
	    }
	    
	    return totRam;
	}
	
	
	public static boolean canFit(int width, boolean enabled, DisplayMetrics metrics) {
		boolean isValid = false;
		if(enabled) {
			// width is in dp: 600 dp at density 2.0 is 1200 px, which fits only on a screen at
			// least 1200 px wide. A disabled check always returns false.
			int pixelWidth = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics));
			int windowWidth = metrics.widthPixels;
			isValid = (windowWidth >= pixelWidth) ? true : false;
		}
		
		return isValid;
	}
	
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		
		// True only when an active network exists and reports connected; no active network gives
		// false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
