/*
 * Shows a swipeable pager of news articles, with one NewsDetailedFragment per entry in the list
 * params sent in the launching Intent. onCreate reads the extras, closes the screen when neither a
 * news id nor list params arrive, and otherwise sets the title and layout. onCreateStaticPager
 * turns the list into page descriptors and selects the starting index. The share item asks the
 * fragment on the current page for its article each time a share is prepared. When the screen was
 * opened from a push, Up opens GlobalNewsActivity.
 */
package com.valrario.soccer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.ThemeManager.ActionBarStyle;
import com.valrario.soccer.base.AbstractLoaderPagerActivity;
import com.valrario.soccer.base.FragmentMeta;
import com.valrario.soccer.custom.widget.CustomShareActionProvider;
import com.valrario.soccer.fragments.NewsDetailedFragment;
import com.valrario.soccer.item.ItemNews;
import com.valrario.soccer.item.ItemNewsEntry;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.NewsDetailedLoaderTask;

import java.util.ArrayList;

public class NewsDetailedActivity extends AbstractLoaderPagerActivity {

    /**
     * Tag returned by getLoaderTaskTag to identify this screen's loader task.
     */
    public static final String TAG_LOADER_TASK = "NewsSliderActivityLoaderTask";

    public final static String EXTRA_CURRENT_NEWS_ID = "EXTRA_CURRENT_NEWS_ID";
    /**
     * The key string is "EXTRA_ALL_NEWS_IDS" even though the extra carries a serialized
     * ItemNews.ItemNewsListParams, so senders must use this constant.
     */
    public final static String EXTRA_NEWS_PARAMS = "EXTRA_ALL_NEWS_IDS";
    public final static String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Defaults to false when absent; only when true does Up open GlobalNewsActivity instead of the
     * base behaviour.
     */
    public final static String EXTRA_OPEN_FROM_PUSH = "EXTRA_OPEN_FROM_PUSH";

    /**
     * Holds the article list and the starting index; it is null when only a news id was passed.
     */
    private ItemNews.ItemNewsListParams newsParams;
    private String currentNewsId;
    private boolean openFromPush;


    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        newsParams = (ItemNews.ItemNewsListParams) intent.getSerializableExtra(EXTRA_NEWS_PARAMS);
        currentNewsId = intent.getStringExtra(EXTRA_CURRENT_NEWS_ID);
        openFromPush = intent.getBooleanExtra(EXTRA_OPEN_FROM_PUSH, false);

        // With both values missing there is nothing to show, so the activity closes; either one
        // alone lets setup continue.
        if (currentNewsId == null && newsParams == null) {
            finish();
        } else {
            // The page index is moved to the params' current index only while the base class
            // reports content showing.
            if (isContentShowing()) {
                setPageIndex(newsParams.getCurrentNewsIndex());
            }

            // set pager view title
            String mainTitle = intent.getStringExtra(EXTRA_TITLE);
            // A null or empty title leaves the action bar's existing title in place.
            if(!TextUtils.isEmpty(mainTitle)) {
                this.mActionBar.setTitle(mainTitle);
            }

            // The layout is set only on the non-finishing path, after the title.
            setContentView(R.layout.activity_news_detailed);
        }
    }


    /**
     * Registers no pages when the params, their list or the list's contents are missing.
     */
    @Override
    public void onCreateStaticPager() {
        /** statically add ViewPager */
        if(newsParams != null && newsParams.getNewsList() != null && newsParams.getNewsList().size() != 0) {

            ArrayList<FragmentMeta> fragmentMetas = new ArrayList<FragmentMeta>();

            ArrayList<ItemNewsEntry> newsList = newsParams.getNewsList();
            // Each entry becomes one page in list order, with its ItemNewsEntry under
            // "EXTRA_NEWS_DATA", an empty tab title and the article id as page id; three entries
            // give three pages.
            for (int i = 0; i < newsList.size(); i++) {
                ItemNewsEntry news = newsList.get(i);
                Bundle bundle = new Bundle();
                bundle.putSerializable("EXTRA_NEWS_DATA", news);
                FragmentMeta meta = new FragmentMeta(NewsDetailedFragment.class, "", news.getId(), bundle);
                fragmentMetas.add(meta);
            }
            setFragmentMetas(fragmentMetas, newsParams.getCurrentNewsIndex());
        }
    }


    /**
     * Nothing is done here because pages come from the Intent data.
     */
    @Override
    public void onLoaderCreated() {
        // do nothing
    }

    /**
     * InlinedApi is suppressed for Window.FEATURE_ACTION_BAR, whose value is compiled in even if
     * the minimum SDK predates it.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected int getWindowFeature() {
        return Window.FEATURE_ACTION_BAR;
    }

    @Override
    protected ActionBarStyle getActionBarStyle() {
        return ActionBarStyle.DARK;
    }

    @Override
    public boolean isRootLevelActivity() {
        return false;
    }

    @Override
    public String getActivityName() {
        return getString(R.string.detail_news);
    }

    @Override
    public String getPageId() {
        return PageId.newsDetailed;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when the base class returns false; returning true keeps the
        // menu shown in both cases.
        if (!super.onCreateOptionsMenu(menu)) {
            getMenuInflater().inflate(R.menu.short_menu_share_refresh_settings_feedback, menu);
            MenuItem item = menu.findItem(R.id.menuitem_share);
            bindShareListener(item);
        }
        return true;
    }

    private void bindShareListener(MenuItem item) {
        // The cast assumes menuitem_share declares a CustomShareActionProvider.
        CustomShareActionProvider shareActionProvider = (CustomShareActionProvider) MenuItemCompat.getActionProvider(item);
        shareActionProvider.setOnShareListener(new CustomShareActionProvider.OnShareListener() {
            @Override
            public Intent onPrepareShareIntent(Intent shareIntent) {
                // The article is read at share time from the page now displayed, so sharing
                // follows swiping; with no data the provider's own intent is returned unchanged.
                ItemNewsEntry news = getFragmentAtIndex(getCurrentPageIndex(), NewsDetailedFragment.class).getNewsData();
                if(news != null) {
                    return ShareUtilities.getNewsSocialSharingIntent(news);
                } else {
                    return shareIntent;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        boolean handled = true;
        if (itemId == R.id.menuitem_refresh) {
            refresh();

        } else if (itemId == R.id.menuitem_settings) {
            startActivity(new Intent( NewsDetailedActivity.this, SettingsActivity.class));

        } else if (itemId == R.id.menuitem_feedback) {
            FeedbackHelper.sendFeedback(NewsDetailedActivity.this, this.findViewById(android.R.id.content));
        } else if (itemId == android.R.id.home  && openFromPush) {
            Intent upIntent = new Intent(this, GlobalNewsActivity.class);
            upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upIntent);
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public AbstractLoaderTask initNewLoader() {
        // A fresh loader task on each call; it takes no news id.
        return NewsDetailedLoaderTask.newInstance();
    }

    @Override
    public String getLoaderTaskTag() {
        return NewsDetailedActivity.TAG_LOADER_TASK;
    }

    /**
     * Both pager data callbacks are empty, since the pages render from their own bundles.
     */
    @Override
    public void onPagerReceiveDataSuccessed(Object data) {

    }

    @Override
    public void onPagerReceiveDataFailed() {

    }
}
