/*
 * BroadcastReceiver that fetches the adapter through the fragment's static getter on each
 * broadcast, so it always works on the fragment's current adapter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrario.soccer.adapter.VideoAdapter;
import com.valrario.soccer.fragments.BaseVideoFragment;
import com.valrario.soccer.helper.NetworkStateHelper;

/**
 * Network changes: the video adapter learns the new state, so paging stops while offline and
 * resumes when the connection returns.
 */
public class VideoConnectivityReceiver extends BroadcastReceiver {

	private final BaseVideoFragment fragment;

	public VideoConnectivityReceiver(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		VideoAdapter adapter = BaseVideoFragment.getAdapter(fragment);
		// With no adapter yet, the broadcast is dropped; the state is read fresh on the next one.
		if (adapter != null) {
			// The state is read from the context when the broadcast arrives, not from the intent's
			// extras, so it always reflects the current connection.
			adapter.setConnectionState(NetworkStateHelper.isConnected(context));
			adapter.notifyDataSetChanged();
		}
	}
}
