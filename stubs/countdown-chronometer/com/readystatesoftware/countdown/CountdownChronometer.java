/*
 * Stand-in for the CountdownChronometer widget (com.readystatesoftware.countdown): a TextView
 * that counts down to a base time and says when it gets there.
 *
 * The base is a wall-clock time in milliseconds (System.currentTimeMillis). The text is the
 * time left, as DateUtils.formatElapsedTime gives it ("MM:SS", or "H:MM:SS" from one hour on),
 * put through the format when one is set: "%s" shows the time left, a format without "%s"
 * (e.g. "3 days") shows as it is. Once started, the text is updated every second while the
 * view is attached to a window; when the time left reaches zero, the count stops and the
 * OnCompleteListener is called once.
 */
package com.readystatesoftware.countdown;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.IllegalFormatException;
import java.util.Locale;

public class CountdownChronometer extends TextView {

	private static final String TAG = "CountdownChronometer";

	/** Called when the count reaches the base time. */
	public interface OnCompleteListener {
		void onComplete();
	}

	private long base;
	private String format;
	private boolean started;
	private boolean attached;
	private boolean running;
	private OnCompleteListener onCompleteListener;

	private final Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	public CountdownChronometer(Context context) {
		this(context, System.currentTimeMillis());
	}

	public CountdownChronometer(Context context, long base) {
		this(context, null, android.R.attr.textViewStyle, base);
	}

	public CountdownChronometer(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle, System.currentTimeMillis());
	}

	public CountdownChronometer(Context context, AttributeSet attrs, int defStyle, long base) {
		super(context, attrs, defStyle);
		this.base = base;
		updateText(System.currentTimeMillis());
	}

	/** Sets the time (wall clock, ms) the count goes down to. */
	public void setBase(long base) {
		this.base = base;
		updateText(System.currentTimeMillis());
		if (running) {
			removeCallbacks(tickRunnable);
			tick();
		}
	}

	/** Sets the format of the text; "%s" in it stands for the time left. Null shows the time left. */
	public void setFormat(String format) {
		this.format = format;
		updateText(System.currentTimeMillis());
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		onCompleteListener = listener;
	}

	/** Starts counting down; the text then changes every second. */
	public void start() {
		started = true;
		updateRunning();
	}

	/** Stops counting down; the text keeps the time left when stopped. */
	public void stop() {
		started = false;
		updateRunning();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		updateRunning();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		updateRunning();
	}

	private void updateRunning() {
		boolean shouldRun = started && attached;
		if (shouldRun == running) {
			return;
		}
		running = shouldRun;
		if (running) {
			tick();
		} else {
			removeCallbacks(tickRunnable);
		}
	}

	/** Shows the time left; schedules the next tick on the next whole second, or completes. */
	private void tick() {
		long left = updateText(System.currentTimeMillis());
		if (left > 0) {
			long delay = left % 1000;
			postDelayed(tickRunnable, delay == 0 ? 1000 : delay);
		} else {
			started = false;
			running = false;
			if (onCompleteListener != null) {
				onCompleteListener.onComplete();
			}
		}
	}

	/** Sets the text for the time left at now and returns that time left in ms (0 at most). */
	private long updateText(long now) {
		long left = Math.max(0, base - now);
		// Whole seconds, rounded up, so "00:00" shows only once the base is reached.
		String text = DateUtils.formatElapsedTime((left + 999) / 1000);
		if (format != null) {
			try {
				text = String.format(Locale.getDefault(), format, text);
			} catch (IllegalFormatException e) {
				Log.w(TAG, "Illegal format string: " + format);
			}
		}
		setText(text);
		return left;
	}
}
