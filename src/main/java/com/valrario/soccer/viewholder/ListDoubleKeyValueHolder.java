/*
 * Public view fields with no logic for a row showing two key and value text pairs, their container
 * and a bottom padding view.
 */
package com.valrario.soccer.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ListDoubleKeyValueHolder {
    public ViewGroup flDoubleKeyValueContainer;
    public TextView tvDoubleKey1;
    public TextView tvDoubleValue1;
    public TextView tvDoubleKey2;
    public TextView tvDoubleValue2;
    public View listPaddingBottom;
}
