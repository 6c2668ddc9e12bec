/*
 * Plain holder for a group header text view and its top padding view.
 */
package com.valrario.soccer.viewholder;

import android.view.View;
import android.widget.TextView;

public class ListGroupHeaderHolder {
    public View listPaddingTop;
    public TextView tvGroupHeader;
}
