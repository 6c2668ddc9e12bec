/*
 * Abstract dialog fragment that reads its title, description, media Uri and checkbox flag from the
 * arguments bundle in onCreate. createDialogBuilder then inflates a shared layout and fills it
 * from those values. onCreateDialog only creates what that builder holds, and subclasses can call
 * createDialogBuilder themselves to add more before creating the dialog.
 */
package com.valrario.soccer.sharing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivik.atk.utils.StringUtils;
import com.valrario.soccer.R;

public abstract class ShareDialogFragment extends DialogFragment {

	/**
	 * Argument keys under which a caller puts values in the bundle given to setArguments.
	 */
	public static final String ARG_DIALOG_TITLE = "ARG_DIALOG_TITLE";
	public static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";
	public static final String ARG_MEDIA_URI = "ARG_MEDIA_URI";
	public static final String ARG_SHOW_CHECKBOX = "ARG_SHOW_CHECKBOX";
	
	
	protected String mDialogTitle;
	protected String mDescription;
	/**
	 * Read from the arguments here and kept for subclasses.
	 */
	protected Uri mMediaUri;
	protected boolean mShowCheckbox;
	
	protected EditText mEtShareDialogUserInput;
	protected CheckBox mCbShareDialogIncludeLink;
	protected TextView mTvShareDialogDescription;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDialogTitle = args.getString(ARG_DIALOG_TITLE);
            mDescription = args.getString(ARG_DESCRIPTION);
            mMediaUri = args.getParcelable(ARG_MEDIA_URI);
            // The checkbox flag defaults to true when the key is absent, but stays false when
            // there is no arguments bundle at all.
            mShowCheckbox = args.getBoolean(ARG_SHOW_CHECKBOX, true);
        }
	}

	protected AlertDialog.Builder createDialogBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    	LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view fields below are assigned only here, so they stay null until a dialog has been
        // built.
        View view = inflater.inflate(R.layout.share_dialog_contents_with_user_input, null);
        mTvShareDialogDescription = (TextView) view.findViewById(R.id.tv_share_dialog_contents_description);
        mEtShareDialogUserInput = (EditText) view.findViewById(R.id.et_share_dialog_contents_user_input);
        mCbShareDialogIncludeLink = (CheckBox) view.findViewById(R.id.cb_share_dialog_contents_include_link);
        
        // This only ever makes the checkbox visible. When the flag is false, the visibility set in
        // the layout is kept.
        if (mShowCheckbox) {
        	mCbShareDialogIncludeLink.setVisibility(View.VISIBLE);
        }
        
        // An empty description is still shown; only null keeps the text view as the layout leaves
        // it.
        if (mDescription != null) {
            mTvShareDialogDescription.setText(mDescription);
            mTvShareDialogDescription.setVisibility(View.VISIBLE);
        }
        
        if (!StringUtils.isEmpty(mDialogTitle)) {
        	builder.setTitle(mDialogTitle);
        }

        builder.setView(view);
        
        return builder;
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build the dialog
		AlertDialog.Builder builder = createDialogBuilder();
        return builder.create();
    }
	
}
