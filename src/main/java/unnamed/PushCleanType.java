package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type of the push clean schedule (tag to time), read by PrefsManager.
 */
public class PushCleanType extends TypeToken<HashMap<String, Long>>
{
    public PushCleanType()
    {
    }
}
