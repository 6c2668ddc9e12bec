/*
 * Stand-in for the Wear UI library's DotsPageIndicator (com.google.android.support:wearable, not
 * served): a row of dots under a GridViewPager, one a page, the current one filled.
 */
package android.support.wearable.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class DotsPageIndicator extends View {

	private static final int DOT_COLOR = 0x80ffffff;
	private static final int DOT_COLOR_SELECTED = 0xffffffff;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDotRadius;
	private final float mDotSpacing;
	private GridViewPager mPager;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidate();
		}
	};

	public DotsPageIndicator(Context context) {
		this(context, null);
	}

	public DotsPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mDotRadius = 3 * density;
		mDotSpacing = 10 * density;
	}

	public void setPager(GridViewPager pager) {
		mPager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
			@Override
			public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
				if (newAdapter != null) {
					newAdapter.registerDataSetObserver(mObserver);
				}
				invalidate();
			}
		});
		if (pager.getAdapter() != null) {
			pager.getAdapter().registerDataSetObserver(mObserver);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (mDotRadius * 2 + mDotSpacing) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// One dot per adapter page here, while the library's indicator counts the columns of the
		// current row of a GridPagerAdapter.
		int count = mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
		float x = (getWidth() - (count - 1) * mDotSpacing) / 2;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mPager.getCurrentItem() ? DOT_COLOR_SELECTED : DOT_COLOR);
			canvas.drawCircle(x + i * mDotSpacing, y, mDotRadius, mPaint);
		}
	}
}
