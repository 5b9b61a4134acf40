/*
 * Declares Retrofit GETs that report guide opens, downloads and chapter playback to the server,
 * each answered by a TrackingResultDto.
 */
package com.selvavik.app.apis.endpoints;

import com.selvavik.app.apis.dtos.TrackingResultDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface IStatisticsEndpoint {
    @GET("/api.php?version=v1.0&function=logGuideDataOpen")
    Call<TrackingResultDto> trackGuideView(@Query("lang") String lang, @Query("guideId") int guideId);

    /**
     * The chapter-language id goes out under guide_chapterlang_id, the key ChapterLanguageDto
     * reads it from. The float price is sent in its string form, for example 2.99.
     */
    @GET("/api.php?version=v1.0&function=logGuideChapterDownload")
    Call<TrackingResultDto> trackGuideDownload(@Query("lang") String lang, @Query("guide_chapterlang_id") int chapterLangId, @Query("price") float price);

    /**
     * The start and end calls take the same four values, and the media id is sent under the key
     * that ChapterDto reads its id from.
     */
    @GET("/api.php?version=v1.0&function=trackChapterStart")
    Call<TrackingResultDto> trackChapterStart(@Query("lang") String lang, @Query("guide_chapterlang_media_id") int chapterMediaId, @Query("type") String listeningType, @Query("trigger") String trigger);

    @GET("/api.php?version=v1.0&function=trackChapterEnd")
    Call<TrackingResultDto> trackChapterEnd(@Query("lang") String lang, @Query("guide_chapterlang_media_id") int chapterMediaId, @Query("type") String listeningType, @Query("trigger") String trigger);
}
