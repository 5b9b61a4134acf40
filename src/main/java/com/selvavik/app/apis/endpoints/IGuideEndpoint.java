/*
 * Declares the Retrofit calls that load guides. Each is a GET on api.php, with the fixed version
 * and function in the path string and the @Query parameters appended to them. Single-guide calls
 * return GuideResponseDto, list calls return GuideListResponseDto of previews, and the in-app id
 * lookup returns GuidesResponseDto of full guides. Each method returns an unexecuted Call, so
 * nothing is sent until execute or enqueue runs.
 */
package com.selvavik.app.apis.endpoints;

import com.selvavik.app.apis.dtos.GuideListResponseDto;
import com.selvavik.app.apis.dtos.GuideResponseDto;
import com.selvavik.app.apis.dtos.GuidesResponseDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface IGuideEndpoint {

    /**
     * The leading slash makes Retrofit resolve api.php against the base URL's host root, dropping
     * any path the base URL has.
     */
    @GET("/api.php?version=v1.0&function=getGuide")
    Call<GuideResponseDto> getGuide(@Query("lang") String lang, @Query("guideId") int guideId);

    /**
     * Overload that also sends a code; Retrofit leaves a null code out of the query.
     */
    @GET("/api.php?version=v1.0&function=getGuide")
    Call<GuideResponseDto> getGuide(@Query("lang") String lang, @Query("guideId") int guideId, @Query("code") String code);

    @GET("/api.php?version=v1.0&function=getGuideOld")
    Call<GuideResponseDto> getGuideByOldId(@Query("lang") String lang, @Query("oldGuideId") int oldGuideId);

    @GET("/api.php?version=v1.0&function=getGuidesNewest")
    Call<GuideListResponseDto> getNewestGuides(@Query("lang") String lang, @Query("count") int count);

    @GET("/api.php?version=v1.0&function=getGuidesByRecommendation")
    Call<GuideListResponseDto> getRecommendedGuides(@Query("lang") String lang);

    @GET("/api.php?version=v1.0&function=getGuidesByInAppIds")
    Call<GuidesResponseDto> getGuidesBySku(@Query("lang") String lang, @Query("ids") String ids);

    @GET("/api.php?version=v1.0&function=getGuidesByChapterLang")
    Call<GuideListResponseDto> getGuidesByLanguage(@Query("lang") String lang, @Query("chapterLang") String chapterLang);

    @GET("/api.php?version=v1.0&function=getGuidesByCategory")
    Call<GuideListResponseDto> getGuidesByCategory(@Query("lang") String lang, @Query("categoryId") String categoryId);

    @GET("/api.php?version=v1.0&function=getGuidesBySearch")
    Call<GuideListResponseDto> getGuidesByTag(@Query("lang") String lang, @Query("search") String keyword);

    /**
     * Java picks the overload by argument type. getGuidesByLocation(lang, lat, lon, 10) binds the
     * int to count, while 10.0 binds maxDistance, so the server receives a different parameter.
     */
    @GET("/api.php?version=v1.0&function=getGuidesByGeo")
    Call<GuideListResponseDto> getGuidesByLocation(@Query("lang") String lang, @Query("lat") double lat, @Query("lon") double lon, @Query("maxDistance") double maxDistance);

    @GET("/api.php?version=v1.0&function=getGuidesByGeo")
    Call<GuideListResponseDto> getGuidesByLocation(@Query("lang") String lang, @Query("lat") double lat, @Query("lon") double lon, @Query("count") int count);
}
