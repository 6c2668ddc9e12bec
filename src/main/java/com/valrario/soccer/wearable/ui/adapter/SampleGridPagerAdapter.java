/*
 * Feeds fragments to a wearable grid pager as a single row: setData wraps the given list into one
 * Row whose columns are the fragments in list order. Before setData, row and column counts are 0,
 * so the pager asks for no fragments; after it, getFragment indexes rows and columns directly.
 */
package com.valrario.soccer.wearable.ui.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.support.wearable.view.CardFragment;
import android.support.wearable.view.FragmentGridPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SampleGridPagerAdapter extends FragmentGridPagerAdapter {

	private static final int TRANSITION_DURATION_MILLIS = 100;

	private final Context mContext;
	private List<Row> mRows;

	public SampleGridPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		mContext = context;
	}

	/**
	 * Each call replaces all rows; the Row copies the fragments into its own list, so later
	 * changes to the caller's list do not reach the pager. Example: three fragments give one row
	 * of three columns.
	 */
	public void setData(List<android.app.Fragment> fragments) {
		mRows = new ArrayList<>();
		mRows.add(new Row(fragments));
	}

	/**
	 * Builds a CardFragment from a title and a text string resource of the adapter's context.
	 */
	private android.app.Fragment cardFragment(int titleRes, int textRes) {
		Resources res = mContext.getResources();
		CardFragment fragment = CardFragment.create(res.getText(titleRes),
				res.getText(textRes));

		return fragment;
	}

	/**
	 * Out-of-range row or column throws IndexOutOfBoundsException from List.get.
	 */
	@Override
	public android.app.Fragment getFragment(int row, int column) {
		android.app.Fragment fragment = mRows.get(row).getColumn(column);
		return fragment;
	}

	@Override
	public int getRowCount() {
		return mRows == null ?  0 : mRows.size();
	}

	@Override
	public int getColumnCount(int rowNum) {
		// Once mRows is set, rowNum must be below its size, which is always 1 here.
		return mRows == null ? 0 : mRows.get(rowNum).getColumnCount();
	}

	/**
	 * One pager row; its columns list holds the fragments in the order they were added.
	 */
	private class Row {
		final List<android.app.Fragment> columns = new ArrayList<>();

		public Row(List<android.app.Fragment> fragments) {
			for (android.app.Fragment f : fragments) {
				add(f);
			}
		}

		public Row(android.app.Fragment... fragments) {
			for (android.app.Fragment f : fragments) {
				add(f);
			}
		}

		public void add(android.app.Fragment f) {
			columns.add(f);
		}

		android.app.Fragment getColumn(int i) {
			return columns.get(i);
		}

		public int getColumnCount() {
			return columns.size();
		}
	}
}
