/*
 * Stand-in for the Wear UI library's WearableListView (com.google.android.support:wearable, not
 * served): a vertical list whose rows come from a WearableListView.Adapter of view holders. It is
 * a ListView: a tap on a row goes to the ClickListener with the row's holder, and after each layout
 * the row nearest the middle of the list is told it is centred (OnCenterProximityListener rows).
 * Rows are made afresh for each position rather than recycled.
 */
package android.support.wearable.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.WeakHashMap;

/**
 * In this stub the list is a ListView that builds a new holder for every row shown, unlike the
 * Wear library's RecyclerView-based class, which recycles holders and snaps the nearest row to the
 * centre.
 */
public class WearableListView extends ListView {

	private final WeakHashMap<View, ViewHolder> mHolders = new WeakHashMap<View, ViewHolder>();
	private ClickListener mClickListener;
	private boolean mGreedyTouchMode;

	public WearableListView(Context context) {
		super(context);
	}

	public WearableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(final Adapter adapter) {
		final BaseAdapter rows = new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getItemCount();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getItemViewType(int position) {
				return IGNORE_ITEM_VIEW_TYPE;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
				adapter.onBindViewHolder(holder, position);
				mHolders.put(holder.itemView, holder);
				return holder.itemView;
			}
		};
		adapter.mObservable.registerObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				rows.notifyDataSetChanged();
			}
		});
		super.setAdapter(rows);
	}

	public void setClickListener(ClickListener clickListener) {
		mClickListener = clickListener;
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ViewHolder holder = mHolders.get(view);
				if (mClickListener != null && holder != null) {
					mClickListener.onClick(holder);
				}
			}
		});
	}

	/**
	 * Greedy: once the list scrolls it keeps the gesture (as an AbsListView does); otherwise the
	 * parent, e.g. a pager, may still take it over.
	 */
	public void setGreedyTouchMode(boolean greedy) {
		mGreedyTouchMode = greedy;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (!mGreedyTouchMode && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return handled;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		int middle = getHeight() / 2;
		View centred = null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getTop() <= middle && child.getBottom() > middle) {
				centred = child;
			}
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof OnCenterProximityListener) {
				if (child == centred) {
					((OnCenterProximityListener) child).onCenterPosition(false);
				} else {
					((OnCenterProximityListener) child).onNonCenterPosition(false);
				}
			}
		}
	}

	public static abstract class Adapter {

		final DataSetObservable mObservable = new DataSetObservable();

		public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(ViewHolder holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public final void notifyDataSetChanged() {
			mObservable.notifyChanged();
		}
	}

	public static class ViewHolder {

		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public interface ClickListener {
		void onClick(ViewHolder viewHolder);

		/**
		 * This stub never calls this method, while the Wear library calls it on a tap in the empty
		 * space above the first item.
		 */
		void onTopEmptyRegionClick();
	}

	public interface OnCenterProximityListener {
		void onCenterPosition(boolean animate);

		void onNonCenterPosition(boolean animate);
	}
}
