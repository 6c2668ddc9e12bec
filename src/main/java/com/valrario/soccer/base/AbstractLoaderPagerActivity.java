/*
 * Loader activity whose content is a ViewPager of fragments described by FragmentMeta objects,
 * with an optional tab indicator. Loader results go to the pager-specific callbacks. The subclass
 * then passes page metas to setFragmentMetas, which rebuilds the adapter only when the set of page
 * ids changes. The selected page index survives recreation through saved state and is applied when
 * the adapter is built. Page selection is tracked so that the previous index stays available.
 */
package com.valrario.soccer.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomTabPageIndicator;
import com.valrario.soccer.custom.views.CustomTabPageIndicator.OnTabReselectedListener;
import com.valrario.soccer.fragments.dialog.TabTitlesDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class AbstractLoaderPagerActivity extends AbstractLoaderActivity
        implements OnPageChangeListener, AbstractBaseFragmentPagerAdapter.OnFragmentInstantiateListener,
        OnTabReselectedListener, TabTitlesDialogFragment.OnTabSelectedListener {

    private ViewPager viewPager;
    private CustomTabPageIndicator tabIndicator;

    private AbstractBaseFragmentPagerAdapter pagerAdapter;
    private ArrayList<FragmentMeta> fragmentMetas;
    /**
     * -1 means no page is chosen yet, and applyFragmentMetas then uses the default page.
     */
    private int currentPageIndex = -1;
    private int lastPageIndex = 0;

    /**
     *  UI STUFF
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the page saved in onSaveInstanceState, so the rebuilt pager opens where it was.
        if (savedInstanceState != null) {
            currentPageIndex = savedInstanceState.getInt("EXTRA_STATE_CURRENT_PAGE_INDEX", -1);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // Pager and indicator are optional: the settings apply only when a pager exists, and the
        // reselect listener only when both exist.
        super.setContentView(layoutResId);
        tabIndicator = (CustomTabPageIndicator) findViewById(R.id.tabIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        if (viewPager != null) {
            if (tabIndicator != null) {
                tabIndicator.setOnTabReselectedListener(this);
            }
            viewPager.setOffscreenPageLimit(1);
            int pageMargin = getResources().getDimensionPixelSize(R.dimen.view_pager_page_margin);
            viewPager.setPageMargin(pageMargin);
            viewPager.setPageMarginDrawable(getResources().getDrawable(android.R.color.white));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("EXTRA_STATE_CURRENT_PAGE_INDEX", currentPageIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentInstantiated(int position) {
        // do nothing
    }

    /**
     * Tabs are shown only when the adapter already has pages; otherwise INVISIBLE hides them while
     * keeping their space.
     */
    @Override
    public void onCreateStaticLoaderFragment() {
        logDebug("onCreateStaticViewPager");
        onCreateStaticPager();
        if (tabIndicator != null) {
            if (isContentShowing()) {
                tabIndicator.setVisibility(View.VISIBLE);
            }
            else {
                tabIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Clearing the adapter's metas and dropping the adapter makes isContentShowing false, so the
     * rebuilt pager starts with the tabs hidden.
     */
    @Override
    protected final void reinitLoaderFragment() {
        logDebug("removeAllFragments");
        if (pagerAdapter != null) {
            pagerAdapter.setMetas(null);
            pagerAdapter = null;
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        if (tabIndicator != null) {
            tabIndicator.setVisibility(View.INVISIBLE);
        }
        onCreateStaticLoaderFragment();
    }

    public abstract void onCreateStaticPager();
    public abstract void onPagerReceiveDataSuccessed(Object data);
    public abstract void onPagerReceiveDataFailed();

    /**
     * CHECK CONTENT METHODS
     */

    @Override
    public boolean isContentShowing() {
        // Content shows only when an adapter exists and holds at least one page.
        return pagerAdapter != null && pagerAdapter.getCount() > 0;
    }

    /**
     *  ON LOADING DATA METHODS
     */

    @Override
    public void refreshForceInitNewLoader() {
        fragmentMetas = null;
        super.refreshForceInitNewLoader();
    }

    /**
     * Final, so subclasses handle results through the pager callbacks.
     */
    @Override
    public final void onReceiveDataSuccessed(Object data) {
        onPagerReceiveDataSuccessed(data);
    }

    @Override
    public final void onReceiveDataFailed() {
        onPagerReceiveDataFailed();
    }

    /**
     *  PAGER ADAPTER METHODS
     */

    public void setFragmentMetas(ArrayList<FragmentMeta> metas) {
        setFragmentMetas(metas, 1);
    }

    /**
     * Order and duplicates are ignored. With old ids {a, b}, new metas [b, a] keep the current
     * adapter, while [a, c] or [a] rebuild it. With no previous metas, a rebuild always happens.
     */
    public void setFragmentMetas(ArrayList<FragmentMeta> metas, int defaultPage) {
        HashSet<String> fragmentIds = new HashSet<>();
        if (fragmentMetas != null) {
            for (int i = 0; i < fragmentMetas.size(); i++) {
                fragmentIds.add(fragmentMetas.get(i).getPageId());
            }
        }
        boolean createPager = fragmentIds.size() == 0;
        if (!createPager) {
            HashSet<String> newFragmentIds = new HashSet<>();
            for (int i = 0; i < metas.size(); i++) {
                newFragmentIds.add(metas.get(i).getPageId());
            }
            if (!fragmentIds.containsAll(newFragmentIds) || !newFragmentIds.containsAll(fragmentIds)) {
                createPager = true;
            }
        }
        if (createPager) {
            applyFragmentMetas(metas, defaultPage);
        }
    }

    /**
     * A new adapter is set on the pager before the metas reach it. With a tab indicator, the index
     * goes through setViewPager and page changes are heard through the indicator. Without one, the
     * pager listens directly and setCurrentItem runs after the adapter is notified.
     */
    private void applyFragmentMetas(ArrayList<FragmentMeta> metas, int defaultPage) {
        if (currentPageIndex == -1) {
            currentPageIndex = defaultPage;
        }
        logDebug("setNewPagerFragment: " + currentPageIndex);
        fragmentMetas = metas;
        pagerAdapter = new AbstractBaseFragmentPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        if (tabIndicator != null) {
            tabIndicator.setViewPager(viewPager, currentPageIndex);
            tabIndicator.setOnPageChangeListener(this);
        }
        else {
            viewPager.setOnPageChangeListener(this);
        }

        pagerAdapter.setMetas(fragmentMetas);

        if (tabIndicator != null) {
            tabIndicator.notifyDataSetChanged();
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (tabIndicator == null) {
            viewPager.setCurrentItem(currentPageIndex);
        }

        removePlaceholder();
    }

    /**
     *  VIEW PAGER ACTIVITY METHODS
     */

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    /**
     * currentPageIndex takes the item shown now; onPageSelected updates it once the smooth scroll
     * selects the new page.
     */
    public void setPageIndex(int pageIndex) {
        currentPageIndex = viewPager.getCurrentItem();
        viewPager.setCurrentItem(pageIndex, true);
    }

    public int getLastPageIndex() {
        return lastPageIndex;
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public int getOffscreenPageLimit() {
        return viewPager.getOffscreenPageLimit();
    }

    public void setPageIndicatorVisibility(int visibility) {
        tabIndicator.setVisibility(visibility);
    }

    /**
     *  ON TAB INDICATOR METHODS
     */

    @Override
    public void onTabIndicatorReselected(int index) {
        if (tabIndicator != null) {
            ArrayList<String> tabTitles = tabIndicator.getTabTitles();
            if (tabTitles != null) {
                TabTitlesDialogFragment tabTitlesFragment = TabTitlesDialogFragment.newInstance(tabTitles, getCurrentPageIndex());
                tabTitlesFragment.show(getSupportFragmentManager(), "TAG_TAB_TITLES_DIALOG");
            }
        }
    }

    @Override
    public void onTabDialogSelected(int index) {
        setPageIndex(index);
    }

    /**
     *   ON FRAGMENT METHODS
     */

    public <T> T getFragmentAtIndex(Integer position, Class<T> type) {
        Fragment fragment = null;
        boolean isFragment = false;
        if (viewPager != null && viewPager.getAdapter() != null && position != null) {
            if (position >= 0 && position < viewPager.getAdapter().getCount()) {
                AbstractBaseFragmentPagerAdapter pagerAdapter = (AbstractBaseFragmentPagerAdapter) viewPager.getAdapter();
                fragment = pagerAdapter.getRegisteredFragment(position);
                isFragment = type.isInstance(fragment);
            }
        }
        return isFragment ? (T) fragment : null;
    }

    @SuppressWarnings("unchecked")
    public <T> T findFragmentByPageId(String pageId, Class<T> type) {
        if (viewPager != null && viewPager.getAdapter() != null && !TextUtils.isEmpty(pageId)) {
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                AbstractBaseFragmentPagerAdapter pagerAdapter = (AbstractBaseFragmentPagerAdapter) viewPager.getAdapter();
                AbstractLoaderFragment fragment = (AbstractLoaderFragment) pagerAdapter.getRegisteredFragment(i);
                if (fragment != null && fragment.getPageId().compareTo(pageId) == 0) {
                    if (type.isInstance(fragment)) {
                        return (T) fragment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when there is no pager or adapter.
     */
    public ArrayList<Fragment> getActiveFragments() {
        ArrayList<Fragment> fragments = null;
        if (viewPager != null && viewPager.getAdapter() != null) {
            AbstractBaseFragmentPagerAdapter pagerAdapter = (AbstractBaseFragmentPagerAdapter) viewPager.getAdapter();
            fragments = pagerAdapter != null ? pagerAdapter.getRegisteredFragment() : null;
        }
        return fragments;
    }

    /**
     *  ON PAGE CHANGE LISTENER METHODS
     */

    @Override
    public final void onPageScrollStateChanged(int state) {
        onLoaderPageScrollStateChanged(state);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * lastPageIndex takes the old index before the hook runs, so onLoaderPageSelected still sees
     * the previous currentPageIndex.
     */
    @Override
    public final void onPageSelected(int position) {
        lastPageIndex = currentPageIndex;
        onLoaderPageSelected(position);
        currentPageIndex = position;
    }

    /**
     *  ON LOADER PAGER ACTIVITY METHODS
     */

    public void onLoaderPageScrollStateChanged(int state) {

    }

    public void onLoaderPageSelected(int position) {

    }

    /**
     *  LOGGING METHODS
     */

    private void logDebug(String message) {
        Log.d("loader_AbsLoaderPagerActivity", message);
    }

}
