/*
 * Plays the video whose URL is passed in the fragment arguments, with standard media controls.
 * Once the player is prepared, it gives the view the stream's real width and height and requests a
 * new layout. The video is paused when the fragment pauses.
 */
package com.valrario.soccer.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomVideoView;
import com.valrario.soccer.helper.ActivityStarter;

public class VideoPlayerFragment extends Fragment {

    private CustomVideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_video_player, null);

        videoView = (CustomVideoView) layoutView.findViewById(R.id.video_view);

        Bundle args = getArguments();
        // Null arguments and an empty or missing URL are handled the same way: no controller,
        // listener or source is set, and nothing plays.
        String videoUrl = args == null ? null : args.getString(ActivityStarter.EXTRA_VIDEO_URL);
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setMediaController(new MediaController(getActivity()));
            // The view keeps 16:9 until the stream tells its own size.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The view receives the stream's actual dimensions, and requestLayout makes it
                    // measure again with the new aspect ratio.
                    videoView.setResolution(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                    videoView.requestLayout();
                }
            });
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }

        return layoutView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is only paused here. Nothing in this fragment resumes it when the fragment
        // comes back.
        videoView.pause();
    }
}
