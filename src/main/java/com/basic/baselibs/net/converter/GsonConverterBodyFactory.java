package com.basic.baselibs.net.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses a response body with Gson into the declared type (a declared String gets the body text
 * as it is). A failing business code stays a normal result (the caller reads its code); a body
 * that cannot be parsed is an error.
 */
public class GsonConverterBodyFactory extends Converter.Factory {

    private final Gson gson;

    private GsonConverterBodyFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterBodyFactory create() {
        return create(new Gson());
    }

    public static GsonConverterBodyFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterBodyFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Never returns null, so Retrofit consults no converter factory added after this one. It
        // handles every type.
        return new BodyConverter<>(gson, type);
    }

    private static final class BodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final Type type;

        BodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // Reads the whole body into memory. The close in finally runs even when parsing
                // throws.
                String body = value.string();
                // Matches exactly String only, and the body is returned unparsed.
                if (type == String.class) {
                    @SuppressWarnings("unchecked")
                    T text = (T) body;
                    return text;
                }
                // Gson wraps malformed input in a JsonParseException.
                T result = gson.fromJson(body, type);
                // An empty body or a literal null parses to null. Throwing makes ServerException
                // report it as a parse error.
                if (result == null) {
                    throw new JsonParseException("empty response body");
                }
                return result;
            } finally {
                value.close();
            }
        }
    }
}
