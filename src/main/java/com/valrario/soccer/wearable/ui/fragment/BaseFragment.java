/*
 * Gives each subclass fragment its own GoogleManager, tied to the fragment lifecycle. It is
 * created in onCreate, connected in onResume only when Play Services is available, and has its
 * listener removed and is disconnected in onStop. Subclasses register their listener after calling
 * super.onCreate.
 */
package com.valrario.soccer.wearable.ui.fragment;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.valrario.soccer.wearable.GoogleManager;

public class BaseFragment extends Fragment {

    protected GoogleManager mGoogleManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGoogleManager = new GoogleManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // When Play Services is unavailable, an error dialog with request code 0 is shown instead
        // and no connection is attempted; cancelling the dialog does nothing further.
        int playServicesResultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (playServicesResultCode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.showErrorDialogFragment(
                    playServicesResultCode,
                    getActivity(),
                    0,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
        } else {
            mGoogleManager.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener is dropped before disconnecting, so callbacks raised during the disconnect
        // do not reach the subclass.
        mGoogleManager.removeListener();
        mGoogleManager.disconnect();
    }
}
