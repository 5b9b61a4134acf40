/*
 * Converts a guide received from the API into the app's Guide object, walking down through its
 * languages, their chapters and each chapter's GPS circles with overloaded static map methods. The
 * public entry point builds the top-level fields and hands the languages array to the array
 * overloads. Each array overload maps every element in input order through the single-object
 * overload for that type. No state is kept between calls.
 */
package com.selvavik.app.repositories.mapper;

import android.net.Uri;

import com.selvavik.app.apis.dtos.ChapterDto;
import com.selvavik.app.apis.dtos.ChapterLanguageDto;
import com.selvavik.app.apis.dtos.GpsCircleDto;
import com.selvavik.app.apis.dtos.GuideDto;
import com.selvavik.app.data.Chapter;
import com.selvavik.app.data.ChapterLanguage;
import com.selvavik.app.data.GpsCircle;
import com.selvavik.app.data.GpsLocation;
import com.selvavik.app.data.Guide;

import java.util.ArrayList;

public class GuideMapper {
	public static Guide map(GuideDto guideDto) {
		// A location is built only when both latitude and longitude are present; a guide with just
		// one of them gets a null location.
		GpsLocation gpsLocation = null;
		if(guideDto.getLng() != null && guideDto.getLat() != null)
			gpsLocation = new GpsLocation(guideDto.getLat(), guideDto.getLng());

		Uri previewFile = null;
		// The preview file is the GPX Uri of the first language alone, and stays null for an empty
		// languages array; a null array would throw here.
		if(guideDto.getLanguages().length > 0)
			previewFile = guideDto.getLanguages()[0].getGpx();

		// Arguments are positional and must follow the Guide constructor's order; the slot after
		// the publish date is always passed null.
		return new Guide(
			guideDto.getGuideId(),
			guideDto.getTitle(),
			guideDto.getLocation(),
			guideDto.getLocationShort(),
			guideDto.getStreet(),
			guideDto.getCoverImgSmall(),
			guideDto.getCoverImg(),
			guideDto.getExhibition(),
			gpsLocation,
			guideDto.getPrice(),
			guideDto.getInAppPurchaseId(),
			guideDto.getPublishDate(),
			null,
			guideDto.getInfo(),
			guideDto.isRecommended(),
			guideDto.isSilent(),
			guideDto.isShowKeypad(),
			guideDto.isShowQrCode(),
			guideDto.isShowNfc(),
			guideDto.isStreamable(),
			guideDto.isHasAutoplay(),
			previewFile,
			map(guideDto.getLanguages())
		);
	}

	/**
	 * For example, three language DTOs give a three-element array in the same order, and an empty
	 * input gives an empty array.
	 */
	private static ChapterLanguage[] map(ChapterLanguageDto[] chapterLanguageDto) {
		ArrayList<ChapterLanguage> languages = new ArrayList<ChapterLanguage>();

		for(ChapterLanguageDto dto : chapterLanguageDto) {
			languages.add(map(dto));
		}

		// A zero-length array lets toArray allocate one of the list's exact size.
		return languages.toArray(new ChapterLanguage[0]);
	}

	private static ChapterLanguage map(ChapterLanguageDto dto) {
		return new ChapterLanguage(
			dto.getChapterLanguageId(),
			dto.getLangCode(),
			dto.getLanguage(),
			dto.getFlag(),
			dto.getCount(),
			dto.getDuration(),
			map(dto.getChapters())
		);
	}

	private static Chapter[] map(ChapterDto[] chapterDTO) {
		ArrayList<Chapter> chapters = new ArrayList<Chapter>();

		for(ChapterDto dto : chapterDTO) {
			chapters.add(map(dto));
		}

		return chapters.toArray(new Chapter[0]);
	}

	/**
	 * The chapter's GPS circles are mapped through the array overload, so each chapter carries its
	 * own trigger areas.
	 */
	private static Chapter map(ChapterDto dto) {
		return new Chapter(
			dto.getNumber(),
			dto.getId(),
			dto.getName(),
			dto.getMedia(),
			dto.getPreview(),
			dto.getImage(),
			dto.getImageOld(),
			dto.getDuration(),
			dto.getOrder(),
			map(dto.getGpsCoordinates())
		);
	}

	private static GpsCircle[] map(GpsCircleDto[] circlesDto) {
		ArrayList<GpsCircle> circles = new ArrayList<GpsCircle>();

		for(GpsCircleDto dto : circlesDto) {
			circles.add(map(dto));
		}

		return circles.toArray(new GpsCircle[0]);
	}

	private static GpsCircle map(GpsCircleDto dto) {
		// Latitude, longitude and radius are copied as they are, with no range check.
		return new GpsCircle(dto.getLatitude(), dto.getLongitude(), dto.getRadius());
	}
}
