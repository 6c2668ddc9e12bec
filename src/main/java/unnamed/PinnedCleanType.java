/*
 * Subclassing TypeToken keeps HashMap<Integer, Long> available at run time so Gson can rebuild the
 * map.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type of the pinned matches clean schedule (match id to time), read by PrefsManager.
 */
public class PinnedCleanType extends TypeToken<HashMap<Integer, Long>>
{
    public PinnedCleanType()
    {
    }
}
