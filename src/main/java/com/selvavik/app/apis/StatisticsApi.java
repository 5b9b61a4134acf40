/*
 * Reports guide views, guide downloads and chapter start and end events to a statistics endpoint
 * without waiting for or reading any answer. Each public method writes its arguments to the debug
 * log and then enqueues the request with a callback that ignores both response and failure. As a
 * result, callers get no result and errors go unnoticed.
 */
package com.selvavik.app.apis;

import com.selvavik.app.apis.dtos.TrackingResultDto;
import com.selvavik.app.apis.endpoints.IStatisticsEndpoint;
import com.selvavik.app.apis.helpers.RetrofitFactory;
import com.selvavik.app.helpers.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticsApi {
    private static final String TAG = "StatisticsApi";

    /**
     * Created once at class initialization and shared by all four tracking methods.
     */
    private static final IStatisticsEndpoint endpoint = RetrofitFactory.createService(IStatisticsEndpoint.class);

    /**
     * A new no-op callback is created for each call; enqueue needs a callback, but the tracking
     * result is never read.
     */
    private static Callback<TrackingResultDto> getCallback() {
        return new Callback<TrackingResultDto>() {
            @Override
            public void onResponse(Call<TrackingResultDto> call, Response<TrackingResultDto> response) {
                //NOP
            }

            @Override
            public void onFailure(Call<TrackingResultDto> call, Throwable t) {
                //NOP
            }
        };
    }

    public static void trackGuideView(String lang, int guideId) {
        // The language is written to the debug log along with the other arguments.
        Logger.d(TAG, "trackGuideView(" + lang + ", " + guideId + ")");
        endpoint.trackGuideView(lang, guideId).enqueue(getCallback());
    }

    /**
     * price is sent as given; no range is enforced here.
     */
    public static void trackGuideDownload(String lang, int chapterLangId, float price) {
        Logger.d(TAG, "trackGuideDownload(" + lang + ", " + chapterLangId + ", " + price + ")");
        endpoint.trackGuideDownload(lang, chapterLangId, price).enqueue(getCallback());
    }

    /**
     * listeningType and trigger are passed straight through as strings; no set of allowed values
     * is enforced here.
     */
    public static void trackChapterStart(String lang, int chapterMediaId, String listeningType, String trigger) {
        Logger.d(TAG, "trackChapterStart(" + lang + ", " + chapterMediaId + ", " + listeningType + ", " + trigger + ")");
        endpoint.trackChapterStart(lang, chapterMediaId, listeningType, trigger).enqueue(getCallback());
    }

    /**
     * Mirrors trackChapterStart argument for argument; only the endpoint method differs.
     */
    public static void trackChapterEnd(String lang, int chapterMediaId, String listeningType, String trigger) {
        Logger.d(TAG, "trackChapterEnd(" + lang + ", " + chapterMediaId + ", " + listeningType + ", " + trigger + ")");
        endpoint.trackChapterEnd(lang, chapterMediaId, listeningType, trigger).enqueue(getCallback());
    }
}
