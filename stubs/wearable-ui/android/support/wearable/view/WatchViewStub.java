/*
 * Stand-in for the Wear UI library's WatchViewStub (com.google.android.support:wearable, not
 * served): a frame that, once attached, inflates its app:roundLayout on a round screen and its
 * app:rectLayout otherwise (the attributes the app declares), then tells its
 * OnLayoutInflatedListener (at once if it is set later).
 */
package android.support.wearable.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * This stub picks the layout on attach from the configuration's isScreenRound; the Wear library's
 * class picks it when window insets are applied.
 */
public class WatchViewStub extends FrameLayout {

	private final int mRectLayout;
	private final int mRoundLayout;
	private OnLayoutInflatedListener mListener;
	private boolean mInflated;

	public WatchViewStub(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRectLayout = layoutAttribute(context, attrs, "rectLayout");
		mRoundLayout = layoutAttribute(context, attrs, "roundLayout");
	}

	private static int layoutAttribute(Context context, AttributeSet attrs, String name) {
		int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
		if (attr == 0) {
			return 0;
		}
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { attr });
		int layout = a.getResourceId(0, 0);
		a.recycle();
		return layout;
	}

	public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
		mListener = listener;
		if (mInflated && listener != null) {
			listener.onLayoutInflated(this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mInflated) {
			boolean round = getResources().getConfiguration().isScreenRound();
			int layout = round && mRoundLayout != 0 ? mRoundLayout : mRectLayout;
			LayoutInflater.from(getContext()).inflate(layout, this, true);
			mInflated = true;
			if (mListener != null) {
				mListener.onLayoutInflated(this);
			}
		}
	}

	public interface OnLayoutInflatedListener {
		void onLayoutInflated(WatchViewStub stub);
	}
}
