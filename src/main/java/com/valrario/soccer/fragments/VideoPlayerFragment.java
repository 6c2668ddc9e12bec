package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrario.soccer.R;

public class VideoPlayerFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means layout params on the layout's root are ignored.
        View layoutView = inflater.inflate(R.layout.fragment_video_player, null);


        return layoutView;
    }
}
