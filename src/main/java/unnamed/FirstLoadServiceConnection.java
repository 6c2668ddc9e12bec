/*
 * Binds FirstLoadActivity to AppInitService. On connect it stores the service on the activity and
 * registers the activity as its listener. It also starts the service as ongoing unless a local
 * data update is already running, and then refreshes the status text. On disconnect the stored
 * reference is cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valrario.soccer.FirstLoadActivity;
import com.valrario.soccer.background.AppInitService;

/**
 * Connection of FirstLoadActivity to AppInitService. Once bound, the activity listens to the
 * service, which is started as ongoing unless its local data update is already running.
 */
public class FirstLoadServiceConnection implements ServiceConnection
{
    private final FirstLoadActivity activity;

    public FirstLoadServiceConnection(FirstLoadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        AppInitService service = ((AppInitService.AppInitServiceBinder) binder).getService();
        // The service is stored on the activity before the listener is registered, so callbacks
        // from the service find it already set.
        FirstLoadActivity.setAppInitService(activity, service);
        service.registerListener(activity);

        // The start is skipped while an update is running, which avoids sending a second start
        // command for work already in progress.
        if (!service.isLocalDataUpdateRunning())
        {
            Intent appInitServiceIntent = new Intent(activity, AppInitService.class);
            appInitServiceIntent.putExtra(AppInitService.EXTRA_START_AS_ON_GOING, true);
            activity.startService(appInitServiceIntent);
        }
        // Called on every connect, so the text reflects the service's current state even when no
        // new start was requested.
        FirstLoadActivity.callUpdateStatusText(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Android calls this when the service's process goes away unexpectedly, not after a normal
        // unbind. Only the stored reference is cleared here.
        FirstLoadActivity.setAppInitService(activity, null);
    }
}
