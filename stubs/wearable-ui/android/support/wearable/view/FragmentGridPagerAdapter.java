/*
 * Stand-in for the Wear UI library's FragmentGridPagerAdapter (com.google.android.support:wearable,
 * not served): the pages of a GridViewPager as framework fragments in rows and columns. The pager
 * asks it for the fragments; it adds them to the pager with the FragmentManager, detaches those the
 * pager lets go and removes those that are no longer among the pages after notifyDataSetChanged().
 */
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

/**
 * Unlike the Wear library's FragmentGridPagerAdapter, this stub extends no GridPagerAdapter, so it
 * has none of that class's background methods, and only GridViewPager's package-private calls
 * drive it.
 */
public abstract class FragmentGridPagerAdapter {

	private final FragmentManager mFragmentManager;
	private final DataSetObservable mObservable = new DataSetObservable();
	private FragmentTransaction mCurTransaction;

	public FragmentGridPagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	public abstract Fragment getFragment(int row, int column);

	public abstract int getRowCount();

	public abstract int getColumnCount(int row);

	public void notifyDataSetChanged() {
		mObservable.notifyChanged();
	}

	void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	/**
	 * The position of a page's fragment among all pages (row by row), or -1 if it is not one.
	 */
	int getPosition(Object fragment) {
		int position = 0;
		for (int row = 0; row < getRowCount(); row++) {
			for (int column = 0; column < getColumnCount(row); column++, position++) {
				if (getFragment(row, column) == fragment) {
					return position;
				}
			}
		}
		return -1;
	}

	Object instantiateItem(ViewGroup container, int row, int column) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		Fragment fragment = getFragment(row, column);
		if (fragment.isDetached()) {
			mCurTransaction.attach(fragment);
		} else if (!fragment.isAdded()) {
			mCurTransaction.add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + row + ":" + column);
		}
		return fragment;
	}

	void destroyItem(Object fragment) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		if (getPosition(fragment) >= 0) {
			mCurTransaction.detach((Fragment) fragment);
		} else {
			mCurTransaction.remove((Fragment) fragment);
		}
	}

	void finishUpdate() {
		if (mCurTransaction != null) {
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			mFragmentManager.executePendingTransactions();
		}
	}
}
