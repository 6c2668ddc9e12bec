/*
 * Draws a vertical index strip at the right edge and, while a finger is on it, a preview box with
 * the selected label, scrolling a bound ExpandableListView to the matching group. Binding is lazy:
 * while the list view or SectionIndexListener is missing, onDraw and ACTION_DOWN call
 * onRequestBindSectionIndexer on the host context, which answers through bindSectionIndexer.
 * onDraw rebuilds the tap centers that selectSectionAt matches touches against, so touches before
 * the first draw are ignored. Subclasses supply the labels and draw the strip's text.
 */
package com.valrario.soccer.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.valrario.soccer.R;

import java.util.Locale;

public abstract class AbstractSectionIndexer extends View {

    protected ExpandableListView mExpListView;
    private Context mHostContext;

    private BindSectionIndexerListener mBindListener;
    private SectionIndexListener mSectionIndexListener;

    protected Paint mPaintSection;
    protected Paint mPaintText;
    protected Paint mPaintPreviewText;
    protected int mColorText;
    protected Rect mTextBound;

    protected int mSectionWidth;
    protected int mScreenWidth;
    /**
     * Left edge of the strip, taken as display width minus strip width, so it meets the view's
     * right edge only when the view spans the display; ACTION_DOWN left of it goes to the default
     * handler.
     */
    protected float mSectionOffsetX;
    /**
     * Vertical center of each section's equal slot, rebuilt on every draw and null until the first
     * draw.
     */
    protected int[] mDefaultSectionOffsetY;
    /**
     * Y of the latest touch on the strip; the preview box is centered on it.
     */
    protected float mCurrentScrollY;
    protected boolean mIsTouching = false;
    /**
     * Index into getSections() of the slot nearest the latest touch; the preview shows that label.
     */
    protected int mCurrentIndex;
    protected int mSectionPreviewHeight;

    /**
     * Callback for defining when {@link AbstractSectionIndexer} will
     * need to bind its binding views
     *
     */
    public interface BindSectionIndexerListener {

        /**
         * Callback when binded views from {@link AbstractSectionIndexer} are needed
         */
        public void onRequestBindSectionIndexer ();

    }

    /**
     * Callback for handling Section actions
     *
     */
    public interface SectionIndexListener {

        /**
         * Retrieve and return a position index for available sections list
         * @param sections the current sections values (not parsed)
         * @param sectionIndex the current index position
         * @return a new group position index
         */
        public int getPositionForIndex (String[] sections, int sectionIndex);

    }

    public AbstractSectionIndexer (Context context) {
        super(context);
        init(context);
    }

    public AbstractSectionIndexer (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractSectionIndexer (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from the View constructor, so an override runs before any subclass field initializers;
     * the screen width and strip width set here are read by subclasses.
     */
    protected void init (Context context) {
        try {
            // The inflating context must implement BindSectionIndexerListener, otherwise
            // construction fails with a ClassCastException naming the context.
            mBindListener = (BindSectionIndexerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AbstractSectionIndexer.BindSectionIndexerListener");
        }
        mHostContext = context;
        mTextBound = new Rect();
        mSectionWidth = getResources().getDimensionPixelSize(R.dimen.option_margin);
        mSectionPreviewHeight = getResources().getDimensionPixelSize(R.dimen.section_preview_height);
        TypedArray sectionStyle = context.obtainStyledAttributes(new int[]{R.attr.sectionText, R.attr.sectionBackground});
        mColorText = sectionStyle.getColor(0, Color.BLACK);
        int colorSection = sectionStyle.getColor(1, R.color.background_section);
        sectionStyle.recycle();
        mPaintSection = new Paint();
        mPaintSection.setColor(colorSection);
        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setColor(mColorText);
        mPaintText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf"));
        mPaintText.setTextSize(getResources().getDimensionPixelSize(R.dimen.section_size));
        mPaintPreviewText = new Paint();
        mPaintPreviewText.setAntiAlias(true);
        mPaintPreviewText.setColor(mColorText);
        mPaintPreviewText.setTextSize(getResources().getDimensionPixelSize(R.dimen.section_preview_size));
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mSectionOffsetX = mScreenWidth - mSectionWidth;
    }

    /**
     * A listener that is not a SectionIndexListener throws; null passes the cast and leaves the
     * view unbound, so the next draw asks the host again.
     */
    public void bindSectionIndexer (ExpandableListView expListViewMenu, Object objListener) {
        mExpListView = expListViewMenu;
        try {
            mSectionIndexListener = (SectionIndexListener) objListener;
        } catch (ClassCastException e) {
            throw new ClassCastException(mHostContext.toString() + " must implement AbstractSectionIndexer.SectionIndexListener");
        }
        invalidate();
    }

    /**
     * Does not redraw; the next onDraw or ACTION_DOWN on the strip requests a fresh binding.
     */
    public void resetBindState () {
        mExpListView = null;
        mSectionIndexListener = null;
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        // Verify if need inject populate listener and/or fetch data
        if (mExpListView == null || mSectionIndexListener == null) {
            // Drawing goes on regardless; without both references, touches still move the preview
            // but scroll nothing.
            mBindListener.onRequestBindSectionIndexer();
        }

        // Draw static items
        int numSections = getSections().length;
        mDefaultSectionOffsetY = new int[numSections]; // Create position references to tapping
        // Integer slot height; with height 540 and 27 sections each slot is 20, giving centers 10,
        // 30, 50 and so on.
        int positionHeight = getHeight() / numSections;
        for (int i = 0; i < numSections; i++) {
            mDefaultSectionOffsetY[i] = (int) (positionHeight * (i + 0.5));
        }
        // Strip background down the full view height; the subclass draws the labels over it.
        canvas.drawRect(mSectionOffsetX, 0, mSectionOffsetX + mSectionWidth, getHeight(), mPaintSection);
        drawIndex(canvas);

        // Draw dynamic items
        if (mIsTouching) {
            // Clamps the box inside the view; with a 100-pixel preview and a touch at y 20, the
            // top of -30 becomes 0 and the bottom 100.
            float positionY = mCurrentScrollY - (mSectionPreviewHeight / 2);
            if (positionY < 0) {
                positionY = 0;
            }
            float bottom = positionY + mSectionPreviewHeight;
            if (bottom > getHeight()) {
                bottom = getHeight();
                positionY = bottom - mSectionPreviewHeight;
            }
            // The preview box spans from the left edge to the strip, using the view's own width.
            float positionLeft = getWidth() - mSectionWidth;
            canvas.drawRect(0, positionY, positionLeft, bottom, mPaintSection);
            drawPreviewText(canvas, positionLeft, positionY);
        }
    }

    private void drawPreviewText (Canvas canvas, float previewBackgroundWidth, float previewBackgroundOffsetY) {
        String currentSelection = getSections()[mCurrentIndex].toUpperCase(Locale.US);
        mPaintPreviewText.getTextBounds(currentSelection, 0, currentSelection.length(), mTextBound);
        // Centers the label horizontally in the box and puts its baseline half a text height below
        // the box's middle, so the glyphs sit vertically centered.
        canvas.drawText(currentSelection,
                previewBackgroundWidth / 2 - mTextBound.width() / 2,
                previewBackgroundOffsetY + (mSectionPreviewHeight / 2) + (mTextBound.height() / 2),
                mPaintPreviewText);
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        float positionX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the strip is left to the default handler and starts no
                // selection.
                if (positionX < mSectionOffsetX) {
                    return super.onTouchEvent(event);
                }
                // Verify if need inject populate listener and/or fetch data
                if (mExpListView == null || mSectionIndexListener == null) {
                    mBindListener.onRequestBindSectionIndexer();
                }
                mIsTouching = true;
                selectSectionAt(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that did not begin on the strip is left to the default handler.
                if (!mIsTouching) {
                    return super.onTouchEvent(event);
                }
                selectSectionAt(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger hides the preview on the redraw below.
                mIsTouching = false;
                break;
        }
        // Every other path redraws and consumes the event, including actions with no case.
        invalidate();
        return true;
    }

    /**
     *
     * @return available sections
     */
    protected abstract String[] getSections ();

    /**
     * Draws the section index.
     */
    protected abstract void drawIndex (Canvas canvas);

    private void selectSectionAt (float positionY) {
        // No tap centers exist until onDraw has run.
        if (mDefaultSectionOffsetY == null) { // View still not redrawn
            return;
        }
        mCurrentScrollY = positionY;
        float minDistance = Float.MAX_VALUE;
        int nearestIndex = 0;
        // Strict comparison keeps the lower index on ties; with centers 10, 30, 50, y 41 picks
        // index 2, while y 40 stays at 1.
        for (int i = 0; i < getSections().length; i++) { // Verify which is closest section
            float distance = Math.abs(mCurrentScrollY - mDefaultSectionOffsetY[i]);
            if (minDistance > distance) {
                minDistance = distance;
                nearestIndex = i;
            }
        }
        mCurrentIndex = nearestIndex;
        if (mExpListView != null && mSectionIndexListener != null) {
            // The listener maps the label index to a group position, letting labels and groups
            // differ in count.
            mExpListView.setSelectedGroup(mSectionIndexListener.getPositionForIndex(getSections(), nearestIndex));
        }
    }

}
