/*
 * Loads an HTML string into an off-screen WebView and, once the page has finished loading, posts a
 * WebViewCaptureRunnable to the given Handler half a second later. That runnable receives the
 * render id, the view and the callback reference. The caller constructs the renderer and then
 * calls render.
 */
package com.valrario.soccer.sharing;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samskivert.mustache.Mustache;
import java.lang.ref.WeakReference;

import unnamed.RendererTemplateLoader;
import unnamed.WebViewCaptureRunnable;
import android.net.Uri;

public class HtmlBitmapRenderer {

	protected WebView mWebView;
	/**
	 * The context and the callback are held weakly, so render does nothing once the context has
	 * been collected.
	 */
	public WeakReference<Context> mContext;
	protected Handler mHandler;
    protected WeakReference<HtmlBitmapRenderer.HtmlBitmapRendererCallback> mCallback;
    protected int mId;
	
	public HtmlBitmapRenderer(Context context, Handler handler, HtmlBitmapRenderer.HtmlBitmapRendererCallback callback) {
		this.mContext = new WeakReference<Context>(context);
		this.mHandler = handler;
        mCallback = new WeakReference<HtmlBitmapRenderer.HtmlBitmapRendererCallback>(callback);
		// call render() to start
		mWebView = null;
	}
	
	public void render(int id, String htmlRaw) {
        // scheduleCapture reads mId and mWebView only when the page finishes. A second render call
        // before then replaces both for the pending capture.
        mId = id;
		if (mContext.get() != null) {
            mWebView = new WebView(mContext.get());
            // give the off-screen view an initial size
            mWebView.layout(0, 0, 100, 100);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    HtmlBitmapRenderer.triggerCapture(HtmlBitmapRenderer.this);
                }
            });
            // The android_res base URL lets relative references in the HTML resolve against raw
            // resources. about:blank is the history URL.
            mWebView.loadDataWithBaseURL("file:///android_res/raw/", htmlRaw, "text/html", "utf-8", "about:blank");
		}
	}
	
	public static void triggerCapture(HtmlBitmapRenderer renderer) {
		renderer.scheduleCapture();
	} 
	
	/**
	 * Does nothing without a view or a handler, so no capture is posted.
	 */
	private void scheduleCapture() {
		if (mWebView != null && mHandler != null) {
			WebViewCaptureRunnable runnable = new WebViewCaptureRunnable(mId, mWebView, mCallback);
			
	        // run after some millisecs
			mHandler.postDelayed(runnable, 500);
	   }
	}
	
	public Mustache.TemplateLoader getMustacheTemplateLoader() {
		return new RendererTemplateLoader(this);
	}
	

	public interface HtmlBitmapRendererCallback {
	
		public void onHtmlBitmapRenderComplete(int id, Uri bitmapUri);
	
	}
}
