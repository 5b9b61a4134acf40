/*
 * Keeps downloaded guides in the app's private files directory. Each guide gets a folder named by
 * its numeric id, holding a JSON data file, a base folder for shared assets and one folder per
 * language code, while language flags go to a shared flags folder under metadata. saveGuide()
 * writes the JSON, lists every referenced file not yet on disk and downloads them on a new thread
 * through DownloadRunnable. It returns a handle whose cancel() stops that thread, waits for it and
 * then removes the chosen languages with cleanupGuide(). The localFile() overloads map remote URIs
 * to those folders by their last path segment and fall back to the remote URI.
 */
package com.selvavik.app.services.storage;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvavik.app.data.Chapter;
import com.selvavik.app.data.ChapterLanguage;
import com.selvavik.app.data.Guide;
import com.selvavik.app.helpers.Cancelable;
import com.selvavik.app.helpers.DeleteCallback;
import com.selvavik.app.helpers.DownloadCallback;
import com.selvavik.app.helpers.LocalDateTimeTypeAdapter;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.helpers.UriTypeAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;

public class GuideStorageService {

	public static final String METADATA_DIR = "metadata";
	public static final String FLAGS_DIR = "flags";
	public static final String GUIDES_DIR = "guides";
	public static final String GUIDE_DATA_FILE = "data.json";
	public static final String GUIDE_BASE_DIR = "base";

	private static final String TAG = "GuideStorageService";

	/**
	 * One shared Gson with Uri and LocalDateTime adapters serves both saving and loading, so
	 * data.json is read back in the same formats it was written in.
	 */
	private static final Gson gson = new GsonBuilder()
												.registerTypeAdapter(Uri.class, new UriTypeAdapter(false))
												.registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
												.create();

	/**
	 * Returns an empty array when no guides folder exists. Otherwise it returns one id per entry,
	 * parsed from the folder name in the order listFiles() gives, and a non-numeric entry name
	 * makes Integer.parseInt throw.
	 */
	public static int[] getLocalGuideIds(final Context context) {
		final File privateRootDir = context.getFilesDir();

		final File guidesDir = new File(privateRootDir, GUIDES_DIR);
		if (!guidesDir.exists()) return new int[] {};

		final File[] guides = guidesDir.listFiles();
		final int[] guideIds = new int[guides.length];
		for (int i = 0; i < guides.length; ++i) {
			guideIds[i] = Integer.parseInt(guides[i].getName());
		}

		return guideIds;
	}

	public static boolean isGuideLocal(final Context context, final int guideId) {
		final File privateRootDir = context.getFilesDir();
		final File guidesDir = new File(privateRootDir, GUIDES_DIR);

		if (!guidesDir.exists()) return false;
		return new File(guidesDir, String.valueOf(guideId)).exists();
	}

	public static boolean isGuideLanguageLocal(final Context context, final int guideId, final String langCode) {
		final File privateRootDir = context.getFilesDir();
		final File guidesDir = new File(privateRootDir, GUIDES_DIR);

		if (!guidesDir.exists()) return false;
		File guideDir = new File(guidesDir, String.valueOf(guideId));
		if (!guideDir.exists()) return false;
		return new File(guideDir, langCode).exists();
	}

	/**
	 * Looks up a flag by the URI's last path segment, so a URI ending in de.png maps to
	 * metadata/flags/de.png when that file exists. Otherwise the remote URI comes back unchanged.
	 */
	public static Uri localFile(final Context context, final Uri filename) {
		final File privateRootDir = context.getFilesDir();
		final File metadataDir = new File(privateRootDir, METADATA_DIR);

		final File flagsDir = new File(metadataDir, FLAGS_DIR);
		final File localFile = new File(flagsDir, filename.getLastPathSegment());

		if (localFile.exists()) {
			return Uri.fromFile(localFile);
		} else {
			return filename;
		}
	}

	public static boolean existsFile(final Context context, final int guideId, final String langCode, final Uri file) {
		final File privateRootDir = context.getFilesDir();

		if (privateRootDir.exists()) {
			final File guidesDir = new File(privateRootDir, GUIDES_DIR);

			if (guidesDir.exists()) {
				final File guideDir = new File(guidesDir, String.valueOf(guideId));

				if (guideDir.exists()) {
					final File languageDir = new File(guideDir, langCode);

					if (languageDir.exists() && file.getLastPathSegment() != null) {
						return new File(languageDir, file.getLastPathSegment()).exists();
					}
				}
			}
		}

		return false;
	}

	public static Uri localFile(final Context context, final int guideId, final Uri filename) {
		return localFile(context, guideId, GUIDE_BASE_DIR, filename);
	}

	/**
	 * Unlike existsFile(), this checks only that the language folder exists, so it can return a
	 * file URI for a file not yet downloaded. With no last path segment or no folder, the remote
	 * URI is returned.
	 */
	public static Uri localFile(final Context context, final int guideId, final String langCode, final Uri filename) {
		final File privateRootDir = context.getFilesDir();
		final File guidesDir = new File(privateRootDir, GUIDES_DIR);
		final File guideDir = new File(guidesDir, String.valueOf(guideId));

		final File languageDir = new File(guideDir, langCode);
		if (filename.getLastPathSegment() != null) {
			final File localFile = new File(languageDir, filename.getLastPathSegment());

			if (languageDir.exists()) {
				return Uri.fromFile(localFile);
			}
		}
		return filename;
	}

	/**
	 * Returns null when the file cannot be opened or read, which includes a guide that was never
	 * saved.
	 */
	public static Guide loadGuide(final Context context, final int guideId) {
		final File privateRootDir = context.getFilesDir();
		final File guidesDir = new File(privateRootDir, GUIDES_DIR);
		final File guideDir = new File(guidesDir, String.valueOf(guideId));

		final File guideFile = new File(guideDir, GUIDE_DATA_FILE);
		Logger.d(TAG, "Loading guide from: " + guideFile.getAbsolutePath());
		// The reader is closed after reading. A malformed file makes Gson throw instead of
		// returning null.
		try (final FileReader reader = new FileReader(guideFile)) {
			return gson.fromJson(reader, Guide.class);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Deletes the given language folders. Then, if none of the guide's own languages is still
	 * local, it deletes the whole guide folder with its data file and base assets. It creates
	 * missing folders first and returns false only when that fails; failures while deleting are
	 * not reported.
	 */
	public static boolean cleanupGuide(final Context context, final Guide guide, final String[] languages) {
		final File privateRootDir = context.getFilesDir();
		final File guidesDir = new File(privateRootDir, GUIDES_DIR);

		if (!guidesDir.exists())
			if (!guidesDir.mkdirs())
				return false;

		final File guideDir = new File(guidesDir, String.valueOf(guide.getGuideId()));
		if (!guideDir.exists())
			if (!guideDir.mkdirs())
				return false;

		for (String lang : languages) {
			File languageToDelete = new File(guideDir, lang);
			if (languageToDelete.exists()) {
				deleteFolder(languageToDelete);
			}
		}

		boolean languageFound = false;
		for (ChapterLanguage chapterLanguage : guide.getLanguages()) {
			if (isGuideLanguageLocal(context, guide.getGuideId(), chapterLanguage.getLangCode())) {
				languageFound = true;
				break;
			}
		}

		if (!languageFound) {
			deleteFolder(guideDir);
		}

		return true;
	}

	public static Cancelable saveGuide(final Context context, final Guide guide, final String[] languages, final DownloadCallback callback) {
		final File privateRootDir = context.getFilesDir();
		final File guidesDir = new File(privateRootDir, GUIDES_DIR);

		if (!guidesDir.exists())
			if (!guidesDir.mkdirs()) {
				callback.error();
				return null;
			}

		final File guideDir = new File(guidesDir, String.valueOf(guide.getGuideId()));
		if (!guideDir.exists())
			if (!guideDir.mkdirs()) {
				callback.error();
				return null;
			}

		final File baseDir = new File(guideDir, GUIDE_BASE_DIR);
		if (!baseDir.exists())
			if (!baseDir.mkdirs()) {
				callback.error();
				return null;
			}

		final File metadataDir = new File(privateRootDir, METADATA_DIR);
		final File flagsDir = new File(metadataDir, FLAGS_DIR);
		if (!flagsDir.exists())
			if (!flagsDir.mkdirs()) {
				callback.error();
				return null;
			}

		final File guideFile = new File(guideDir, GUIDE_DATA_FILE);
		try (Writer writer = new BufferedWriter(new FileWriter(guideFile))) {
			// Sets the download date on the passed guide before writing, so the caller's object
			// changes too.
			guide.setDownloadDate(OffsetDateTime.now());
			gson.toJson(guide, writer);
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
			callback.error();
			return null;
		}

		// Files already on disk are skipped, so saving again after a partial or cancelled download
		// fetches only what is missing.
		final ArrayList<DownloadItem> items = new ArrayList<>();
		handleItem(guide.getCoverImg(), baseDir, items);
		handleItem(guide.getCoverImgSmall(), baseDir, items);
		handleItem(guide.getGpx(), baseDir, items);

		final List<String> languageList = Arrays.asList(languages);
		// Only languages named in the languages array are downloaded, and their flags go to the
		// shared flags folder.
		for (ChapterLanguage language : guide.getLanguages()) {
			if (!languageList.contains(language.getLangCode())) {
				continue;
			}

			handleItem(language.getFlag(), flagsDir, items);

			final File languageDir = new File(guideDir, language.getLangCode());
			if (!languageDir.exists())
				if (!languageDir.mkdirs()) {
					callback.error();
					return null;
				}

			for (Chapter chapter: language.getChapters()) {
				handleChapterImage(language, chapter.getPreview(), baseDir, languageDir, items);
				handleChapterImage(language, chapter.getImage(), baseDir, languageDir, items);

				if (chapter.getImageOld() != null) {
					handleChapterImage(language, chapter.getImageOld(), baseDir, languageDir, items);
				}

				handleItem(chapter.getMedia(), languageDir, items);
			}
		}

        // Download callbacks run on this new thread, not on the caller's.
        final DownloadRunnable downloadRunnable = new DownloadRunnable(callback, items.toArray(new DownloadItem[0]));
		final Thread thread = new Thread(downloadRunnable);
		thread.start();

		// Joining the worker before cleanupGuide() means no download is still writing into a
		// folder that is being deleted. The join blocks the caller until the worker's current read
		// returns. Called after the download has finished, cancel() still removes the chosen
		// languages.
		return new Cancelable() {
			@Override
			public void cancel() {
				downloadRunnable.cancel();
				// Waits for the thread to end, which returns at once if it has ended already.
				try {thread.join();}
				catch (InterruptedException ignored) {}
				cleanupGuide(context, guide, languages);
			}
		};
	}

	/**
	 * A URI whose parent segment equals the language code, such as one ending in de/map.jpg for
	 * language de, is stored in the language folder; any other URI goes to base.
	 */
	private static void handleChapterImage(final ChapterLanguage lang, final Uri image,
										   final File baseDir, final File languageDir,
										   final ArrayList<DownloadItem> items) {
		if (image.getPathSegments().size() >= 2 && lang.getLangCode().equals(image.getPathSegments().get(image.getPathSegments().size() - 2))) {
			handleItem(image, languageDir, items);
		} else {
			// Paths without the language code as parent segment go to the base directory.
			handleItem(image, baseDir, items);
		}
	}

	/**
	 * Skips null URIs, URIs without a last path segment and sources already listed, so an image
	 * shared by several chapters is downloaded once, to the first folder it was listed for.
	 */
	private static void handleItem(final Uri source, final File directory,
							   final ArrayList<DownloadItem> items) {

		if (source == null || source.getLastPathSegment() == null) return;

		for (DownloadItem item : items) {
			if (item.getSource().equals(source)) return;
		}

		final File dest = new File(directory, source.getLastPathSegment());
		if (!dest.exists()) {
			items.add(new DownloadItem(dest, source));
		}
	}

	/**
	 * A missing guides folder reports error, while a missing guide folder reports completed as if
	 * it were already deleted. The callback may be null.
	 */
	public static void deleteGuide(final Context context, final int guideId, final DeleteCallback callback) {
		final File privateRootDir = context.getFilesDir();
		final File guidesDir = new File(privateRootDir, GUIDES_DIR);

		if (!guidesDir.exists()) {
			if (callback != null) callback.error();
			return;
		}

		final File guideDir = new File(guidesDir, String.valueOf(guideId));
		if (!guideDir.exists()) {
			if (callback != null) callback.completed();
		} else if (deleteFolder(guideDir)) {
			if (callback != null) callback.completed();
		} else {
			if (callback != null) callback.error();
		}
	}

	/**
	 * Deletes depth-first and stops at the first file or subfolder that cannot be removed, leaving
	 * the rest in place. A folder that does not exist gives false, since listFiles() returns null
	 * and delete() fails.
	 */
	public static boolean deleteFolder(File folder) {
		File[] files = folder.listFiles();
		if(files != null && files.length > 0) {
			for(File file : files) {
				if (file.isDirectory()) {
					if (!deleteFolder(file)) {
						return false;
					}
				} else {
					if (!file.delete()) {
						return false;
					}
				}
			}
		}
		return folder.delete();
	}
}
