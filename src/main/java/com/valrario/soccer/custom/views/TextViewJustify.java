/*
 * Draws the text justified instead of calling TextView's own drawing. Each line break comes from
 * the TextView's Layout, each line is split on spaces, and its words are drawn left to right with
 * equal gaps so the line fills the view's width. Each line's baseline sits at (line index + 1)
 * times the line height.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class TextViewJustify extends TextView {

    public TextViewJustify(Context context) {
        super(context);
    }

    public TextViewJustify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewJustify(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("debug_pat", "line: " + getLineCount());
        // Line end offsets from this Layout index into the plain string form of the text, so spans
        // are not drawn.
        Layout layout = getLayout();

        String text = getText().toString();
        TextPaint paint = getPaint();
        int width = getWidth();
        int lineHeight = getLineHeight();

        int lineStartIndex = 0;
        int lineEndIndex;

        for (int i = 0; i < getLineCount(); i++) {
            float newX = 0;
            lineEndIndex = layout.getLineEnd(i);

            // lineStartIndex carries the previous line's end, so consecutive substrings cover the
            // text with no gap or overlap.
            String line = text.substring(lineStartIndex, lineEndIndex);
            String[] words = line.split(" ");

            // Spread the remaining width evenly over the gaps between words
            float wordsWidth = paint.measureText(line.replace(" ", ""));
            // Example: width 300, 4 words measuring 240 together give 3 gaps of (300 - 240) /
            // 3 = 20 pixels each.
            float space = (width - wordsWidth) / (words.length - 1);

            Log.d("debug_pat", "extraSpace " + space);

            for (String word : words) {
                Log.d("debug_pat", " " + word);
                canvas.drawText(word, newX, (i + 1) * lineHeight, paint);
                // Advancing by the word's own width plus the shared gap puts the last word's right
                // edge at the view width.
                newX += paint.measureText(word) + space;
            }
            lineStartIndex = lineEndIndex;
        }
    }

    @Override
    public void setImeOptions(int imeOptions) {
        super.setImeOptions(imeOptions);
    }
}
