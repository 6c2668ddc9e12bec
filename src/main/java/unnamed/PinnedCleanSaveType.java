/*
 * Subclassing TypeToken keeps HashMap<Integer, Long> available at run time, which Gson needs in
 * order to serialize the map.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type of the pinned matches clean schedule (match id to time), written by PrefsManager.
 */
public class PinnedCleanSaveType extends TypeToken<HashMap<Integer, Long>>
{
    public PinnedCleanSaveType()
    {
    }
}
