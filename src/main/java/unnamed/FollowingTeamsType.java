/*
 * Captures the same type as FollowingTeamsSaveType, so the read side matches what is written.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type of the followed teams map (team id to name), read by PrefsManager.getFollowingTeams.
 */
public class FollowingTeamsType extends TypeToken<HashMap<Integer, String>>
{
    public FollowingTeamsType()
    {
    }
}
