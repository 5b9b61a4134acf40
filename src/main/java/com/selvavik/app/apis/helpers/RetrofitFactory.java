/*
 * Builds one Gson and one Retrofit when the class loads and creates API service proxies from them.
 * Every service therefore shares the base URL, the JSON converter and the main-thread callback
 * executor.
 */
package com.selvavik.app.apis.helpers;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvavik.app.BuildConfig;
import com.selvavik.app.helpers.LocalDateTimeTypeAdapter;
import com.selvavik.app.helpers.OffsetDateTimeTypeAdapter;
import com.selvavik.app.helpers.UriTypeAdapter;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for all endpoints, on BuildConfig.API_BASE_URL. Callbacks run on the main thread,
 * since callers set LiveData values in them.
 */
public class RetrofitFactory {
    /**
     * DTO fields of type Uri and of the threeten date types are read through these adapters
     * instead of Gson's reflective default.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Uri.class, new UriTypeAdapter(true))
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
            .registerTypeAdapter(OffsetDateTime.class, new OffsetDateTimeTypeAdapter())
            .create();

    /**
     * Declared after gson because static fields initialize in text order. Placed above it, the
     * converter factory would receive a null Gson.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build();

    private RetrofitFactory() {
    }

    /**
     * Each call returns a new proxy of the given interface, and all of them share this Retrofit's
     * settings.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
