/*
 * Converts a guide preview from the API into the app's GuidePreview, a lighter form than the full
 * guide mapping. It carries the short location and small cover only. Each language is reduced to a
 * summary of code, flag, count and duration with no chapters.
 */
package com.selvavik.app.repositories.mapper;

import com.selvavik.app.apis.dtos.ChapterLanguagePreviewDto;
import com.selvavik.app.apis.dtos.GuidePreviewDto;
import com.selvavik.app.data.ChapterLanguagePreview;
import com.selvavik.app.data.GpsLocation;
import com.selvavik.app.data.GuidePreview;

import java.util.ArrayList;

public class GuidePreviewMapper {
	public static GuidePreview map(GuidePreviewDto guidePreviewDto) {
		GpsLocation gpsLocation = null;
		// Both coordinates must be non-null for a location; otherwise it stays null.
		if(guidePreviewDto.getLng() != null && guidePreviewDto.getLat() != null)
			gpsLocation = new GpsLocation(guidePreviewDto.getLat(), guidePreviewDto.getLng());

		return new GuidePreview(
			guidePreviewDto.getGuideId(),
			guidePreviewDto.getTitle(),
			guidePreviewDto.getLocationShort(),
			guidePreviewDto.getCoverImgSmall(),
			guidePreviewDto.getExhibition(),
			gpsLocation,
			guidePreviewDto.getPrice(),
			guidePreviewDto.getInAppPurchaseId(),
			guidePreviewDto.getPublishDate(),
			guidePreviewDto.isRecommended(),
			map(guidePreviewDto.getChapterLangs())
		);
	}

	/**
	 * Keeps input order and length; an empty array gives an empty result.
	 */
	private static ChapterLanguagePreview[] map(ChapterLanguagePreviewDto[] dto) {
		ArrayList<ChapterLanguagePreview> previews = new ArrayList<ChapterLanguagePreview>();

		for(ChapterLanguagePreviewDto previewDTO : dto) {
			previews.add(map(previewDTO));
		}

		return previews.toArray(new ChapterLanguagePreview[0]);
	}

	private static ChapterLanguagePreview map(ChapterLanguagePreviewDto dto) {
		return new ChapterLanguagePreview(
			dto.getLangCode(),
			dto.getFlag(),
			dto.getCount(),
			dto.getDuration()
		);
	}
}
