/*
 * Stand-in for the Wear UI library's GridViewPager (com.google.android.support:wearable, not
 * served): a pager of the fragments of a FragmentGridPagerAdapter. It is a ViewPager over all pages
 * row by row: a swipe sideways goes to the next page, the last column of a row leading to the first
 * of the next row.
 */
package android.support.wearable.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * In this stub the pages form one horizontal run, row after row, unlike the Wear library's
 * GridViewPager, which moves between rows by vertical swipes and between columns by horizontal
 * ones.
 */
public class GridViewPager extends ViewPager {

	public GridViewPager(Context context) {
		super(context);
	}

	public GridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(final FragmentGridPagerAdapter adapter) {
		final PagerAdapter pages = new PagerAdapter() {
			@Override
			public int getCount() {
				int count = 0;
				for (int row = 0; row < adapter.getRowCount(); row++) {
					count += adapter.getColumnCount(row);
				}
				return count;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				int row = 0;
				while (position >= adapter.getColumnCount(row)) {
					position -= adapter.getColumnCount(row);
					row++;
				}
				return adapter.instantiateItem(container, row, position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				adapter.destroyItem(object);
			}

			@Override
			public void finishUpdate(ViewGroup container) {
				adapter.finishUpdate();
			}

			@Override
			public int getItemPosition(Object object) {
				int position = adapter.getPosition(object);
				return position < 0 ? POSITION_NONE : position;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return ((android.app.Fragment) object).getView() == view;
			}
		};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				pages.notifyDataSetChanged();
			}
		});
		setAdapter(pages);
	}

	public void setOffscreenPageCount(int count) {
		setOffscreenPageLimit(count);
	}
}
