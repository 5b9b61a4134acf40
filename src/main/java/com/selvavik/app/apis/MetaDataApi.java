/*
 * Loads text pages and app meta data from a meta-data endpoint and reports each result through a
 * two-argument callback. The two page requests share one callback factory that unwraps the page
 * text, while getMetaData builds its own callback that hands back the whole response body. Both
 * paths check the HTTP status before the body's status string. They differ on transport failure:
 * pages wrap the throwable in an "unknown error" Exception, while meta data passes it through
 * unchanged.
 */
package com.selvavik.app.apis;

import com.selvavik.app.apis.dtos.MetaDataResponseDto;
import com.selvavik.app.apis.dtos.PageResponseDto;
import com.selvavik.app.apis.endpoints.IMetaDataEndpoint;
import com.selvavik.app.apis.helpers.RetrofitFactory;
import com.selvavik.app.helpers.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MetaDataApi {
    private static final String TAG = "MetaDataApi";

    private static final IMetaDataEndpoint endpoint = RetrofitFactory.createService(IMetaDataEndpoint.class);

    public interface MetaDataCallback<T, E> {
        void onResult(T value, E error);
    }

    /**
     * Returns a fresh callback for each request, closing over the caller's callback. Success needs
     * status "ok" and a non-null page, and the caller gets only the page's text, so a page whose
     * text is null is reported with both arguments null.
     */
    private static Callback<PageResponseDto> getPageCallback(final MetaDataCallback<String, Throwable> callback) {
        return new Callback<PageResponseDto>() {
            @Override
            public void onResponse(Call<PageResponseDto> call, Response<PageResponseDto> response) {
                if (!response.isSuccessful()) {
                    callback.onResult(null, new Exception("network error"));
                    return;
                }

                if (response.body() != null && "ok".equals(response.body().getStatus()) && response.body().getPage() != null) {
                    callback.onResult(response.body().getPage().getText(), null);
                } else if (response.body() != null && "error".equals(response.body().getStatus())) {
                    callback.onResult(null, new Exception(response.body().getMessage()));
                } else {
                    callback.onResult(null, new Exception("internal server error"));
                }
            }

            @Override
            public void onFailure(Call<PageResponseDto> call, Throwable t) {
                // Unlike getMetaData, nothing is logged here, and the cause is wrapped rather than
                // forwarded.
                callback.onResult(null, new Exception("unknown error", t));
            }
        };
    }

    public static void getImprint(String language, MetaDataCallback<String, Throwable> callback) {
        endpoint.imprint(language).enqueue(getPageCallback(callback));
    }

    public static void getPrivacy(String language, MetaDataCallback<String, Throwable> callback) {
        endpoint.privacy(language).enqueue(getPageCallback(callback));
    }

    public static void getMetaData(String language, final MetaDataCallback<MetaDataResponseDto, Throwable> callback) {
        Logger.d(TAG, "loading meta data");
        endpoint.metaData(language).enqueue(new Callback<MetaDataResponseDto>() {
            @Override
            public void onResponse(Call<MetaDataResponseDto> call, Response<MetaDataResponseDto> response) {
                // The success log fires for any 2xx response before the body is checked, so it
                // also appears when the body then reports "error".
                if (response.isSuccessful()) {
                    Logger.d(TAG, "loaded meta data successfully");
                    // Unlike the page callback, "ok" alone is enough: no field of the body is
                    // checked for null before the whole body is handed over.
                    if (response.body() != null && "ok".equals(response.body().getStatus())) {
                        callback.onResult(response.body(), null);
                    } else if (response.body() != null && "error".equals(response.body().getStatus())) {
                        callback.onResult(null, new Exception(response.body().getMessage()));
                    } else {
                        callback.onResult(null, new Exception("internal server error"));
                    }
                } else {
                    Logger.d(TAG, "error while loading meta data");
                    callback.onResult(null, new Exception("network error"));
                }
            }

            @Override
            public void onFailure(Call<MetaDataResponseDto> call, Throwable t) {
                Logger.e(TAG, "failed loading meta data", t);
                // The throwable is forwarded as the error itself, so callers see the transport
                // exception directly rather than a wrapper.
                callback.onResult(null, t);
            }
        });
    }
}
