package com.valrario.soccer;

import android.os.Bundle;
import android.text.TextUtils;

import com.valrario.soccer.base.AbstractBaseActivity;
import com.valrario.soccer.fragments.VideoDescriptionFragment;
import com.valrario.soccer.fragments.VideoPlayerFragment;
import com.valrario.soccer.helper.ActivityStarter;

/**
 * Plays one video above its title and description. It is started with the ActivityStarter video
 * extras, which both fragments receive as their arguments.
 */
public class VideoPlayerActivity extends AbstractBaseActivity {

	private static final String TAG_VIDEO_PLAYER = "TAG_VIDEO_PLAYER";
	private static final String TAG_VIDEO_DESCRIPTION = "TAG_VIDEO_DESCRIPTION";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_player);

		String title = getIntent().getStringExtra(ActivityStarter.EXTRA_VIDEO_TITLE);
		if (!TextUtils.isEmpty(title)) {
			mActionBar.setTitle(title);
		}

		// Recreated fragments come back with the activity, so they are added only once.
		if (savedInstanceState == null) {
			VideoPlayerFragment playerFragment = new VideoPlayerFragment();
			playerFragment.setArguments(getIntent().getExtras());
			VideoDescriptionFragment descriptionFragment = new VideoDescriptionFragment();
			descriptionFragment.setArguments(getIntent().getExtras());

			getSupportFragmentManager().beginTransaction()
					.add(R.id.video_player_container, playerFragment, TAG_VIDEO_PLAYER)
					.add(R.id.video_description_container, descriptionFragment, TAG_VIDEO_DESCRIPTION)
					.commit();
		}
	}

	@Override
	public String getActivityName() {
		return getString(R.string.tab_video);
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}
}
