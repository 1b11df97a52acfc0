/*
 * Turns reply bodies into objects through one shared Gson in which the adapter for every type is
 * wrapped, so a value that can not be read becomes null while the rest of the reply still loads.
 * Retrofit asks responseBodyConverter for a converter for each return type, and that converter
 * reads the body through the wrapped adapter.
 */
package com.talvonex.hry.base.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads replies with a lenient Gson that tolerates malformed payloads: any value whose shape does
 * not fit its field (for example "" or false where a list or number is expected) is read as null
 * instead of failing the whole reply.
 */
public class LenientGsonConverterFactory extends Converter.Factory {

    private static final Gson GSON = new GsonBuilder().setLenient()
            .registerTypeAdapterFactory(new TypeAdapterFactory() {
                @Override
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    // getDelegateAdapter skips this factory and returns the adapter Gson would
                    // otherwise use, so the wrapper never wraps itself; nested fields are wrapped
                    // too, because their adapters come from the same Gson.
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
                    return new TypeAdapter<T>() {
                        @Override
                        public void write(JsonWriter out, T value) throws IOException {
                            delegate.write(out, value);
                        }

                        @Override
                        public T read(JsonReader in) {
                            try {
                                // Parsing the whole value into a tree first takes it off the
                                // stream even when conversion then fails, so the enclosing object
                                // goes on with its next field; for example, "" read for a list
                                // field throws inside fromJsonTree and only that field becomes
                                // null.
                                return delegate.fromJsonTree(JsonParser.parseReader(in));
                            } catch (RuntimeException e) {
                                return null;
                            }
                        }
                    };
                }
            }).create();

    public static LenientGsonConverterFactory create() {
        return new LenientGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = GSON.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) body -> {
            try {
                return adapter.read(GSON.newJsonReader(body.charStream()));
            } finally {
                // Closing in finally releases the body even when reading throws.
                body.close();
            }
        };
    }
}
