package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type of the push clean schedule (tag to time), written by PrefsManager.
 */
public class PushCleanSaveType extends TypeToken<HashMap<String, Long>>
{
    public PushCleanSaveType()
    {
    }
}
