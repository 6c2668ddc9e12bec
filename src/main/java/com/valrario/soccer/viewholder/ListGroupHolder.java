/*
 * Plain holder with the same two fields as ListGroupHeaderHolder.
 */
package com.valrario.soccer.viewholder;

import android.view.View;
import android.widget.TextView;

public class ListGroupHolder {
    public View listPaddingTop;
    public TextView tvGroupHeader;
}
