package com.synedex.ecarnetwork.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.config.NetworkConfig;
import com.synedex.ecarnetwork.http.client.NetworkClient;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Parses an answer with the shared Gson. An answer that carries a session (u, t, v, ts) is kept
 * in NetworkConfig, where the request parameters and the app read it.
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        // Unchecked cast: the adapter is looked up for the very Type this converter was built for,
        // so it reads T.
        this.adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(type));
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            T result = adapter.read(gson.newJsonReader(value.charStream()));
            if (result instanceof ResBase) {
                // Only ResBase answers touch the session, and every such parsed answer does,
                // whatever its state.
                NetworkConfig.getInstance(NetworkClient.getInstance().application).saveSession((ResBase) result);
            }
            return result;
        } finally {
            // Closes the body even when parsing throws, so the connection is released either way.
            value.close();
        }
    }
}
