/*
 * Shows one news article in a sticky scroll view. onCreateView first fills the headline, teaser,
 * image and time text from the lighter ItemNewsEntry passed in the arguments, so the screen has
 * content before the detailed load finishes. onReceiveDataSuccessed then overwrites those views
 * from the ItemNewsDetailed, rendering headline, teaser and body as HTML. On its first call it
 * also posts NewsScrollRunnable to restore the scroll offset saved in the instance state.
 */
package com.valrario.soccer.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.android.StickyScrollView;
import com.valrario.soccer.R;
import com.valrario.soccer.base.AbstractBaseLoaderFragment;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.NewsImageLoaderHelper;
import com.valrario.soccer.item.ItemNewsDetailed;
import com.valrario.soccer.item.ItemNewsEntry;

import unnamed.NewsScrollRunnable;

public class NewsDetailedFragment extends AbstractBaseLoaderFragment {

	private TextView headlineView;
	private TextView timeView;
	private TextView teaserView;
	private TextView bodyView;

	private ImageView imageView;

	private StickyScrollView scrollView;

	private DisplayImageOptions imageOptions;
	private ItemNewsDetailed newsData;

	private boolean initialScroll = true;
	/**
	 * Vertical scroll offset in pixels; -1 means none was saved.
	 */
	private int savedScrollTop = -1;

	public static StickyScrollView getScrollView(NewsDetailedFragment fragment) {
		return fragment.scrollView;
	}

	public static int getSavedScrollTop(NewsDetailedFragment fragment) {
		return fragment.savedScrollTop;
	}

	@Override
	public Fragment newInstance(String title, Bundle bundle) {
		final NewsDetailedFragment fragment = new NewsDetailedFragment();
		fragment.setArguments(setDefaultArguments(title, bundle));
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// restore previous value
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
		}

		// Image options are built once per fragment and reused for both the preview image and the
		// detailed image.
		imageOptions = NewsImageLoaderHelper.getDisplayImageOptionsBuilder().build();

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This class overrides onCreateView directly and so builds the whole layout itself.
		final View layout = inflater.inflate(R.layout.fragment_news_detailed, null);

		scrollView = (StickyScrollView) layout.findViewById(R.id.scroll_view);

		imageView = (ImageView) layout.findViewById(R.id.image);
		timeView = (TextView) layout.findViewById(R.id.time);
		headlineView = (TextView) layout.findViewById(R.id.headline);
		teaserView = (TextView) layout.findViewById(R.id.teaser);
		bodyView = (TextView) layout.findViewById(R.id.body);

		final Bundle bundle = getArguments();

		if (bundle != null) {
			final Context ctx = getActivity().getApplicationContext();
			final ItemNewsEntry simpleNews = (ItemNewsEntry) bundle.getSerializable("EXTRA_NEWS_DATA");
			// set simple news content while not having detailed data yet
			if (simpleNews != null) {
				headlineView.setText(simpleNews.getHeadline());
				teaserView.setText(simpleNews.getTeaser());
				// The image is requested at the width NewsImageLoaderHelper prefers, the same call
				// that is made again when the detailed data arrives.
				NewsImageLoaderHelper.displayImage(ctx, simpleNews.getImageUrl(), imageView, imageOptions, NewsImageLoaderHelper.getPreferDownloadWidth());
				timeView.setText(DateTimeHelper.getNewsTimeDiffString(ctx, simpleNews.getPublishedTimestamp()));
			}

		}

		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// save scroll position
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollView == null ? 0 : scrollView.getScrollY());
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {
		final Context ctx = getActivity().getApplicationContext();
		if (data == null || ctx == null) {
			return;
		}
		// Kept for getNewsData, which returns null until a load has succeeded.
		newsData = (ItemNewsDetailed) data;

		NewsImageLoaderHelper.displayImage(ctx, newsData.getImageUrl(), imageView, imageOptions, NewsImageLoaderHelper.getPreferDownloadWidth());
		timeView.setText(DateTimeHelper.getNewsTimeDiffString(ctx, newsData.getPublishedTimestamp()));
		// Unlike the preview, the detailed texts are parsed as HTML, so markup in them is rendered
		// instead of shown as text.
		headlineView.setText(Html.fromHtml(newsData.getHeadline()));
		teaserView.setText(Html.fromHtml(newsData.getTeaser()));
		bodyView.setText(Html.fromHtml(newsData.getBody()));

		// The scroll position is restored only after the first detailed load. Posting defers it
		// past these text updates on the UI thread queue.
		if (initialScroll) {
			initialScroll = false;
			scrollView.post(new NewsScrollRunnable(this));
		}

	}

	@Override
	public void onReceiveDataFailed() {

	}

	public ItemNewsDetailed getNewsData() {
		return newsData;
	}
}
