/*
 * Checks the weakly held callback first, so no capture or file work happens once the receiver is
 * gone. The bitmap is made at the picture's full size, drawn, compressed into the file and then
 * recycled. The callback always gets the id this runnable was built with, together with the file's
 * Uri or null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.webkit.WebView;

import com.valrario.soccer.helper.CacheManager;
import com.valrario.soccer.sharing.HtmlBitmapRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Draws the whole page of a rendered WebView into a bitmap, saves it as PNG in the temp cache
 * folder (share_<id>.png) and hands its Uri to the callback, if the callback is still there. A
 * page with nothing to draw, or a file that cannot be written, gives a null Uri.
 */
public class WebViewCaptureRunnable implements Runnable {

	private final int id;
	private final WebView webView;
	private final WeakReference<HtmlBitmapRenderer.HtmlBitmapRendererCallback> callback;

	public WebViewCaptureRunnable(int id, WebView webView, WeakReference<HtmlBitmapRenderer.HtmlBitmapRendererCallback> callback) {
		this.id = id;
		this.webView = webView;
		this.callback = callback;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		// The callback is held in a strong local, so it cannot be cleared between the check and
		// the final call.
		HtmlBitmapRenderer.HtmlBitmapRendererCallback rendererCallback = callback.get();
		if (rendererCallback == null) {
			return;
		}

		Uri bitmapUri = null;
		// capturePicture is deprecated, hence the suppression; it records the whole page, not only
		// the visible part.
		Picture picture = webView.capturePicture();
		// A zero width or height would make createBitmap throw, so such pages go straight to the
		// null Uri.
		if (picture != null && picture.getWidth() > 0 && picture.getHeight() > 0) {
			// ARGB_8888 takes 4 bytes a pixel, so a 1080 by 5000 page needs 21,600,000 bytes,
			// about 21.6 MB.
			Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
			picture.draw(new Canvas(bitmap));

			Context context = webView.getContext();
			File folder = new File(CacheManager.getTempCacheFolder(context));
			// The result of mkdirs is not checked; a failure shows up as an IOException when the
			// stream opens.
			if (!folder.exists()) folder.mkdirs();
			// The id keeps the files of different renders apart; a later capture with the same id
			// overwrites the earlier file.
			File file = new File(folder, "share_" + id + ".png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality argument of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				// The Uri is set only after the file is written and closed, so any IOException
				// leaves it null.
				bitmapUri = Uri.fromFile(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The bitmap is recycled whether or not the write succeeded, since only the file is
			// kept.
			bitmap.recycle();
		}

		// This runs even when the capture or the write failed, so a callback that is still there
		// always hears back once.
		rendererCallback.onHtmlBitmapRenderComplete(id, bitmapUri);
	}
}
