/*
 * Shows a horizontally scrolling strip of tab labels bound to a ViewPager, with a bar along the
 * bottom that slides between tabs as pages scroll. setViewPager registers this view as the pager's
 * page-change listener and calls notifyDataSetChanged. That call builds the tabs at once, or waits
 * for a layout pass if the view has no width yet. buildTabs sizes each tab from its title, fills
 * the container with tabs alternating with separator views, and selects the current page. Scroll
 * callbacks go to an optional outside listener first, then scroll the strip and move the bar; one
 * pending selection runnable is reposted on attach and removed on detach.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valrario.soccer.R;
import com.valrario.soccer.interfaces.PageIndicator;

import java.util.ArrayList;

import unnamed.IndicatorScrollListener;
import unnamed.TabClickListener;
import unnamed.TabIndicatorView;
import unnamed.TabItem;
import unnamed.TabLayoutListener;
import unnamed.TabOffsetRunnable;
import unnamed.TabSelectionRunnable;
import unnamed.TabView;

public class CustomTabPageIndicator extends RelativeLayout implements PageIndicator {
    private static final CharSequence EMPTY_TITLE = "";
    private static final Typeface BOLD_TYPEFACE = Typeface.DEFAULT_BOLD;
    /**
     * Latest runnable queued by postTabSelection or stored through accessSetPendingRunnable;
     * onAttachedToWindow posts it again and onDetachedFromWindow removes it.
     */
    private Runnable pendingRunnable;
    private int textSize;
    private int dividerColor;
    private int tabBackgroundRes;
    private int separatorWidth;
    private int separatorMargin;
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    private ObservableHorizontalScrollView scrollView;
    private TabIndicatorView indicatorView;
    /**
     * One title and width per adapter page, replaced on each buildTabs; null until the first
     * build, which is why getTabTitles can return null.
     */
    private ArrayList<TabItem> tabs;
    private int currentItem = 0;
    private OnTabReselectedListener reselectedListener;
    /**
     * Stays false until buildTabs finishes, so onPageScrolled does not try to move the strip
     * before any tab views exist.
     */
    private boolean tabsBuilt = false;
    private OnPageChangeListener pageChangeListener;
    /**
     * Receives scroll changes of the strip; it is attached to scrollView in the constructor.
     */
    private ObservableHorizontalScrollView.OnScrollChangedListener scrollListener = new IndicatorScrollListener(this);
    private final View.OnClickListener tabClickListener = new TabClickListener(this);

    public interface OnTabReselectedListener {
        public void onTabIndicatorReselected(int tabIndex);
    }

    public CustomTabPageIndicator(Context context) {
        this(context, null);
    }

    public CustomTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // background color, divider color and tab background attributes
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.tabPageIndicatorBackgroundColor, R.attr.tabPageIndicatorDividerColor, R.attr.tabPageIndicatorTabBackground});
        setBackgroundColor(a.getColor(0, R.color.blue_2));
        dividerColor = a.getColor(1, R.color.blue_7);
        tabBackgroundRes = a.getResourceId(2, R.drawable.selector_blue_main_tab_selection_state);
        a.recycle();
        // The scroll view holds the tab container, and the bar view is a sibling laid over the
        // bottom edge rather than a child of the strip.
        scrollView = new ObservableHorizontalScrollView(context);
        tabContainer = new LinearLayout(context);
        indicatorView = new TabIndicatorView(context);
        scrollView.setOnScrollChangedListener(scrollListener);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        // WRAP_CONTENT width lets the container grow wider than the scroll view, which is what
        // makes the strip scrollable.
        scrollView.addView(tabContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        final RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.activity_main_tab_selected_view_height));
        // Pins the bar to the bottom edge with a fixed height taken from a dimension.
        indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The scroll view is added before the bar, so RelativeLayout draws the bar on top of the
        // tabs.
        addView(scrollView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(indicatorView, indicatorLayoutParams);
        // All three dimensions are read as whole pixels; textSize is later used both for measuring
        // and as a pixel size on each tab.
        separatorWidth = getResources().getDimensionPixelSize(R.dimen.activity_main_tab_separator_width);
        textSize = getResources().getDimensionPixelSize(R.dimen.activity_main_tab_text_size);
        separatorMargin = getResources().getDimensionPixelSize(R.dimen.activity_main_tab_separator_vertical_margin);
    }

    // Accessors used by the listeners and runnables of this indicator.
    public static OnTabReselectedListener accessReselectedListener(CustomTabPageIndicator indicator) {
        return indicator.reselectedListener;
    }

    public static ViewPager accessViewPager(CustomTabPageIndicator indicator) {
        return indicator.viewPager;
    }

    public static ObservableHorizontalScrollView accessScrollView(CustomTabPageIndicator indicator) {
        return indicator.scrollView;
    }

    public static LinearLayout accessTabContainer(CustomTabPageIndicator indicator) {
        return indicator.tabContainer;
    }

    public static TabIndicatorView accessIndicatorView(CustomTabPageIndicator indicator) {
        return indicator.indicatorView;
    }

    public static int accessCurrentItem(CustomTabPageIndicator indicator) {
        return indicator.currentItem;
    }

    public static void accessSetPendingRunnable(CustomTabPageIndicator indicator, Runnable runnable) {
        indicator.pendingRunnable = runnable;
    }

    public static void accessScrollToTabs(CustomTabPageIndicator indicator, View currentTab, View nextTab, float positionOffset) {
        indicator.scrollToTabs(currentTab, nextTab, positionOffset);
    }

    public static void accessMoveIndicatorBetween(CustomTabPageIndicator indicator, View currentTab, View nextTab, float positionOffset) {
        indicator.moveIndicatorBetween(currentTab, nextTab, positionOffset);
    }

    public static int accessChildIndexOfTab(CustomTabPageIndicator indicator, int tabIndex) {
        return indicator.childIndexOfTab(tabIndex);
    }

    public static void accessBuildTabs(CustomTabPageIndicator indicator) {
        indicator.buildTabs();
    }

    /**
     * The outside listener is told first; the strip only moves once buildTabs has finished.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (tabsBuilt) {
            updateTabOffset(position, positionOffset);
        }
    }

    /**
     * Looks up the tab views for position and position + 1; getChildAt returns null past the end,
     * so the last page has no next tab. If either tab exists but has zero width (not laid out
     * yet), the same work is posted to the container so it runs after layout; otherwise it runs
     * now.
     */
    private void updateTabOffset(int position, float positionOffset) {
        final View currentTab = tabContainer.getChildAt(childIndexOfTab(position));
        final View nextTab = tabContainer.getChildAt(childIndexOfTab(position + 1));
        if ((currentTab != null && currentTab.getWidth() == 0)
                || (nextTab != null && nextTab.getWidth() == 0)) {
            tabContainer.post(new TabOffsetRunnable(this, currentTab, nextTab, positionOffset));
        } else {
            scrollToTabs(currentTab, nextTab, positionOffset);
            moveIndicatorBetween(currentTab, nextTab, positionOffset);
        }
    }

    /**
     * Scrolls so the current tab sits centered, moving toward the next tab's center as the offset
     * grows. Example: view width 400, current tab left 300 and width 100, next tab left 402 and
     * width 120, offset 0.5 gives centers 350 and 462, centering position 150, and scroll 56 + 150
     * = 206.
     */
    private void scrollToTabs(View currentTab, View nextTab, float positionOffset) {
        int newScrollValue;
        if (nextTab == null || currentTab == null) {
            // With no next tab the strip asks for the container width, its far right end; with no
            // current tab it goes back to 0.
            newScrollValue = (nextTab == null) ? tabContainer.getWidth() : 0;
        } else {
            final int currentTabCenter = currentTab.getLeft() + (currentTab.getWidth() / 2);
            final int nextTabCenter = nextTab.getLeft() + (nextTab.getWidth() / 2);
            // Left position that would center a tab of the current tab's width in this view.
            final int screenTabCenter = (getWidth() - currentTab.getWidth()) / 2;
            final int screenCurrentTabLeft = currentTab.getLeft() - screenTabCenter;
            newScrollValue = (int) ((nextTabCenter - currentTabCenter) * positionOffset) + screenCurrentTabLeft;
        }
        scrollView.scrollTo(newScrollValue, 0);
    }

    /**
     * A missing tab takes the other tab's width and left, so the bar stays over the tab that
     * exists; with both missing every value is 0. The current scroll offset is passed along with
     * the tab geometry.
     */
    private void moveIndicatorBetween(View currentTab, View nextTab, float positionOffset) {
        final int currentTabWidth = currentTab != null ? currentTab.getWidth() : (nextTab == null ? 0 : nextTab.getWidth());
        final int currentTabXValue = currentTab != null ? currentTab.getLeft() : (nextTab == null ? 0 : nextTab.getLeft());
        final int nextTabWidth = nextTab != null ? nextTab.getWidth() : (currentTab == null ? 0 : currentTab.getWidth());
        final int nextTabXValue = nextTab != null ? nextTab.getLeft() : (currentTab == null ? 0 : currentTab.getLeft());
        indicatorView.updatePosition(currentTabWidth, nextTabWidth, currentTabXValue, nextTabXValue, scrollView.getScrollX(), positionOffset);
    }

    /**
     * Tabs and separators alternate in the container, so page 3 is child 6 and every odd index is
     * a separator.
     */
    private int childIndexOfTab(int tabIndex) {
        return tabIndex * 2;
    }

    /**
     * Tab widths depend on this view's width, so with width 0 the build is left to a global layout
     * listener; if the observer is null or not alive nothing is scheduled.
     */
    @Override
    public void notifyDataSetChanged() {
        if (getWidth() == 0) {
            final ViewTreeObserver observer = getViewTreeObserver();
            if (observer != null && observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new TabLayoutListener(this));
            }
        } else {
            buildTabs();
        }
    }

    /**
     * Needs viewPager to be set; leaves the existing tabs untouched when the adapter is missing or
     * has no pages.
     */
    private void buildTabs() {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getCount() == 0) {
            return;
        }
        tabContainer.removeAllViews();
        // Paint set up like the tabs' text (same pixel size, bold), so the measured widths match
        // what is drawn.
        final Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(BOLD_TYPEFACE);
        final int tabCount = adapter.getCount();
        // The padding dimension is doubled to cover both sides of the title.
        final int additionalTabPadding = getResources().getDimensionPixelSize(R.dimen.activity_main_tab_additional_x_padding) * 2;
        final int fullWidth = getWidth();
        final int separatorsFullWidth = separatorWidth * (tabCount - 1);
        final int[] widths = new int[tabCount];
        tabs = new ArrayList<TabItem>(tabCount);
        int fullWidthNeeded = 0;
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            // Natural width is the bold title width plus padding. Titles are cast to String, so an
            // adapter returning another CharSequence type throws ClassCastException.
            widths[i] = (int) paint.measureText((String) title) + additionalTabPadding;
            fullWidthNeeded = fullWidthNeeded + widths[i];
        }
        fullWidthNeeded = fullWidthNeeded + separatorsFullWidth;
        // When the tabs fit, the leftover width is spread evenly. Example: width 1001, natural
        // widths 200, 250 and 300, two 2px separators give a total of 754; 247 / 3 adds 82 to each
        // for a total of 1000, and the remaining 1 goes to the smallest tab. If they don't fit,
        // the natural widths stay and the strip scrolls.
        if (fullWidthNeeded < fullWidth) {
            final int additionalWidthForEachTab = (fullWidth - fullWidthNeeded) / tabCount;
            fullWidthNeeded = 0;
            for (int i = 0; i < tabCount; i++) {
                widths[i] = widths[i] + additionalWidthForEachTab;
                fullWidthNeeded = fullWidthNeeded + widths[i];
            }
            fullWidthNeeded = fullWidthNeeded + separatorsFullWidth;
            if (fullWidthNeeded != fullWidth) {
                int smallestTabIndex = 0;
                int smallestTabWidth = Integer.MAX_VALUE;
                // Strict less-than picks the first tab among equal smallest widths to take the
                // rounding remainder.
                for (int i = 0; i < tabCount; i++) {
                    if (widths[i] < smallestTabWidth) {
                        smallestTabWidth = widths[i];
                        smallestTabIndex = i;
                    }
                }
                widths[smallestTabIndex] = fullWidth - fullWidthNeeded + widths[smallestTabIndex];
            }
        }
        for (int i = 0; i < tabCount; i++) {
            // Titles are fetched from the adapter again with the same null fallback, so they line
            // up with widths by index.
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            tabs.add(new TabItem((String) title, widths[i]));
        }
        // One LayoutParams object is shared by every separator: fixed width, full height, with
        // equal top and bottom margins.
        final LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(separatorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        separatorLayoutParams.setMargins(0, separatorMargin, 0, separatorMargin);
        for (int i = 0; i < tabs.size(); i++) {
            final TabView tab = new TabView(getContext());
            // Each tab records its page index.
            TabView.setIndex(tab, i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTypeface(BOLD_TYPEFACE);
            tab.setFocusable(true);
            tab.setGravity(Gravity.CENTER);
            tab.setBackgroundDrawable(getResources().getDrawable(tabBackgroundRes));
            tab.setText(tabs.get(i).getTitle());
            tab.setOnClickListener(tabClickListener);
            tabContainer.addView(tab, new LinearLayout.LayoutParams(tabs.get(i).getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Separators go between tabs only, never after the last, which keeps the even-index
            // mapping of childIndexOfTab.
            if (i < tabs.size() - 1) {
                final View separator = new View(getContext());
                separator.setBackgroundColor(dividerColor);
                tabContainer.addView(separator, separatorLayoutParams);
            }
        }
        // Clamps a saved position that the new page count no longer covers, e.g. item 5 with 3
        // pages becomes 2.
        if (currentItem >= tabCount) {
            currentItem = tabCount - 1;
        }
        // Runs before tabsBuilt is set, but setCurrentItem calls updateTabOffset directly, so the
        // strip and bar are still placed.
        setCurrentItem(currentItem);
        tabsBuilt = true;
        setVisibility(RelativeLayout.VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingRunnable != null) {
            // Re-posts the runnable that onDetachedFromWindow removed, so a pending selection
            // still runs after reattaching.
            post(pendingRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Reuses the remembered current item as the starting page.
        setViewPager(view, currentItem);
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // Unhooks the previously bound pager. ViewPager keeps only one listener set this way, so
        // outside code should register through this class's setOnPageChangeListener to keep
        // receiving callbacks.
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }

        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            // Checked before any field changes, so a failed call leaves the old binding in place
            // except for the listener removed above.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        currentItem = initialPosition;
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        // Jumps to the initial page without animation before the tabs are built.
        viewPager.setCurrentItem(currentItem, false);
        notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Records the position and updates the selected tab; the strip follows through onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        // Only the child at index 2 * position is selected, so every separator and every other tab
        // is cleared.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(i == childIndexOfTab(position));
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Must follow setViewPager; there is no pager to move before that.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentItem = item;
        // Offset 0 places the strip and bar fully on the chosen tab.
        updateTabOffset(currentItem, 0);
        viewPager.setCurrentItem(item, false);
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            final boolean isSelected = (i == childIndexOfTab(item));
            child.setSelected(isSelected);
            if (isSelected) {
                // Exactly one child matches, so at most one selection runnable is posted per call.
                postTabSelection(childIndexOfTab(item));
            }
        }
    }

    /**
     * Cancels the previously queued runnable before posting a new one, so repeated selections
     * leave only the latest pending.
     */
    private void postTabSelection(final int index) {
        final View tabSelected = tabContainer.getChildAt(index);

        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
        }

        pendingRunnable = new TabSelectionRunnable(this, tabSelected);
        post(pendingRunnable);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectedListener = listener;
    }

    /**
     * Returns a new list of the titles in page order, or null if buildTabs has never run.
     */
    public ArrayList<String> getTabTitles() {
        if (tabs != null) {
            final ArrayList<String> titles = new ArrayList<String>(tabs.size());
            for (int i = 0; i < tabs.size(); i++) {
                titles.add(tabs.get(i).getTitle());
            }
            return titles;
        }
        return null;
    }
}
