/*
 * Item click handler that reads the adapter from the clicked AdapterView and opens the video
 * detail screen with the fields of the entry at the clicked position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.adapter.VideoAdapter;
import com.valrario.soccer.fragments.BaseVideoFragment;
import com.valrario.soccer.helper.ActivityStarter;
import com.valrario.soccer.item.ItemVideoEntry;

/**
 * Tap on a video row: opens the player with the video's extras.
 */
public class VideoItemClickListener implements AdapterView.OnItemClickListener {

	private final BaseVideoFragment fragment;

	public VideoItemClickListener(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is cast on every click, so this listener works only on views backed by a
		// VideoAdapter.
		VideoAdapter adapter = (VideoAdapter) parent.getAdapter();
		// Clicks before the video data has loaded, or after the fragment has left its activity,
		// are ignored.
		if (adapter.getVideo() == null || fragment.getActivity() == null) {
			return;
		}
		// The click position is used directly as the index into the video list, so row positions
		// must match list indices.
		ItemVideoEntry entry = adapter.getVideo().getVideoList().get(position);
		ActivityStarter.startWorldCupVideoDetail(fragment.getActivity(), entry.id, entry.videoId, entry.title,
				entry.description, entry.type, entry.url, entry.imgPath, entry.viewCount);
	}
}
