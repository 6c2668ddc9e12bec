package com.valrario.soccer.sharing;

import android.net.Uri;

public interface HtmlBitmapRenderer$HtmlBitmapRendererCallback {
	
	/**
	 * id is the value given to HtmlBitmapRenderer.render().
	 */
	public void onHtmlBitmapRenderComplete(int id, Uri bitmapUri);
	
}
