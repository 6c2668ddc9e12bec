/*
 * A LinearLayout that keeps a list of text lines and shows them as views only when commit is
 * called. For each line, commit inflates the entry layout given to prepare and fills its text view
 * with the line parsed as HTML, so prepare must run before commit. A line starting with "#"
 * becomes a heading: its bullet is hidden and its text is one sp larger. commit does not remove
 * views it added before, so each call appends every stored line again.
 */
package com.solvivik.atk.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivik.atk.utils.UiUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BulletedList extends LinearLayout {

    /**
     * Separates entries in the text that formatInput splits.
     */
    public static final String LINE_INDICATOR = "--";
    /**
     * Prefix that marks a heading; commit strips it before the text is shown.
     */
    public static final String TAG_HEADING = "#";

    /**
     * add, remove and clear change only this list; the views on screen change only when commit
     * runs.
     */
    protected ArrayList<String> lines = new ArrayList<String>();
    protected int entryLayoutId;
    protected int bulletId;
    protected int textViewId;

    public BulletedList(Context context) {
        super(context);
    }

    public BulletedList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BulletedList(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The entry layout must contain a view with bulletId and a TextView with textViewId, or the
     * lookups in commit fail.
     */
    public void prepare(int entryLayoutId, int bulletId, int textViewId) {
        this.entryLayoutId = entryLayoutId;
        this.bulletId = bulletId;
        this.textViewId = textViewId;
    }

    public void add(String line) {
        lines.add(line);
    }

    public void add(String[] data) {
        for (String line : data) {
            lines.add(line);
        }
    }

    public void remove(int position) {
        lines.remove(position);
    }

    public void clear() {
        lines.clear();
    }

    public void commit() {
        Context context = getContext();
        LayoutInflater inflater = UiUtils.getLayoutInflater(context);

        boolean firstEntry = true;
        for (int i = 0; i < lines.size(); i++) {
            String text = lines.get(i);

            // No parent is passed, so only headings get layout params set in code; the other
            // entries take the defaults of addView.
            View view = inflater.inflate(entryLayoutId, null);
            TextView entryTextView = (TextView) view.findViewById(textViewId);

            if (text.startsWith(TAG_HEADING)) {
                // Headings after the first entry get a top margin
                if (!firstEntry) {
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, (int)UiUtils.dpToPx(context, 8.0F), 0, 0);
                    view.setLayoutParams(layoutParams);
                }
                text = text.substring(TAG_HEADING.length());
                view.findViewById(bulletId).setVisibility(View.GONE);
                // The size is read in pixels, turned back to sp and raised by one, so a 14sp entry
                // becomes 15sp.
                entryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        UiUtils.pxToSp(getContext(), entryTextView.getTextSize()) + 1);
            }

            entryTextView.setText(Html.fromHtml(text));

            addView(view);
            firstEntry = false;
        }
    }

    /**
     * For example, "--a  --b" loses its leading "--" and becomes "a  --b", then "a--b", then
     * splits into "a" and "b". Without the first strip, split would return an empty first entry.
     */
    public static String[] formatInput(String text) {
        if (text.startsWith(LINE_INDICATOR)) {
            text = text.substring(LINE_INDICATOR.length());
        }
        // Any run of whitespace before an indicator is folded into it, which trims trailing spaces
        // from every entry but the last.
        Pattern pt = Pattern.compile("[\\s]*" + LINE_INDICATOR);
        Matcher mt = pt.matcher(text);
        text = mt.replaceAll(LINE_INDICATOR);
        return text.split(LINE_INDICATOR);
    }
}
