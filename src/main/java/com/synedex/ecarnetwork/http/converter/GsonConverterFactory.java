/*
 * Supplies Retrofit with Gson-based converters for both directions. Request bodies are written
 * with a TypeAdapter looked up for the declared parameter type, and response bodies are passed
 * with their Type to GsonResponseBodyConverter.
 */
package com.synedex.ecarnetwork.http.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory that parses every response body, and writes every request body,
 * with the given Gson.
 */
public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * Uses a Gson with default settings, without the pretty printing that NetworkClient configures
     * for its own Gson.
     */
    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        // Fails at construction on null, so no converter is ever handed a null Gson.
        if (gson == null) throw new NullPointerException(GsonConverterFactory.class.getSimpleName() + ":gson == null");
        this.gson = gson;
    }

    /**
     * The annotations are ignored, so every request type is converted the same way, through the
     * adapter for its type.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new GsonRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
