/*
 * Receives connectivity broadcasts for a news fragment. It fetches the fragment's adapter at each
 * broadcast instead of holding one, so a replaced adapter is still reached.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrario.soccer.adapter.NewsAdapter;
import com.valrario.soccer.fragments.BaseNewsFragment;
import com.valrario.soccer.helper.NetworkStateHelper;

/**
 * Network changes: the news adapter learns the new state, so paging stops while offline and
 * resumes when the connection returns.
 */
public class NewsConnectivityReceiver extends BroadcastReceiver {

	private final BaseNewsFragment fragment;

	public NewsConnectivityReceiver(BaseNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NewsAdapter adapter = BaseNewsFragment.getAdapter(fragment);
		// Before the fragment has an adapter the broadcast is ignored. Otherwise the rows are
		// redrawn so that anything depending on the connection state updates.
		if (adapter != null) {
			adapter.setConnectionState(NetworkStateHelper.isConnected(context));
			adapter.notifyDataSetChanged();
		}
	}
}
