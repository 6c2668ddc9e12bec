/*
 * Draws a vertical time index beside an ExpandableListView: one thin bar per time section along
 * the right edge, hour labels next to some bars, and favourite bars in a highlight colour. init
 * loads colours and sizes, and bindSectionIndexer attaches the list and the favourites listener.
 * drawIndex asks the listener for favourites on every draw and, when the view is too short, draws
 * fewer bars and remaps the favourites to fit.
 */
package com.valrario.soccer.custom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.valrario.soccer.R;

import java.util.HashSet;

public class TimeSectionIndexer extends AbstractSectionIndexer {
    /**
     * Twenty-six labels: a star entry, the 24 hours, and a trailing next-day midnight. getSections
     * returns this same array, and drawIndex takes its bar count and full height from its length.
     */
    private static final String timeLabels[] = {"★", "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
            "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "00:00"/*next day*/};

    public TimeSectionIndexer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeSectionIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeSectionIndexer(Context context) {
        super(context);
    }

    /**
     * Returns favourite section indices in full-scale numbering; a null result counts as no
     * favourites.
     */
    public interface TimeSectionIndexListener {
        public HashSet<Integer> getFavoriteTimeSections();
    }

    private TimeSectionIndexListener listener;
    protected int mColorTimeHighlight;
    protected int mTimeSectionWidth;
    protected int mTimeSectionHeight;
    protected int mTimeMargin;
    protected int mTimeSectionMargin;

    protected Paint mPaintTime;

    @Override
    protected void init(Context context) {
        super.init(context);
        invalidate();

        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.text_color_time_highlight});
        mColorTimeHighlight = typedArray.getColor(0, R.color.text_color_time_highlight);
        typedArray.recycle();

        Resources r = getResources();
        mTimeSectionWidth = r.getDimensionPixelSize(R.dimen.time_section_width);
        mTimeSectionHeight = r.getDimensionPixelSize(R.dimen.time_section_height);
        mTimeMargin = r.getDimensionPixelSize(R.dimen.time_margin);
        mTimeSectionMargin = r.getDimensionPixelSize(R.dimen.time_section_margin);

        mPaintTime = new Paint();
        mPaintTime.setAntiAlias(true);
        mPaintTime.setColor(mColorText);
    }

    @Override
    protected String[] getSections() {
        return timeLabels;
    }

    @Override
    public void bindSectionIndexer(ExpandableListView listView, Object listener) {
        super.bindSectionIndexer(listView, listener);
        // A null listener casts without error and leaves favourites empty; any other object that
        // lacks the interface is rethrown with a message naming it.
        try {
            this.listener = (TimeSectionIndexListener) listener;
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString() + " must implement TimeSectionIndexer.TimeSectionIndexListener");
        }
        invalidate();
    }

    @Override
    protected void drawIndex(Canvas canvas) {
        HashSet<Integer> favoriteTimeSections = null;
        if (listener != null) {
            favoriteTimeSections = listener.getFavoriteTimeSections();
        }
        if (favoriteTimeSections == null) {
            favoriteTimeSections = new HashSet<Integer>();
        }

        // scale is how many times the full height exceeds the view, rounded up: 26 labels with bar
        // height 10 and margin 6 give maxHeight 416, so a 400-pixel view gets scale 2.
        int scale = 1;
        int x = getWidth() - mTimeSectionWidth - mTimeMargin;
        int maxHeight = (mTimeSectionHeight + mTimeSectionMargin) * timeLabels.length;
        int timeSections = timeLabels.length - 1;

        String text[] = {"0", "6", "12", "18", "24"};

        int baseStep = 6;
        if (getHeight() < maxHeight) {
            scale = (int) Math.ceil(maxHeight / (getHeight() * 1.0));
        }

        // Each case draws exactly five labels, so index never passes the end of text: scale 1
        // draws 25 bars labelled every 6th, scale 2 draws 17 labelled every 4th, and larger scales
        // draw 13 labelled every 3rd.
        if (scale == 2) {
            baseStep = 4;
            timeSections -= 8;
        } else if (scale > 2) {
            baseStep = 3;
            timeSections -= 12;
        }

        // Favourites are squeezed into the smaller range: section 9 becomes 6 at scale 2 (9 / 1.5,
        // truncated) and 4 at scale 3. Above scale 3 the rebuilt set stays empty.
        if (scale != 1) {
            Integer element[] = favoriteTimeSections.toArray(new Integer[favoriteTimeSections.size()]);
            favoriteTimeSections = new HashSet<Integer>();
            if (scale == 2) {
                for (int i = 0; i < element.length; i++) {
                    favoriteTimeSections.add((int) (element[i] / 1.5));
                }
            } else if (scale == 3) {
                for (int i = 0; i < element.length; i++) {
                    favoriteTimeSections.add(element[i] / 2);
                }
            }
        }

        // Bars are spaced evenly with one step of headroom, e.g. 400 / (17 + 1) = 22 pixels, so
        // the first bar is at y 22.
        int step = getHeight() / (timeSections + 1);
        int index = 0;
        for (int i = 0; i < timeSections; i++) {
            int y = step * (i + 1);
            if (favoriteTimeSections.contains(i)) {
                mPaintTime.setColor(mColorTimeHighlight);
            } else {
                mPaintTime.setColor(mColorText);
            }
            canvas.drawRect(getWidth() - mTimeSectionWidth, y, getWidth(), y + mTimeSectionHeight, mPaintTime);

            if (i % baseStep == 0) {
                mPaintText.getTextBounds(text[index], 0, text[index].length(), mTextBound);
                // Labels end at x, a margin left of the bars, and are vertically centred on the
                // bar's top edge.
                canvas.drawText(text[index], x - mTextBound.width(), y + mTextBound.height() / 2, mPaintText);
                index++;
            }
        }
    }

}
