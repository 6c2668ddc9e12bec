/*
 * Subclass so that Gson's TypeToken captures the generic HashMap<Integer, String> type at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type of the followed teams map (team id to name), written by PrefsManager.saveFollowingTeam.
 */
public class FollowingTeamsSaveType extends TypeToken<HashMap<Integer, String>>
{
    public FollowingTeamsSaveType()
    {
    }
}
