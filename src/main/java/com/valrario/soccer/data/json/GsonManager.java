/*
 * Holds one lazily built Gson instance and wraps its parse and write calls so that failures do not
 * propagate. Each fromJson or toJson builds the instance first if none exists, then catches any
 * exception, prints its stack trace and returns null. The builder registers shared number adapters
 * for both the primitive and the boxed int, long, float and double types. It also registers a
 * Timestamp deserializer and serializer that convert between seconds in JSON and milliseconds in
 * memory. A nested factory builds a lowercase-name lookup for enum types.
 */
package com.valrario.soccer.data.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.valrario.soccer.data.json.model.Timestamp;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.DoubleTypeAdapter;
import unnamed.EnumTypeAdapter;
import unnamed.FloatTypeAdapter;
import unnamed.IntTypeAdapter;
import unnamed.LongTypeAdapter;

public class GsonManager {
    /**
     * Null until the first call to any public method; initGson fills it and later calls reuse the
     * same instance.
     */
    private static Gson gson = null;
    /**
     * Each adapter instance is registered twice in initGson, once for the primitive type and once
     * for the boxed type, so both read the same way.
     */
    private static TypeAdapter<Number> intAdapter = new IntTypeAdapter();
    private static TypeAdapter<Number> longAdapter = new LongTypeAdapter();
    private static TypeAdapter<Number> floatAdapter = new FloatTypeAdapter();
    private static TypeAdapter<Number> doubleAdapter = new DoubleTypeAdapter();

    public static Gson getGson() {
        if(gson == null) {
            initGson();
        }
        return gson;
    }

    /**
     * In every fromJson overload, null means either that the parse threw or that Gson read no
     * value, as it does for null input; callers cannot tell these cases apart.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if(gson == null) {
            initGson();
        }
        T object = null;
        try {
            object = gson.fromJson(json, classOfT);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        if(gson == null) {
            initGson();
        }
        T object = null;
        try {
            object = gson.fromJson(json, typeOfT);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static <T> T fromJson(Reader reader, Type typeOfT) {
        if(gson == null) {
            initGson();
        }
        T object = null;
        try {
            object = gson.fromJson(reader, typeOfT);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) {
        if(gson == null) {
            initGson();
        }
        T object = null;
        try {
            object = gson.fromJson(reader, typeOfT);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns null when serialization throws, which differs from the text "null" that Gson writes
     * for a null source.
     */
    public static String toJson(Object src, Type typeOfSrc) {
        if(gson == null) {
            initGson();
        }
        String json = null;
        try {
            json = gson.toJson(src, typeOfSrc);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private static void initGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(int.class, intAdapter);
        gsonBuilder.registerTypeAdapter(long.class, longAdapter);
        gsonBuilder.registerTypeAdapter(float.class, floatAdapter);
        gsonBuilder.registerTypeAdapter(double.class, doubleAdapter);
        gsonBuilder.registerTypeAdapter(Integer.class, intAdapter);
        gsonBuilder.registerTypeAdapter(Long.class, longAdapter);
        gsonBuilder.registerTypeAdapter(Float.class, floatAdapter);
        gsonBuilder.registerTypeAdapter(Double.class, doubleAdapter);
        // The deserializer handles reading and the serializer handles writing, so these two
        // registrations for one type do not replace each other.
        gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampDeserializer());
        gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampSerializer());
        gson = gsonBuilder.create();
    }

    public static class TimestampDeserializer implements JsonDeserializer<Timestamp> {
        @Override
        public Timestamp deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) {
            if(json == null) {
                return new Timestamp(-1L);
            } else {
                // seconds to milliseconds, -1 stays as the unset marker
                final Long rawValue = json.getAsLong();
                // For example 90 becomes 90000. A non-numeric element makes getAsLong throw, and
                // fromJson turns that into a null result.
                return new Timestamp(rawValue != -1 ? rawValue * 1000 : -1);
            }
        }
    }

    public static class TimestampSerializer implements JsonSerializer<Timestamp> {
        @Override
        public JsonElement serialize(Timestamp instance, Type type, JsonSerializationContext jsonSerializationContext) {
            if(instance == null) {
                // A null Timestamp is written as -1, the same marker the deserializer produces.
                return new JsonPrimitive(-1);
            } else {
                // Integer division drops the sub-second part: 90999 is written as 90, which reads
                // back as 90000.
                return new JsonPrimitive(instance.getMilliSec() / 1000);
            }
        }
    }

    /**
     * Gson treats the null returned for non-enum types as a sign to ask the next factory.
     */
    public static class LowercaseEnumTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> tt) {
            Class<? super T> rawType = tt.getRawType();
            if(!rawType.isEnum()) {
                return null;
            }

            // Keys are each constant's toString in lowercase. If two constants lowercase to the
            // same key, the later one in declaration order wins.
            final Map<String, T> lowercaseToConstant = new HashMap<String, T>();
            for(Object constant : rawType.getEnumConstants()) {
                lowercaseToConstant.put(toKey(constant), (T) constant);
            }

            return (TypeAdapter<T>)new EnumTypeAdapter<T>(this, lowercaseToConstant);
        }

        /**
         * Accessor for the adapter this factory creates.
         */
        public static String callToKey(LowercaseEnumTypeAdapterFactory factory, Object constant) {
            return factory.toKey(constant);
        }

        private String toKey(Object constant) {
            return constant.toString().toLowerCase(Locale.US);
        }
    }
}
