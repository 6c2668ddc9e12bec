/*
 * Preference category header that, only on platforms before Honeycomb, restyles its bound title by
 * hand: it uppercases the text and applies a text color, a banner background and side padding from
 * resources. On newer versions the default binding is left as is.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valrario.soccer.R;

import java.util.Locale;

public class CustomPreferenceCategory extends PreferenceCategory {

    public CustomPreferenceCategory(Context context) {
        super(context);
    }

    public CustomPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBindView(View view) {
        // The superclass binds first, so the title already holds its text when it is read and
        // uppercased below.
        super.onBindView(view);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            int textSidePadding = getContext().getResources().getDimensionPixelSize(R.dimen.text_side_padding);
            TextView title = (TextView)view.findViewById(android.R.id.title);

            String str = title.getText().toString();
            // Uppercasing uses the device's default locale, so that locale's case rules apply.
            title.setText(str.toUpperCase(Locale.getDefault()));
            title.setTextColor(getContext().getResources().getColor(R.color.statistics_bar_text));
            title.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.banner_bg));
            title.setPadding(textSidePadding, 0, textSidePadding, 0);
        }
    }
}
