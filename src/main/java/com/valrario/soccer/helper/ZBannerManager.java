/*
 * Builds an ad banner as a WebView loading a local HTML asset, sized to the widest of three slots
 * the screen can fit, and adds it to the container. The first load hides the container and passes
 * that state, along with the chosen layout index, to BannerWebViewClient2. Later loads leave
 * visibility alone. Each call inflates and adds a new WebView.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.valrario.soccer.R;

import unnamed.BannerLongClickListener2;
import unnamed.BannerWebViewClient2;

public class ZBannerManager {
    private Context context;
    private RelativeLayout container;
    private boolean firstLoad = true;

    public ZBannerManager(Context context, RelativeLayout container, Handler handler) {
        this.context = context;
        this.container = container;
    }

    public void loadBanner() {
        // Does nothing when either the context or the container is missing.
        if (context == null || container == null) return;

        // firstLoad is cleared at the end of the first call, so only that call hides the
        // container.
        if (firstLoad) container.setVisibility(View.GONE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WebView wvAds = (WebView) inflater.inflate(R.layout.wv_ads, null);

        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);

        // 2 = 728x90, 1 = 468x60, 0 = 320x50
        int layout;

        // Tries the 728 width first, then 480, and falls back to the 320 slot.
        if (Helper.canFit(728, isTablet, context.getResources().getDisplayMetrics())) {
            layout = 2;
        } else if (Helper.canFit(480, isTablet, context.getResources().getDisplayMetrics())) {
            layout = 1;
        } else {
            layout = 0;
        }
        String size;
        int width, height;

        if (layout == 1) {
            size = "468x60";
            width = 480;
            height = 60;
        } else if (layout == 2) {
            size = "728x90";
            width = 728;
            height = 90;
        } else {
            size = "320x50";
            width = 320;
            height = 50;
        }

        // Converts dp to pixels and truncates the result; at density 2.0, 320x50 becomes 640x100
        // px.
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        wvAds.setLayoutParams(params);

        String url;
        // The asset name ends with the size string, for example bet365_v2_320x50.html.
        url = "file:///android_asset/banner/bet365_v2_" + size + ".html";

        wvAds.setWebViewClient(new BannerWebViewClient2(container, firstLoad, 0, layout));
        wvAds.loadUrl(url);
        wvAds.setPadding(0, 0, 0, 0);
        wvAds.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wvAds.getSettings().setSupportMultipleWindows(false);
        wvAds.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The long-click listener receives this manager.
        wvAds.setOnLongClickListener(new BannerLongClickListener2(this));


        // Index 0 makes the banner the container's first child, so later siblings draw over it.
        container.addView(wvAds, 0);

        firstLoad = false;
    }

}
