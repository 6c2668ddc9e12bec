/*
 * Gson adapter that turns a JSON number, a numeric string or null into a Double for numeric
 * fields. Reading goes through nextString, which accepts both number and string tokens, and the
 * text is then parsed by Double.parseDouble.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads double and Double values that come as JSON numbers or as strings of numbers. A JSON null or an
 * empty string reads as null, which leaves a primitive field at its default.
 */
public class DoubleTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader in) throws IOException {
        if(in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // For the number 2.5 and the string "2.5" alike, this gives the text "2.5", which parses
        // to 2.5.
        String value = in.nextString();
        // The empty string is handled before parsing because parseDouble would reject it.
        if(value.length() == 0) {
            return null;
        }
        try {
            return Double.parseDouble(value);
        } catch(NumberFormatException e) {
            // Text such as "abc" ends up here, and the error is rethrown as Gson's syntax
            // exception so the whole parse fails.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        // The number is written as a JSON number, never as a string.
        out.value(value);
    }
}
