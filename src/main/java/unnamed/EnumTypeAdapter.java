/*
 * Gson adapter built by the lowercase enum factory, which supplies both the key function and the
 * reverse map. On write, each constant becomes the key that callToKey gives it. On read, the JSON
 * string is looked up in the map. A constant round-trips only when the map holds the same key that
 * callToKey makes for it.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.valrario.soccer.data.json.GsonManager;

import java.io.IOException;
import java.util.Map;

/**
 * Adapter made by GsonManager.LowercaseEnumTypeAdapterFactory: an enum constant is written as its
 * lower-cased toString and read back through the factory's map. An unknown name reads as null.
 */
public class EnumTypeAdapter<T> extends TypeAdapter<T> {

    private final GsonManager.LowercaseEnumTypeAdapterFactory factory;
    private final Map<String, T> lowercaseToConstant;

    public EnumTypeAdapter(GsonManager.LowercaseEnumTypeAdapterFactory factory, Map<String, T> lowercaseToConstant) {
        this.factory = factory;
        this.lowercaseToConstant = lowercaseToConstant;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if(value == null) {
            // A null field is written as JSON null, so it reads back as null.
            out.nullValue();
        } else {
            // The key comes from the factory, so this adapter and the factory's map stay in
            // agreement about key text.
            out.value(GsonManager.LowercaseEnumTypeAdapterFactory.callToKey(factory, value));
        }
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // The lookup is an exact map get, so a string that differs from a key in any character,
        // case included, gives null and raises no error.
        return lowercaseToConstant.get(reader.nextString());
    }
}
