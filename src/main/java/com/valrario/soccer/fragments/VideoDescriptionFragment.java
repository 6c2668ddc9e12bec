/*
 * Inflates a layout with a video title and description, filled from the fragment arguments.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.helper.ActivityStarter;

public class VideoDescriptionFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_video_description, null);

        Bundle args = getArguments();
        // Without arguments, both text views keep whatever text the layout defines.
        if (args != null) {
            ((TextView) layoutView.findViewById(R.id.video_title)).setText(args.getString(ActivityStarter.EXTRA_VIDEO_TITLE));
            ((TextView) layoutView.findViewById(R.id.video_description)).setText(args.getString(ActivityStarter.EXTRA_VIDEO_DESCRIPTION));
        }

        return layoutView;
    }
}
