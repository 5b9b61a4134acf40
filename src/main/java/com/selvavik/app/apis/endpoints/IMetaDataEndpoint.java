/*
 * Declares Retrofit GETs for app metadata and two static pages. Each page key is fixed in the
 * path, so only the lang query changes from call to call.
 */
package com.selvavik.app.apis.endpoints;

import com.selvavik.app.apis.dtos.MetaDataResponseDto;
import com.selvavik.app.apis.dtos.PageResponseDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface IMetaDataEndpoint {
    @GET("/api.php?version=v1.0&function=getMeta")
    Call<MetaDataResponseDto> metaData(@Query("lang") String lang);

    @GET("/api.php?version=v1.0&function=getPage&key=appinfo")
    Call<PageResponseDto> imprint(@Query("lang") String lang);

    @GET("/api.php?version=v1.0&function=getPage&key=data-privacy-google")
    Call<PageResponseDto> privacy(@Query("lang") String lang);
}
