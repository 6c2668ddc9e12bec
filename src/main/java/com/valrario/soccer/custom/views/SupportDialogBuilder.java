/*
 * Builds a custom-laid-out dialog through the AlertDialog.Builder setter interface. The setters
 * for title, message, custom view and the three buttons only record values in fields.
 * supportCreate later inflates the styled_dialog layout and applies those values to a
 * StyledDialog. Every other overridden setter throws IllegalStateException, and so do create() and
 * show(), so callers must finish with supportCreate() or supportShow(). Setters may be called in
 * any order before creation, and a repeated call replaces the earlier value.
 */
package com.valrario.soccer.custom.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PrimaryButtonClickListener;
import unnamed.SecondaryButtonClickListener;
import unnamed.DismissButtonClickListener;
import unnamed.PendingButton;
import unnamed.ChoiceMode;
import unnamed.StyledDialog;

/**
 * Acts as a pseudo AlertDialog.Builder
 * Building a styled dialog instead of an AlertDialog
 */
public class SupportDialogBuilder extends AlertDialog.Builder {

    /**
     * Used to inflate the layout, resolve string ids and read the dialogTheme attribute;
     * getContext returns this field instead of the base builder's context.
     */
    private Context context;
    /**
     * -1 means no extra feature; any other value is requested on the dialog before
     * FEATURE_NO_TITLE.
     */
    private int windowFeature = -1;
    /**
     * Only SINGLE_CHOICE builds a list in supportCreate, and only when customView is null.
     */
    private ChoiceMode choiceMode = ChoiceMode.NONE;

    private CharSequence title;
    private CharSequence message;
    private View customView;
    /**
     * Button slots filled by the set*Button methods; setupButtons skips null slots when it counts
     * and places buttons.
     */
    private PendingButton negativeButton;
    private PendingButton neutralButton;
    private PendingButton positiveButton;

    /**
     * Read by setupChoiceItems when choiceMode is SINGLE_CHOICE.
     */
    private CharSequence[] items;
    private int checkedItem;
    private OnClickListener itemListener;

    /**
     * Below Ice Cream Sandwich this slot holds the button passed to setNegativeButton, so the
     * result depends on the platform version.
     */
    public static PendingButton getPositiveButton(SupportDialogBuilder builder) {
        return builder.positiveButton;
    }

    public SupportDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SupportDialogBuilder(Context context, int theme) {
        // The theme goes only to the base builder; supportCreate picks its own theme from the
        // dialogTheme attribute.
        super(context, theme);
        this.context = context;
    }

    @Override
    @Deprecated
    public AlertDialog create() {
        // The base builder would build a plain AlertDialog that ignores the values recorded here.
        throw new IllegalStateException("You must call supportCreate() instead.");
    }

    public Dialog supportCreate() {
        /*
         * Assign base XML Dialog
         */
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; every setup step below looks up its views inside this tree.
        View v = inflater.inflate(R.layout.styled_dialog, null);

        final ViewGroup baseCustomView = (ViewGroup) v.findViewById(R.id.styled_dialog_custom_body);

        // A custom view takes the body on its own; choice items are built only when no custom view
        // was set.
        if (customView != null) {
            /*
             * Add custom view if available
             */
            baseCustomView.addView(customView);
        } else {
            /*
             * Add other view if available
             */
            if (choiceMode != ChoiceMode.NONE) {
                // Any other non-NONE mode leaves the custom body empty.
                switch (choiceMode) {
                    case SINGLE_CHOICE:
                        setupChoiceItems(baseCustomView, items, checkedItem, itemListener);
                        break;
                }
            }
        }

        // Reads dialogTheme from the caller's theme and falls back to the AppCompat alert dialog
        // style when the attribute is undefined; recycle must come after the read.
        int[] attrs = new int[] {
                R.attr.dialogTheme
        };
        TypedArray a = context.obtainStyledAttributes(attrs);
        int dialogTheme = a.getResourceId(0, R.style.Base_Theme_AppCompat_Dialog_Alert);
        a.recycle();
        // Wrapping the context makes the dialog inflate and style itself with the resolved theme.
        final StyledDialog d = new StyledDialog(new ContextThemeWrapper(context, dialogTheme));

        // Both feature requests come before setDialogView, since Android accepts window features
        // only before content is added.
        if (windowFeature != -1) {
            d.requestWindowFeature(windowFeature);
        }
        // The title is drawn by the inflated layout, so the window's own title bar is removed.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        d.setDialogView(v);
        d.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_dialog));

        // Each step shows or hides its own section of v, depending on whether the matching value
        // was recorded.
        setupButtons(d, v);
        setupTitle(v);
        setupMessage(v);

        return d;
    }

    /**
     * Takes effect only if set before supportCreate, which is the only place the value is
     * requested.
     */
    public void setWindowFeature(int feature) {
        windowFeature = feature;
    }

    @SuppressLint("NewApi")
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setCancelable(boolean cancelable) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setCursor(Cursor cursor, OnClickListener listener, String labelColumn) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setCustomTitle(View customTitleView) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setIcon(Drawable icon) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setIcon(int iconId) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Builder setIconAttribute(int attrId) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setInverseBackgroundForced(boolean useInverseBackground) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setItems(CharSequence[] items, OnClickListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setItems(int itemsId, OnClickListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    /**
     * Stored only; a null message makes setupMessage hide the body layout.
     */
    @Override
    public Builder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    @Override
    public Builder setMessage(int messageId) {
        // The id is resolved at once with the stored context, so an unknown id fails here rather
        // than at creation.
        setMessage(context.getString(messageId));
        return this;
    }

    @Override
    public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, OnMultiChoiceClickListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setNegativeButton(CharSequence text, OnClickListener listener) {

        /*
         * Below Ice Cream Sandwich the negative and positive button slots are swapped.
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The button keeps BUTTON_NEGATIVE as its which value, even when it is stored in the
            // positive slot.
            positiveButton = new PendingButton(this, text, listener, DialogInterface.BUTTON_NEGATIVE);
        } else {
            negativeButton = new PendingButton(this, text, listener, DialogInterface.BUTTON_NEGATIVE);
        }
        return this;
    }

    @Override
    public Builder setNegativeButton(int textId, OnClickListener listener) {
        setNegativeButton(context.getString(textId), listener);
        return this;
    }

    @Override
    public Builder setNeutralButton(CharSequence text, OnClickListener listener) {
        // A second call replaces the earlier neutral button.
        neutralButton = new PendingButton(this, text, listener, DialogInterface.BUTTON_NEUTRAL);
        return this;
    }

    @Override
    public Builder setNeutralButton(int textId, OnClickListener listener) {
        setNeutralButton(context.getString(textId), listener);
        return this;
    }

    @Override
    public Builder setOnCancelListener(OnCancelListener onCancelListener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Builder setOnDismissListener(OnDismissListener onDismissListener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setOnItemSelectedListener(OnItemSelectedListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setOnKeyListener(OnKeyListener onKeyListener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
        // This mirrors setNegativeButton: below Ice Cream Sandwich the positive button goes into
        // the negative slot and keeps BUTTON_POSITIVE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            negativeButton = new PendingButton(this, text, listener, DialogInterface.BUTTON_POSITIVE);
        } else {
            positiveButton = new PendingButton(this, text, listener, DialogInterface.BUTTON_POSITIVE);
        }
        return this;
    }

    @Override
    public Builder setPositiveButton(int textId, OnClickListener listener) {
        setPositiveButton(context.getString(textId), listener);
        return this;
    }

    @Override
    public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, OnClickListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, OnClickListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setSingleChoiceItems(int itemsId, int checkedItem, OnClickListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, OnClickListener listener) {
        throw new IllegalStateException("Need to implement support dialog builder first.");
    }

    @Override
    public Builder setTitle(CharSequence title) {
        // A null title makes setupTitle hide the title layout.
        this.title = title;
        return this;
    }

    @Override
    public Builder setTitle(int titleId) {
        setTitle(context.getString(titleId));
        return this;
    }

    @Override
    public Builder setView(View view) {
        // A non-null view makes supportCreate skip any choice list and put this view in the custom
        // body.
        customView = view;
        return this;
    }

    @Override
    @Deprecated
    public AlertDialog show() {
        // The base show() would build a plain AlertDialog through create(), which cannot work
        // here.
        throw new IllegalStateException("You must call supportShow() instead.");
    }

    public Dialog supportShow() {
        // Creates the dialog, shows it and returns it to the caller.
        Dialog dialog = supportCreate();
        dialog.show();
        return dialog;
    }

    /**
     * Maps the filled slots, in the order negative, neutral, positive, onto the primary, secondary
     * and tertiary buttons, so the first non-null slot becomes primary. Example: with only neutral
     * and positive set, the count is 2, primary shows neutral and secondary shows positive.
     */
    private void setupButtons(final Dialog d, View v) {
        if (negativeButton != null || neutralButton != null || positiveButton != null) {
            // The count decides how many of the layout's button views are made visible.
            int amountOfButtons = 0;

            if (negativeButton != null) {
                amountOfButtons++;
            }

            if (neutralButton != null) {
                amountOfButtons++;
            }

            if (positiveButton != null) {
                amountOfButtons++;
            }

            if (amountOfButtons >= 1) {
                Button primaryButton = (Button) v.findViewById(R.id.styled_dialog_primary_button);
                primaryButton.setVisibility(View.VISIBLE);

                CharSequence primaryText;
                OnClickListener primaryListener;
                int buttonId;

                if (negativeButton != null) {
                    primaryText = negativeButton.getText();
                    primaryListener = negativeButton.getListener();
                    buttonId = negativeButton.getWhich();
                } else if (neutralButton != null) {
                    primaryText = neutralButton.getText();
                    primaryListener = neutralButton.getListener();
                    buttonId = neutralButton.getWhich();
                } else {
                    primaryText = positiveButton.getText();
                    primaryListener = positiveButton.getListener();
                    buttonId = positiveButton.getWhich();
                }

                primaryButton.setText(primaryText);
                // The listener gets this builder, the caller's OnClickListener, the dialog and the
                // which value of the slot chosen above.
                primaryButton.setOnClickListener(new PrimaryButtonClickListener(this, primaryListener, d, buttonId));

                if (amountOfButtons >= 2) {
                    View secondaryLayout = v.findViewById(R.id.styled_dialog_secondary_layout);
                    Button secondaryButton = (Button) v.findViewById(R.id.styled_dialog_secondary_button);
                    secondaryLayout.setVisibility(View.VISIBLE);
                    secondaryButton.setVisibility(View.VISIBLE);

                    CharSequence secondaryText;
                    OnClickListener secondaryListener;
                    int secondaryId;

                    // With a negative primary, secondary is neutral if present, else positive;
                    // without a negative, primary was neutral, so both neutral and positive exist
                    // and secondary must be positive.
                    if (negativeButton != null) {
                        secondaryText = neutralButton != null ? neutralButton.getText() : positiveButton.getText();
                        secondaryListener = neutralButton != null ? neutralButton.getListener() : positiveButton.getListener();
                        secondaryId = neutralButton != null ? neutralButton.getWhich() : positiveButton.getWhich();
                    } else {
                        secondaryText = positiveButton.getText();
                        secondaryListener = positiveButton.getListener();
                        secondaryId = -1;
                    }

                    secondaryButton.setText(secondaryText);
                    secondaryButton.setOnClickListener(new SecondaryButtonClickListener(this, secondaryListener, d, secondaryId));

                    // Three buttons means every slot is filled: primary is negative, secondary is
                    // neutral, and tertiary shows the positive text with a
                    // DismissButtonClickListener that is given no OnClickListener.
                    if (amountOfButtons >= 3) {
                        View tertiaryLayout = v.findViewById(R.id.styled_dialog_tertiary_layout);
                        Button tertiaryButton = (Button) v.findViewById(R.id.styled_dialog_tertiary_button);
                        tertiaryLayout.setVisibility(View.VISIBLE);
                        tertiaryButton.setVisibility(View.VISIBLE);
                        tertiaryButton.setText(positiveButton.getText());
                        tertiaryButton.setOnClickListener(new DismissButtonClickListener(this, d));
                    }
                }
            }
        } else {
            // With no buttons at all, the whole button bar is removed from the layout.
            v.findViewById(R.id.styled_dialog_buttons).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the title section only when a title was recorded, otherwise collapses it with GONE.
     */
    private void setupTitle(View v) {
        ViewGroup titleLayout = (ViewGroup) v.findViewById(R.id.styled_dialog_title_layout);
        if (title != null) {
            ((TextView) titleLayout.findViewById(R.id.styled_dialog_title)).setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    private void setupMessage(View v) {
        ViewGroup bodyLayout = (ViewGroup) v.findViewById(R.id.styled_dialog_body_layout);
        if (message != null) {
            ((TextView) bodyLayout.findViewById(R.id.styled_dialog_body_text)).setText(message);
            bodyLayout.setVisibility(View.VISIBLE);
        } else {
            bodyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps each item in a one-entry map under the key "choice", so SimpleAdapter can bind it to
     * text1 of the platform single-choice row. Example: items {A, B} give two maps and two rows.
     * itemValues must be non-null, because reading its length is the first step.
     */
    private void setupChoiceItems(View v, CharSequence[] itemValues, int checkedItem, OnClickListener listener) {
        List<Map<String, CharSequence>> arrayList = new ArrayList<Map<String, CharSequence>>(itemValues.length);
        Map<String, CharSequence> map;
        for (int i = 0; i < itemValues.length; i++) {
            map = new HashMap<String, CharSequence>(1);
            map.put("choice", itemValues[i]);
            arrayList.add(map);
        }

        ListView listView = (ListView) v.findViewById(R.id.styled_dialog_choice_list);
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, arrayList, android.R.layout.simple_list_item_single_choice,
                new String[] {"choice"}, new int[] {android.R.id.text1});

        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(simpleAdapter);
        // Positions the list at the builder's checkedItem field, not at the parameter of the same
        // name.
        listView.setSelection(this.checkedItem);
    }
}
