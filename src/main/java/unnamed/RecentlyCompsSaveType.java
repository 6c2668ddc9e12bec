/*
 * Subclassing Gson's TypeToken keeps the argument ArrayList<ItemAreaCompetition> readable at run
 * time, so getType() returns the full list type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.valrario.soccer.item.ItemAreaCompetition;

import java.util.ArrayList;

/**
 * Type of the recently used competitions list, written by PrefsManager.saveRecentlyComps.
 */
public class RecentlyCompsSaveType extends TypeToken<ArrayList<ItemAreaCompetition>>
{
    public RecentlyCompsSaveType()
    {
    }
}
