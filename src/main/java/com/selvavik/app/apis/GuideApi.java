/*
 * Fetches guides from a remote guide endpoint and hands the outcome to a caller-supplied
 * two-argument callback. Each public static method builds a request on one shared endpoint proxy
 * and enqueues it with one of three Retrofit callback adapters. The adapter depends on the
 * response shape: a list of guide previews, a single guide, or an array of full guides. Each
 * adapter routes both Retrofit outcomes into a matching handler, which turns a transport failure,
 * a non-2xx status or the body's status field into either a value or an Exception. Nothing is
 * returned directly; results arrive only through the callback once the enqueued call completes.
 */
package com.selvavik.app.apis;

import android.text.TextUtils;

import com.selvavik.app.apis.dtos.GuideDto;
import com.selvavik.app.apis.dtos.GuideListResponseDto;
import com.selvavik.app.apis.dtos.GuidePreviewDto;
import com.selvavik.app.apis.dtos.GuideResponseDto;
import com.selvavik.app.apis.dtos.GuidesResponseDto;
import com.selvavik.app.apis.endpoints.IGuideEndpoint;
import com.selvavik.app.apis.helpers.RetrofitFactory;
import com.selvavik.app.data.GpsLocation;
import com.selvavik.app.helpers.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideApi {
    public static final String TAG = "GuideApi";

    /**
     * Built once when the class is initialized and shared by every request method, so all calls go
     * through this single proxy.
     */
    private static final IGuideEndpoint endpoint = RetrofitFactory.createService(IGuideEndpoint.class);

    /**
     * Receives either a value with a null error or a null value with an error; the three handlers
     * here never pass both as non-null or both as null.
     */
    public interface GuideCallback<T, E> {
        void onResult(T value, E error);
    }

    /**
     * Adapter for the endpoint that returns full guides in bulk, used only by getGuidesBySku; both
     * Retrofit outcomes are forwarded to handleEndpointResponseGuides so the decision logic lives
     * in one place.
     */
    private static class GuidesResponseCallback implements Callback<GuidesResponseDto> {
        private final GuideCallback<GuideDto[], Throwable> callback;

        public GuidesResponseCallback(GuideCallback<GuideDto[], Throwable> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<GuidesResponseDto> call, Response<GuidesResponseDto> response) {
            handleEndpointResponseGuides(call, null, response, callback);
        }

        @Override
        public void onFailure(Call<GuidesResponseDto> call, Throwable t) {
            // Passing a null response makes the handler take its first branch, so a failure
            // reports "unknown error" with t attached as the cause.
            handleEndpointResponseGuides(call, t, null, callback);
        }
    }

    /**
     * Checks run in a fixed order: transport failure, then HTTP status, then the body's own status
     * string. The first two must come first because response is null on failure, and Retrofit
     * gives no parsed body for a non-2xx response.
     */
    private static void handleEndpointResponseGuides(
            Call<GuidesResponseDto> call,
            Throwable t,
            Response<GuidesResponseDto> response,
            GuideCallback<GuideDto[], Throwable> callback) {
        if (t != null || response == null) {
            Logger.d(TAG, "throwable: " + t);
            callback.onResult(null, new Exception("unknown error", t));
            return;
        }

        if (!response.isSuccessful()) {
            callback.onResult(null, new Exception("network error"));
            return;
        }

        // Only a body with status "ok" and a non-null guides array counts as success. For example,
        // status "ok" with guides missing falls through to "internal server error", as do a null
        // body and any status other than "ok" or "error".
        if (response.body() != null && "ok".equals(response.body().getStatus()) && response.body().getGuides() != null) {
            callback.onResult(response.body().getGuides(), null);
        } else if (response.body() != null && "error".equals(response.body().getStatus())) {
            // The server's message becomes the Exception message as is, so a missing message
            // yields an Exception whose message is null.
            callback.onResult(null, new Exception(response.body().getMessage()));
        } else {
            callback.onResult(null, new Exception("internal server error"));
        }
    }

    /**
     * Adapter for single-guide responses, shared by getGuide and getGuideByOldId.
     */
    private static class GuideResponseCallback implements Callback<GuideResponseDto> {
        private final GuideCallback<GuideDto, Throwable> callback;

        public GuideResponseCallback(GuideCallback<GuideDto, Throwable> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<GuideResponseDto> call, Response<GuideResponseDto> response) {
            handleEndpointResponseGuide(call, null, response, callback);
        }

        @Override
        public void onFailure(Call<GuideResponseDto> call, Throwable t) {
            handleEndpointResponseGuide(call, t, null, callback);
        }
    }

    /**
     * Same decision order as handleEndpointResponseGuides, but success needs a non-null guide
     * object in the body rather than an array.
     */
    private static void handleEndpointResponseGuide(
            Call<GuideResponseDto> call,
            Throwable t,
            Response<GuideResponseDto> response,
            GuideCallback<GuideDto, Throwable> callback) {
        if (t != null || response == null) {
            Logger.d(TAG, "throwable: " + t);
            callback.onResult(null, new Exception("unknown error", t));
            return;
        }

        if (!response.isSuccessful()) {
            callback.onResult(null, new Exception("network error"));
            return;
        }

        if (response.body() != null && "ok".equals(response.body().getStatus()) && response.body().getGuide() != null) {
            callback.onResult(response.body().getGuide(), null);
        } else if (response.body() != null && "error".equals(response.body().getStatus())) {
            callback.onResult(null, new Exception(response.body().getMessage()));
        } else {
            callback.onResult(null, new Exception("internal server error"));
        }
    }

    /**
     * Adapter for preview lists, shared by every list-returning method: by tag, language,
     * category, location, newest and recommended.
     */
    private static class GuideListResponseCallback implements Callback<GuideListResponseDto> {
        private final GuideCallback<GuidePreviewDto[], Throwable> callback;

        public GuideListResponseCallback(GuideCallback<GuidePreviewDto[], Throwable> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<GuideListResponseDto> call, Response<GuideListResponseDto> response) {
            handleEndpointResponseGuideList(call, null, response, callback);
        }

        @Override
        public void onFailure(Call<GuideListResponseDto> call, Throwable t) {
            handleEndpointResponseGuideList(call, t, null, callback);
        }
    }

    private static void handleEndpointResponseGuideList(
            Call<GuideListResponseDto> call,
            Throwable t,
            Response<GuideListResponseDto> response,
            GuideCallback<GuidePreviewDto[], Throwable> callback) {
        if (t != null || response == null) {
            Logger.d(TAG, "throwable: " + t);
            callback.onResult(null, new Exception("unknown error", t));
            return;
        }

        if (!response.isSuccessful()) {
            callback.onResult(null, new Exception("network error"));
            return;
        }

        // An empty array still counts as success; only a null list is reported as "internal server
        // error".
        if (response.body() != null && "ok".equals(response.body().getStatus()) && response.body().getGuidelist() != null) {
            callback.onResult(response.body().getGuidelist(), null);
        } else if (response.body() != null && "error".equals(response.body().getStatus())) {
            callback.onResult(null, new Exception(response.body().getMessage()));
        } else {
            callback.onResult(null, new Exception("internal server error"));
        }
    }

    public static void getGuidesByTag(String lang, String tag, GuideCallback<GuidePreviewDto[], Throwable> callback) {
        endpoint.getGuidesByTag(lang, tag).enqueue(new GuideListResponseCallback(callback));
    }

    public static void getGuidesByLanguage(String lang, String language, GuideCallback<GuidePreviewDto[], Throwable> callback) {
        endpoint.getGuidesByLanguage(lang, language).enqueue(new GuideListResponseCallback(callback));
    }

    public static void getGuidesByCategory(String lang, String category, GuideCallback<GuidePreviewDto[], Throwable> callback) {
        endpoint.getGuidesByCategory(lang, category).enqueue(new GuideListResponseCallback(callback));
    }

    /**
     * Shares the getGuidesByLocation name with getGuidesByDistance, and only the fourth argument
     * differs: an int limit here, a double distance there, whose static type picks the overload.
     * gpsLocation must be non-null, because its coordinates are read before the request is built.
     */
    public static void getClosestGuides(String lang, GpsLocation gpsLocation, int limit, GuideCallback<GuidePreviewDto[], Throwable> callback) {
        endpoint.getGuidesByLocation(lang, gpsLocation.getLatitude(), gpsLocation.getLongitude(), limit).enqueue(new GuideListResponseCallback(callback));
    }

    public static void getGuidesByDistance(String lang, GpsLocation gpsLocation, double distanceInMeters, GuideCallback<GuidePreviewDto[], Throwable> callback) {
        endpoint.getGuidesByLocation(lang, gpsLocation.getLatitude(), gpsLocation.getLongitude(), distanceInMeters).enqueue(new GuideListResponseCallback(callback));
    }

    public static void getNewestGuides(String lang, int limit, GuideCallback<GuidePreviewDto[], Throwable> callback) {
        endpoint.getNewestGuides(lang, limit).enqueue(new GuideListResponseCallback(callback));
    }

    public static void getRecommendedGuides(String lang, GuideCallback<GuidePreviewDto[], Throwable> callback) {
        endpoint.getRecommendedGuides(lang).enqueue(new GuideListResponseCallback(callback));
    }

    /**
     * A null code selects the overload that sends no code parameter at all, rather
     * than sending an empty value.
     */
    public static void getGuide(String lang, int guideId, String code, GuideCallback<GuideDto, Throwable> callback) {
        // Only null takes the two-argument path; an empty string is not null and is passed on as a
        // code.
        if (code == null) {
            endpoint.getGuide(lang, guideId).enqueue(new GuideResponseCallback(callback));
        } else {
            endpoint.getGuide(lang, guideId, code).enqueue(new GuideResponseCallback(callback));
        }
    }

    public static void getGuideByOldId(String lang, int oldGuideId, GuideCallback<GuideDto, Throwable> callback) {
        endpoint.getGuideByOldId(lang, oldGuideId).enqueue(new GuideResponseCallback(callback));
    }

    public static void getGuidesBySku(String lang, String[] skus, GuideCallback<GuideDto[], Throwable> callback) {
        // Formats the skus as a bracketed, quoted list. For example, {"a1", "b2"} joins to a1","b2
        // and then becomes ["a1","b2"].
        String filter = String.format("[\"%s\"]", TextUtils.join("\",\"", skus));
        endpoint.getGuidesBySku(lang, filter).enqueue(new GuidesResponseCallback(callback));
    }
}
