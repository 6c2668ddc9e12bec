/*
 * Shows a banner from a bundled HTML asset in a WebView, sized to the largest of three fixed
 * formats the screen can fit, inside a caller-supplied RelativeLayout. The container is hidden
 * before the first load, and the firstLoad flag is passed with the container to
 * BannerWebViewClient. Each call inflates a new WebView and inserts it at index 0 without removing
 * earlier ones.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.valrario.soccer.R;

import unnamed.BannerLongClickListener;
import unnamed.BannerWebViewClient;

public class AffiliatesManager {

    /**
     * True until the first loadBanner finishes; only that first call hides the container.
     */
    private boolean   firstLoad = true;
    private Context         context;
    private RelativeLayout  bannerContainer;

    public AffiliatesManager(Context context, RelativeLayout bannerContainer) {

        this.context          = context;
        this.bannerContainer  = bannerContainer;
    }

    public void loadBanner() {

        // Without a context or container nothing is built and firstLoad stays true.
        if (context == null || bannerContainer == null) return;

        if (firstLoad) bannerContainer.setVisibility(View.GONE);

        LayoutInflater inflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WebView        wv        = (WebView) inflater.inflate(R.layout.bannerwebview, null);
        String         url       = null;
        int            bannerDps = 0;
        int            screenDps = 0;
        int            bannerType  = 0;

        boolean isLargeScreen = context.getResources().getBoolean(R.bool.isLargeScreen);

        // 2 = leaderboard, 1 = full banner, 0 = normal banner
        if (Helper.canFit(728, isLargeScreen, context.getResources().getDisplayMetrics())) {

            bannerType = 2;
        } else if (Helper.canFit(480, isLargeScreen, context.getResources().getDisplayMetrics())) {

            bannerType = 1;
        } else {

            bannerType = 0;
        }

        if (bannerType == 1) {

            url       = "file:///android_asset/banner/bet365_v2_468x60.html";
            bannerDps = 60;
            screenDps = 480;
        } else if (bannerType == 2) {

            url       = "file:///android_asset/banner/bet365_v2_728x90.html";
            bannerDps = 90;
            screenDps = 728;
        } else {

            url       = "file:///android_asset/banner/bet365_v2_320x50.html";
            bannerDps = 50;
            screenDps = 320;
        }

        // Converts dp to pixels with the display density, truncated by the cast; at density 2.0,
        // 728 x 90 dp becomes 1456 x 180 px.
        int screenPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenDps, context.getResources().getDisplayMetrics());
        int bannerPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerDps, context.getResources().getDisplayMetrics());

        // The view is as wide as the chosen format's screen width rather than the creative, and is
        // centred horizontally in the container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenPx, bannerPx);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        wv.setLayoutParams(lp);

        wv.setWebViewClient(new BannerWebViewClient(bannerContainer, firstLoad));
        wv.loadUrl(url);
        wv.setPadding(0,0,0,0);

        WebSettings webSettings = wv.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(false);

        // Disable scrolling, make it is same to a usual banner
        wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The view takes no clicks or focus, and a long press goes to BannerLongClickListener,
        // which receives this manager.
        wv.setClickable(false);
        wv.setLongClickable(false);
        wv.setFocusable(false);
        wv.setFocusableInTouchMode(false);
        wv.setOnLongClickListener(new BannerLongClickListener(this));

        // Index 0 puts the new view first in the child order, so RelativeLayout draws it beneath
        // children added before it.
        bannerContainer.addView(wv, 0);

        firstLoad = false;
    }
}
