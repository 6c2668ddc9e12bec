/*
 * Competition-picker bar built by inflating a layout into this LinearLayout. initView inflates it,
 * sets full width and a fixed height, finds the name label and the view-all button, and attaches
 * the click and long-click listeners to that button; setCompetitionName later updates the label.
 * The listener passed to the first constructor is a public field, and the XML constructor leaves
 * it null.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrario.soccer.R;

import unnamed.SelectCompetitionClickListener;
import unnamed.SelectCompetitionLongClickListener;

public class CustomSelectCompetition extends LinearLayout {

    protected TextView tvSelectCompetitionCurrentName;
    protected CustomImageButton cibSelectCompetitionCancel;
    protected CustomImageButton cibSelectCompetitionViewAllCompetitions;
    protected CustomImageButton cibSelectCompetitionEditText;
    protected CustomImageButton cibSelectCompetitionClearText;
    protected AutoCompleteTextView actvSelectCompetitionQueryArea;
    protected boolean isCustomEnabled;
    public Context context;

    public CustomSelectCompetition.OnViewAllCompetitionClickListener listener;

    /**
     * Field initializers run after the superclass constructor but before the rest of the
     * constructor body, so both listeners, built around this, already exist when initView attaches
     * them.
     */
    View.OnClickListener clickListener = new SelectCompetitionClickListener(this);

    View.OnLongClickListener longClickListener = new SelectCompetitionLongClickListener(this);

    public CustomSelectCompetition(Context context, CustomSelectCompetition.OnViewAllCompetitionClickListener listener) {
        super(context);
        // context has to be stored before initView, which reads it for the inflater and the
        // resources.
        this.context = context;
        this.listener = listener;

        initView();
    }

    public CustomSelectCompetition(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    protected void initView() {
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated views as children, which is why the
        // findViewById calls below, made on this, find them.
        inflater.inflate(R.layout.custom_select_competition, this);

        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                this.context.getResources().getDimensionPixelSize(R.dimen.select_competition_height)));

        tvSelectCompetitionCurrentName = (TextView)this.findViewById(R.id.tvSelectCompetitionCurrentName);

        cibSelectCompetitionViewAllCompetitions = (CustomImageButton)this.findViewById(R.id.cibSelectCompetitionViewAllCompetitions);
        cibSelectCompetitionViewAllCompetitions.setOnClickListener(clickListener);
        cibSelectCompetitionViewAllCompetitions.setOnLongClickListener(longClickListener);
    }

    public boolean isCustomEnabled() {
        return isCustomEnabled;
    }

    public void setCustomEnabled(boolean isCustomEnabled) {
        this.isCustomEnabled = isCustomEnabled;
    }

    public void setCompetitionName(String name) {
        this.tvSelectCompetitionCurrentName.setText(name);
    }

    public interface OnViewAllCompetitionClickListener {
        void onViewAllCompetitionClick();
    }
}
