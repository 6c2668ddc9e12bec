/*
 * Sets up and drives the image loader used for news pictures. getInstance lazily initializes the
 * shared NewsImageLoader with a configuration built by getConfiguration. That configuration picks
 * external or internal cache storage, sizes the memory cache by RAM, and installs the default
 * display options from getDisplayImageOptionsBuilder. displayImage skips views that already carry
 * the requested url as their tag, and it wraps the view so a width is known before layout.
 * getPreferDownloadWidth picks which served width to request for the current screen.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.content.res.Resources;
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.loader.NewsImageLoader;

import java.io.File;

import unnamed.ImageViewLoadingListener;

/**
 * Sets up and uses the separate Universal Image Loader instance for news and video images. Its
 * disk cache is a "news" folder inside the "images" cache folder, so clearing the image cache
 * clears it too.
 */
public class NewsImageLoaderHelper {

	/**
	 * Widths the news image host serves, smallest first.
	 */
	private static final int[] DOWNLOAD_WIDTHS = { 320, 480, 640, 800, 1024 };

	/**
	 * Initializes the NewsImageLoader singleton once, with the application context.
	 */
	public static ImageLoader getInstance(Context context) {
		// Every call returns the same loader; only the first call configures it.
		ImageLoader imageLoader = NewsImageLoader.getInstance();

		if (!imageLoader.isInited()) {
			// The application context is used so the long-lived loader and its caches do not hold
			// on to an activity.
			imageLoader.init(getConfiguration(context.getApplicationContext()).build());
		}

		return imageLoader;
	}

	private static ImageLoaderConfiguration.Builder getConfiguration(Context context) {
		File cacheDir;
		// Read once, so the folder choice and the disk cache type below always agree.
		final boolean isSDCardWritable = Helper.isSDCardWritable();

		if (isSDCardWritable) {
			cacheDir = new File(context.getExternalCacheDir() + "/images/news");
		} else {
			cacheDir = new File(context.getCacheDir() + "/images/news");
		}

		// Creates the folder and any missing parents before a disk cache is built on it.
		cacheDir.mkdirs();

		// 2 MB of memory cache, 4 MB on devices with more RAM; news images are large.
		int memCapacity = 2097152;
		// The threshold is compared against whatever unit PrefsManager.getRamSize returns. Above
		// it, the cache grows to 4194304 bytes.
		if (PrefsManager.getRamSize(context) > 1572864L) {
			memCapacity *= 2;
		}

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
		// Images saved to disk are limited to the screen's pixel size. With null, no extra
		// processing step runs before saving.
		configBuilder.diskCacheExtraOptions(displayMetrics.widthPixels, displayMetrics.heightPixels, null);
		// Keeps a single decoded size per image in memory instead of one per target view size.
		configBuilder.denyCacheImageMultipleSizesInMemory();
		configBuilder.memoryCache(new LruMemoryCache(memCapacity));

		// As with the other images, the external cache has no size limit and the internal one is
		// an LRU, here capped at 4 MB.
		if (isSDCardWritable) {
			configBuilder.diskCache(new UnlimitedDiscCache(cacheDir));
		} else {
			// 4194304 bytes is 4 MB; beyond that, the least recently used files are removed.
			configBuilder.diskCache(new LruDiscCache(cacheDir, new HashCodeFileNameGenerator(), 4194304L));
		}
		configBuilder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
		configBuilder.imageDownloader(new BaseImageDownloader(context));
		// Calls to displayImage with a null option fall back to these defaults.
		configBuilder.defaultDisplayImageOptions(getDisplayImageOptionsBuilder().build());

		return configBuilder;
	}

	/**
	 * Cache in memory and on disk, downsample exactly, decode at 16 bits (photos), fade in.
	 */
	public static DisplayImageOptions.Builder getDisplayImageOptionsBuilder() {
		// A builder is returned, not built options, so callers can change single settings before
		// calling build().
		DisplayImageOptions.Builder optionBuilder = new DisplayImageOptions.Builder();

		optionBuilder.cacheInMemory(true);
		optionBuilder.cacheOnDisk(true);
		// EXACTLY scales the decoded image down to the target view size.
		optionBuilder.imageScaleType(ImageScaleType.EXACTLY);
		// RGB_565 uses two bytes per pixel instead of four and has no alpha channel, which suits
		// photos without transparency.
		optionBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		optionBuilder.displayer(new FadeInBitmapDisplayer(300));

		return optionBuilder;
	}

	/**
	 * The smallest served width that covers the screen width, or the largest served one.
	 */
	public static int getPreferDownloadWidth() {
		DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
		// Taking the shorter side makes the result the same in portrait and landscape.
		int screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

		// The loop relies on DOWNLOAD_WIDTHS being ascending. For example, a 720x1280 screen gives
		// 720 and returns 800.
		for (int width : DOWNLOAD_WIDTHS) {
			if (width >= screenWidth) {
				return width;
			}
		}
		// Reached only when the screen is wider than every served width, e.g. 1080 returns 1024.
		return DOWNLOAD_WIDTHS[DOWNLOAD_WIDTHS.length - 1];
	}

	/**
	 * Like ImageLoaderHelper.displayImage, on the news loader. Before the view is laid out the
	 * image is decoded for preferWidth instead of the screen size.
	 */
	public static void displayImage(Context context, String url, ImageView target, DisplayImageOptions option, int preferWidth) {
		Object currentTag = target.getTag();
		// A load starts unless the view's tag is already a String equal to url. A null url always
		// loads.
		boolean needDownload = !(currentTag instanceof String) || url == null || ((String) currentTag).compareTo(url) != 0;

		if (needDownload) {
			try {
				// The view is wrapped so a width is known even before the view is laid out.
				getInstance(context).displayImage(url, new PreferWidthImageAware(target, preferWidth), option,
						new ImageViewLoadingListener(target));
			} catch (OutOfMemoryError err) {
				// Clearing the tag makes the next call for this view retry the load.
				target.setTag(null);
			}
		}
	}

	/**
	 * Reports preferWidth as the width of a view that has none yet.
	 */
	private static class PreferWidthImageAware extends ImageViewAware {
		/**
		 * Width in pixels to report while the view has no measured width.
		 */
		private final int preferWidth;

		PreferWidthImageAware(ImageView imageView, int preferWidth) {
			super(imageView);
			this.preferWidth = preferWidth;
		}

		@Override
		public int getWidth() {
			int width = super.getWidth();
			// A width of 0 or less means the view gives no usable size yet.
			return width > 0 ? width : preferWidth;
		}
	}
}
