/*
 * Supplies a fixed 27-label index, a star then a to z, and draws the labels centered in the strip,
 * thinning them when their heights plus margins exceed the view height. drawIndex measures the
 * full list and picks a step; drawSections then spaces either the full or a reduced array evenly
 * through computeSectionPositions. Tap matching in the base class still divides the height among
 * all 27 labels, whatever subset is drawn.
 */
package com.valrario.soccer.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.valrario.soccer.R;

import java.util.Locale;

public class AlphabetSectionIndexer extends AbstractSectionIndexer {

    private static final String[] SECTION_LABELS = new String[] { "★", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l",
                                                                  "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };

    protected int mTextSectionMargin;
    protected float mTextDefaultOffsetX;

    public AlphabetSectionIndexer (Context context) {
        super(context);
    }

    public AlphabetSectionIndexer (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphabetSectionIndexer (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init (Context context) {
        // The base init must run first because it sets mScreenWidth and mSectionWidth used below.
        super.init(context);
        mTextSectionMargin = getResources().getDimensionPixelSize(R.dimen.section_text_margin);
        // Horizontal center of the strip, measured from the display width like the base strip
        // edge.
        mTextDefaultOffsetX = mScreenWidth - (mSectionWidth / 2);
    }

    @Override
    protected String[] getSections () {
        return SECTION_LABELS;
    }

    @Override
    protected void drawIndex (Canvas canvas) {
        // Calculate if sections values do not exceed height available
        int textHeight = 0;
        for (int i = 0; i < SECTION_LABELS.length; i++) {
            String currentSelection = SECTION_LABELS[i].toUpperCase(Locale.US);
            mPaintText.getTextBounds(currentSelection, 0, currentSelection.length(), mTextBound);
            // Sums uppercase glyph heights plus one margin per label to get the height the full
            // list needs.
            textHeight += mTextBound.height() + mTextSectionMargin;
        }
        // Reduction index cycle base non-available height available
        int itemCycleIndex = 1;
        if (getHeight() < textHeight) {
            // With 810 pixels of text in a 400-pixel view the step is ceil(2.025) = 3.
            itemCycleIndex = (int) Math.ceil(textHeight / (getHeight() * 1.0));
        }
        if (itemCycleIndex == 1) { // Drawing letters normally, without conflict positions
            drawSections(canvas, SECTION_LABELS);
        } else {
            drawSections(canvas, buildReducedSections(itemCycleIndex));
        }
    }

    private String[] buildReducedSections (final int itemCycleIndex) {
        // Keeps the star, A and the last label, plus (27 - 3) / step others; a step of 2 gives 12
        // + 3 = 15 labels.
        int itemLen = (SECTION_LABELS.length - 3) / itemCycleIndex;
        itemLen += 3; // Base default items reservation
        String[] itemsReturn = new String[itemLen];
        // Assign base default reservations
        itemsReturn[0] = SECTION_LABELS[0]; // "★" section
        itemsReturn[1] = SECTION_LABELS[1]; // “A” section
        itemsReturn[itemLen - 1] = SECTION_LABELS[SECTION_LABELS.length - 1]; // Last section
        int cycleSkipInitPosition = (itemCycleIndex - 1); // Define initial position for skip at start - 1 (started by A)
        for (int i = 2; i < itemLen - 1; i++) {
            // With a step of 2 this fills slots 2 to 13 from labels 3, 5, ... 25, giving star, a,
            // c, e, ... y, z.
            itemsReturn[i] = SECTION_LABELS[((i - 2) * 2) + 2 + cycleSkipInitPosition];
        }
        return itemsReturn;
    }

    private void drawSections (Canvas canvas, String[] drawSectionlabels) {
        int positionHeightCount = 0;
        for (int i = 0; i < drawSectionlabels.length; i++) {
            String currentSelection = drawSectionlabels[i].toUpperCase(Locale.US);
            mPaintText.getTextBounds(currentSelection, 0, currentSelection.length(), mTextBound);
            positionHeightCount += mTextBound.height();
        }
        // Average label height, used as a uniform slot height for spacing.
        positionHeightCount = positionHeightCount / drawSectionlabels.length;
        // Calculate offset available for a centralized display
        final int[] computedOffsets = computeSectionPositions(getHeight(), positionHeightCount, drawSectionlabels.length);
        for (int i = 0; i < drawSectionlabels.length; i++) { // Iterate and draw in calculated offset
            String currentLetter = drawSectionlabels[i].toUpperCase(Locale.US);
            // Each label is centered on the strip's middle at its computed baseline.
            canvas.drawText(currentLetter, mTextDefaultOffsetX - mPaintText.measureText(currentLetter) / 2, computedOffsets[i],
                    mPaintText);
        }
    }

    private int[] computeSectionPositions (int parentHeight, int positionHeightCount, int numSections) {
        // Splits leftover height into numSections + 1 equal gaps; height 600, text height 16 and
        // 27 labels give (600 - 432) / 28 = 6, so baselines fall at 22, 44, ... 594.
        int sectionVerticalOffset = (parentHeight - (numSections * positionHeightCount)) / (numSections + 1);
        int[] computedIncGroup = new int[numSections];
        for (int i = 0; i < numSections; i++) {
            computedIncGroup[i] = ((sectionVerticalOffset + positionHeightCount) * (i + 1));
        }
        return computedIncGroup;
    }

}
