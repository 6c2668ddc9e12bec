/*
 * Same list type as RecentlyCompsSaveType; its getType() lets Gson build ItemAreaCompetition
 * elements rather than untyped maps.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.valrario.soccer.item.ItemAreaCompetition;

import java.util.ArrayList;

/**
 * Type of the recently used competitions list, read by PrefsManager.getRecentlyComps.
 */
public class RecentlyCompsType extends TypeToken<ArrayList<ItemAreaCompetition>>
{
    public RecentlyCompsType()
    {
    }
}
