package com.selvavik.app.apis;

import com.selvavik.app.apis.dtos.TrackingResultDto;
import com.selvavik.app.apis.endpoints.IStatisticsEndpoint;
import com.selvavik.app.apis.helpers.RetrofitFactory;
import com.selvavik.app.helpers.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fire-and-forget tracking calls. Results and failures are ignored, and nothing reports back to
 * the caller.
 */
public class StatisticsApi {
    private static final String TAG = "StatisticsApi";

    private static final IStatisticsEndpoint endpoint = RetrofitFactory.createService(IStatisticsEndpoint.class);

    /**
     * A fresh callback is created per call. Both methods do nothing, so a failed tracking request
     * is dropped silently and never retried.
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

    public static void trackGuideView(String apiToken, int guideId) {
        // The API token is written to the debug log along with the other arguments.
        Logger.d(TAG, "trackGuideView(" + apiToken + ", " + guideId + ")");
        endpoint.trackGuideView(apiToken, guideId).enqueue(getCallback());
    }

    /**
     * progress is sent as given; no range is enforced here.
     */
    public static void trackGuideDownload(String apiToken, int guideId, float progress) {
        Logger.d(TAG, "trackGuideDownload(" + apiToken + ", " + guideId + ", " + progress + ")");
        endpoint.trackGuideDownload(apiToken, guideId, progress).enqueue(getCallback());
    }

    public static void trackChapterStart(String apiToken, int guideId, String chapterId, String contentLanguage) {
        Logger.d(TAG, "trackChapterStart(" + apiToken + ", " + guideId + ", " + chapterId + ", " + contentLanguage + ")");
        endpoint.trackChapterStart(apiToken, guideId, chapterId, contentLanguage).enqueue(getCallback());
    }

    public static void trackChapterEnd(String apiToken, int guideId, String chapterId, String contentLanguage) {
        Logger.d(TAG, "trackChapterEnd(" + apiToken + ", " + guideId + ", " + chapterId + ", " + contentLanguage + ")");
        endpoint.trackChapterEnd(apiToken, guideId, chapterId, contentLanguage).enqueue(getCallback());
    }
}
