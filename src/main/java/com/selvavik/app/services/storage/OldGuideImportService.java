/*
 * Imports guides kept in an older on-disk layout into the app's current guide storage. Each
 * subfolder of a source directory that holds data.json is parsed with Gson into the Old*Dto
 * classes, mapped to Guide, ChapterLanguage and Chapter objects, and written as JSON under the
 * app's guides directory. saveGuide first queues MoveFileItem copy jobs through handleItem and
 * handleChapterImage, then runs them with copy. Each old guide folder is deleted once its copy
 * phase ends, and importGuides deletes the whole source directory and stores the imported ids as
 * the local guide order.
 */
package com.selvavik.app.services.storage;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.selvavik.app.apis.dtos.GpsCircleDto;
import com.selvavik.app.data.Chapter;
import com.selvavik.app.data.ChapterLanguage;
import com.selvavik.app.data.GpsCircle;
import com.selvavik.app.data.GpsLocation;
import com.selvavik.app.data.Guide;
import com.selvavik.app.helpers.LocalDateTimeTypeAdapter;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.helpers.UriTypeAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.LocalDateTime;

public class OldGuideImportService {

    private static final String TAG = OldGuideImportService.class.getSimpleName();

    /**
     * The same instance reads the old data.json files and writes the new Guide JSON, so both sides
     * use the Uri and LocalDateTime adapters registered here.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Uri.class, new UriTypeAdapter(true))
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
            .create();

    /**
     * Import old guides from files from a folder into the app
     *
     * @param context     The context
     * @param sourceDir The folder to import from
     */
    public static void importGuides(Context context, final File sourceDir) {
        // listFiles returns null when sourceDir is not a readable directory; then nothing is
        // deleted and no guide order is saved.
        File[] files = sourceDir.listFiles();
        // Ids are added in the order listFiles returns the folders, and that order becomes the
        // saved guide order.
        List<Integer> guideIds = new ArrayList<>();
        if (files != null) {
            for (File guidePath : files) {
                if (guidePath.isDirectory()) {
                    File dataFile = new File(guidePath, "data.json");
                    // Subfolders without data.json are not imported, but they are still removed by
                    // the folder deletion below.
                    if (dataFile.exists()) {
                        Integer guideId = importGuide(context, guidePath, dataFile);
                        if (guideId != null) {
                            Logger.d(TAG, "received " + guideId);
                            guideIds.add(guideId);
                        }
                    }
                }
            }
            // delete all guides from old folder
            Logger.d(TAG, "deleting " + sourceDir.getAbsolutePath());
            // Runs after the loop whatever the outcome, so folders of guides that failed to import
            // are removed too.
            GuideStorageService.deleteFolder(sourceDir);
            // save guide ids
            KeyValueService.saveIntArray(context, KeyValueService.LOCAL_GUIDES_ORDER, convertIntegers(guideIds));
        }
    }

    /**
     * Unboxes the list into a primitive array, e.g. [12, 7] becomes {12, 7}; the caller adds only
     * non-null ids, so unboxing cannot hit a null.
     */
    private static int[] convertIntegers(List<Integer> integers) {
        int[] ret = new int[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next();
        }
        return ret;
    }

    /**
     * Import a single old guide from a folder into the app
     *
     * @param context   The context
     * @param guidePath The folder to import from
     * @param dataFile  The JSON file within the folder
     * @return Integer guide id or null if import failed
     */
    public static Integer importGuide(Context context, File guidePath, File dataFile) {
        Logger.d(TAG, "Loading guide from: " + dataFile.getAbsolutePath());
        try (FileReader reader = new FileReader(dataFile)) {
            // Gson returns null for an empty file, which makes the next line throw. The catch
            // below turns that, like any other failure, into a null result.
            OldGuideDto guideDto = gson.fromJson(reader, OldGuideDto.class);
            // if publish date is null we set it to January 01 2020
            if (guideDto.getPublishDate() == null) {
                guideDto.setPublishDate(LocalDateTime.of(2020, 1, 1, 0, 0, 0));
            }
            // map reads the chapterlangs and chapters arrays without null checks, so a data.json
            // missing either makes this throw and the method returns null.
            Guide guide = map(guideDto);
            // get language codes from folders
            ArrayList<String> languages = new ArrayList<>();
            // Every entry of the guide folder is taken as a language code, files included. Because
            // data.json itself sits in this folder, the list is never empty when called from
            // importGuides.
            File[] folders = guidePath.listFiles();
            if (folders != null) {
                for (File folder : folders) {
                    // Keeps the last path segment as the code, e.g. ".../old/12/en" gives "en".
                    String[] parts = folder.getAbsolutePath().split("/");
                    Logger.d(TAG, "added lang " + parts[parts.length - 1]);
                    languages.add(parts[parts.length - 1]);
                }
            }
            if (languages.size() > 0) {
                // saveGuide uses this list only as a filter, so a code appears in the new guide
                // only if it is both a folder name here and a langcode in the JSON.
                if (saveGuide(context, guidePath, guide, languages))
                    return guide.getGuideId();
            } else {
                Logger.e(TAG, "no languages found in old guide");
            }
        } catch (Exception e) {
            // Any failure, whether a JSON syntax error, a missing file or a null field
            // dereferenced during mapping or saving, is logged and turned into a null result.
            Logger.e(TAG, e);
        }
        return null;
    }

    /**
     * Queues a copy from source to localDir/fileName. Nothing is queued when source is null, when
     * the same source file is already queued (the first destination wins), or when the target
     * already exists.
     */
    private static void handleItem(File source, String fileName, File localDir, ArrayList<MoveFileItem> moveItems) {
        if (source != null) {
            for (MoveFileItem item : moveItems) {
                // Deduplicates by source only, so a chapter whose preview and image name the same
                // file copies it once.
                if (item.getSource().equals(source)) {
                    return;
                }
            }
            File target = new File(localDir, fileName);
            // copy fails if its destination already exists, so queuing such a target would make
            // the whole guide fail.
            if (!target.exists()) {
                moveItems.add(new MoveFileItem(target, source));
            }
        }
    }

    /**
     * Picks the folder from the image Uri: if its second-to-last segment equals the language code
     * the file goes to langDir, otherwise to baseDir. With langCode "en", "x/en/a.jpg" goes to the
     * language folder while "x/a.jpg" or "x/de/a.jpg" goes to the base folder. The source path is
     * built by the caller under the language folder in both cases.
     */
    private static void handleChapterImage(ChapterLanguage langData, Uri imageUri, File source, File baseDir, File langDir, ArrayList<MoveFileItem> moveItems) {
        // The size check comes first, so Uris with fewer than two segments never reach the
        // get(size - 2) lookup.
        if (imageUri.getPathSegments().size() < 2 ||
                !langData.getLangCode().equals(imageUri.getPathSegments().get(imageUri.getPathSegments().size() - 2))) {
            // image does not have a language
            handleItem(source, imageUri.getLastPathSegment(), baseDir, moveItems);
        } else {
            handleItem(source, imageUri.getLastPathSegment(), langDir, moveItems);
        }
    }

    /**
     * Source file names are looked up with spaces removed, e.g. "my image.jpg" is read as
     * "myimage.jpg". The target keeps the unmodified name.
     */
    private static String clean(String path) {
        return path.replace(" ", "");
    }

    /**
     * Builds guides/<id>/ with a base folder, the data file and one folder per chosen language.
     * Returns false if a folder cannot be created, the data file cannot be written, or a copy
     * fails.
     */
    private static boolean saveGuide(Context context, File guidePath, Guide guide, List<String> chosenLanguages) {
        // save in guide id folder
        File appFiles = context.getFilesDir();
        File guidesDir = new File(appFiles, GuideStorageService.GUIDES_DIR);
        // Checks exists first because mkdirs returns false for a directory that is already there.
        if (!guidesDir.exists() && !guidesDir.mkdirs()) {
            return false;
        }
        File guideFolder = new File(guidesDir, String.valueOf(guide.getGuideId()));
        if (!guideFolder.exists() && !guideFolder.mkdirs()) {
            return false;
        }
        File baseFolder = new File(guideFolder, GuideStorageService.GUIDE_BASE_DIR);
        if (!baseFolder.exists() && !baseFolder.mkdirs()) {
            return false;
        }
        File dataFile = new File(guideFolder, GuideStorageService.GUIDE_DATA_FILE);
        // A data file left from an earlier import of the same id is removed before the new one is
        // written.
        if (dataFile.exists()) {
            dataFile.delete();
        }
        try (Writer writer = new BufferedWriter(new FileWriter(dataFile))) {
            gson.toJson(guide, writer);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // These early returns leave the old guide folder and any folders already created here
            // in place.
            return false;
        }
        // move files
        // collect the files to copy into the new guide folder
        ArrayList<MoveFileItem> moveItems = new ArrayList<>();
        // get base files
        // cover image
        handleItem(new File(guidePath, clean(guide.getCoverImg().getLastPathSegment())), guide.getCoverImg().getLastPathSegment(), baseFolder, moveItems);
        // cover image small
        handleItem(new File(guidePath, clean(guide.getCoverImgSmall().getLastPathSegment())), guide.getCoverImgSmall().getLastPathSegment(), baseFolder, moveItems);
        // Languages in the JSON that are not among the chosen codes get no folder and contribute
        // no files.
        for (ChapterLanguage chapterLanguage : guide.getLanguages()) {
            // Language-specific sources are read from guidePath/<langCode>, while the cover images
            // above are read from guidePath itself.
            File langPath = new File(guidePath, chapterLanguage.getLangCode());
            if (chosenLanguages.contains(chapterLanguage.getLangCode())) {
                File langFolder = new File(guideFolder, chapterLanguage.getLangCode());
                if (!langFolder.exists() && !langFolder.mkdirs()) {
                    return false;
                }
                // gpx
                if (guide.getGpx() != null) {
                    // The guide's gpx is taken from the first language by map. It is looked up in
                    // each chosen language's folder and always targeted at the base folder.
                    handleItem(new File(langPath, clean(guide.getGpx().getLastPathSegment())), guide.getGpx().getLastPathSegment(), baseFolder, moveItems);
                }
                // chapter
                for (Chapter chapter : chapterLanguage.getChapters()) {
                    // chapter preview
                    handleChapterImage(chapterLanguage, chapter.getPreview(), new File(langPath, clean(chapter.getPreview().getLastPathSegment())), baseFolder, langFolder, moveItems);
                    // chapter image
                    handleChapterImage(chapterLanguage, chapter.getImage(), new File(langPath, clean(chapter.getImage().getLastPathSegment())), baseFolder, langFolder, moveItems);
                    // chapter image old
                    if (chapter.getImageOld() != null) {
                        // Only imageOld is null-checked. A null preview, image or media throws
                        // here and ends the import in importGuide's catch.
                        handleChapterImage(chapterLanguage, chapter.getImageOld(), new File(langPath, clean(chapter.getImageOld().getLastPathSegment())), baseFolder, langFolder, moveItems);
                    }
                    // media with language
                    handleItem(new File(langPath, clean(chapter.getMedia().getLastPathSegment())), chapter.getMedia().getLastPathSegment(), langFolder, moveItems);
                }
            }
        }

        // copy files from the old folder into the new guide folder
        boolean moveFailed = false;
        // Copies in queue order and stops at the first failure.
        for (MoveFileItem item : moveItems) {
            Logger.d(TAG, "moving " + item.getSource().getAbsolutePath() + " to " + item.getLocal().getAbsolutePath());
            if (!copy(item.getSource(), item.getLocal())) {
                Logger.d(TAG, "error moving " + item.getSource().getAbsolutePath() + " to " + item.getLocal().getAbsolutePath());
                moveFailed = true;
                break;
            }
        }
        if (moveFailed) {
            // delete new guide folder
            Logger.d(TAG, "deleting " + guideFolder.getAbsolutePath());
            // On failure the entire new guide folder, including the data file written above, is
            // removed so no partial guide remains.
            GuideStorageService.deleteFolder(guideFolder);
        }

        // delete from old folder
        Logger.d(TAG, "deleting " + guidePath.getAbsolutePath());
        // The old folder is deleted whether or not the copy succeeded.
        GuideStorageService.deleteFolder(guidePath);
        return !moveFailed;
    }

    /**
     * Copies source into a newly created dest and returns false rather than throwing on any I/O
     * problem.
     */
    public static boolean copy(File source, File dest) {
        try {
            // createNewFile returns false when dest already exists, so an existing file is never
            // overwritten.
            if (!dest.createNewFile()) {
                Logger.e(TAG, "could not create " + dest.getAbsolutePath());
                return false;
            }
        } catch (IOException e) {
            Logger.e(TAG, "creating files failed", e);
            return false;
        }
        // If source does not exist, FileInputStream throws here, leaving an empty dest behind and
        // returning false.
        try (FileChannel out = new FileOutputStream(dest).getChannel()) {
            try (FileChannel in = new FileInputStream(source).getChannel()) {
                // Transfers from position 0 for the source's full size as read at this moment.
                in.transferTo(0, in.size(), out);
                in.close();
            }
        } catch (IOException e) {
            Logger.e(TAG, "Channels failed", e);
            return false;
        }
        return true;
    }

    /**
     * A GpsLocation is built only when both lat and lon were present; otherwise the guide gets
     * null. The isStreamable, isHasAutoplay and isRecommended values come from DTO getters that
     * return constants, not from the JSON.
     */
    private static Guide map(OldGuideDto guideDto) {
        GpsLocation gpsLocation = null;
        Uri gpx = null;
        if (guideDto.getLng() != null && guideDto.getLat() != null) {
            gpsLocation = new GpsLocation(guideDto.getLat(), guideDto.getLng());
        }
        // getLanguages() is not null-checked, so a missing chapterlangs array throws here. An
        // empty array leaves gpx null.
        if (guideDto.getLanguages().length > 0) {
            gpx = guideDto.getLanguages()[0].getGpx();
        }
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
                gpx,
                map(guideDto.getLanguages())
        );
    }

    /**
     * Keeps the JSON order of languages.
     */
    private static ChapterLanguage[] map(OldChapterLanguageDto[] chapterLanguageDto) {
        ArrayList<ChapterLanguage> languages = new ArrayList<>();
        for (OldChapterLanguageDto dto : chapterLanguageDto) {
            languages.add(map(dto));
        }
        return languages.toArray(new ChapterLanguage[0]);
    }

    private static ChapterLanguage map(OldChapterLanguageDto chapterLanguageDto) {
        return new ChapterLanguage(
                chapterLanguageDto.getChapterLanguageId(),
                chapterLanguageDto.getLangCode(),
                chapterLanguageDto.getLanguage(),
                chapterLanguageDto.getFlag(),
                chapterLanguageDto.getCount(),
                chapterLanguageDto.getDuration(),
                map(chapterLanguageDto.getChapters()));
    }

    /**
     * Keeps the JSON order of chapters; a language without a chapters array throws here.
     */
    private static Chapter[] map(OldChapterDto[] chapterDto) {
        ArrayList<Chapter> chapters = new ArrayList<>();
        for (OldChapterDto dto : chapterDto) {
            chapters.add(map(dto));
        }
        return chapters.toArray(new Chapter[0]);
    }

    /**
     * Every imported chapter gets id -1 from getId and an empty GpsCircle array, whatever
     * gps_coordinates held.
     */
    private static Chapter map(OldChapterDto chapterDto) {
        return new Chapter(
                chapterDto.getNumber(),
                chapterDto.getId(),
                chapterDto.getName(),
                chapterDto.getMedia(),
                chapterDto.getPreview(),
                chapterDto.getImage(),
                chapterDto.getImageOld(),
                chapterDto.getDuration(),
                chapterDto.getOrder(),
                new GpsCircle[0]
        );
    }

    /**
     * One queued copy job. The constructor takes the destination (local) first and the source
     * second, which is the order handleItem passes them. equals and hashCode use both files.
     */
    public static class MoveFileItem {
        private final File local;
        private final File source;

        public MoveFileItem(File local, File source) {
            this.local = local;
            this.source = source;
        }

        public File getLocal() {
            return local;
        }

        public File getSource() {
            return source;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MoveFileItem that = (MoveFileItem) o;
            return local.equals(that.local) &&
                    source.equals(that.source);
        }

        @Override
        public int hashCode() {
            return Objects.hash(local, source);
        }
    }

    public class OldGuideDto {

        private String title;
        @SerializedName("location_short")
        private String locationShort;
        private String location;
        @SerializedName("coverimg_small")
        private Uri coverImgSmall;
        @SerializedName("coverimg")
        private Uri coverImg;
        private String street;
        private String exhibition;
        @SerializedName("guide_id")
        private int guideId;
        /**
         * The old format's "lon" key is read into lng.
         */
        @SerializedName("lon")
        private Double lng;
        private Double lat;
        private float price;
        @SerializedName("inapp_purchase_id")
        private String inAppPurchaseId;
        @SerializedName("publish_date")
        private LocalDateTime publishDate;
        @SerializedName("info_text")
        private String info;
        @SerializedName("show_keypad")
        private boolean showKeypad;
        @SerializedName("show_qrcode")
        private boolean showQrCode;
        @SerializedName("show_nfc")
        private boolean showNfc;
        @SerializedName("activate_silentphonespeaker")
        private boolean isSilent;
        @SerializedName("chapterlangs")
        private OldChapterLanguageDto[] languages;

        public int getGuideId() {
            return guideId;
        }

        public void setGuideId(int guideId) {
            this.guideId = guideId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLocationShort() {
            return locationShort;
        }

        public void setLocationShort(String locationShort) {
            this.locationShort = locationShort;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public Uri getCoverImgSmall() {
            return coverImgSmall;
        }

        public void setCoverImgSmall(Uri coverImgSmall) {
            this.coverImgSmall = coverImgSmall;
        }

        public Uri getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(Uri coverImg) {
            this.coverImg = coverImg;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getExhibition() {
            return exhibition;
        }

        public void setExhibition(String exhibition) {
            this.exhibition = exhibition;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getInAppPurchaseId() {
            return inAppPurchaseId;
        }

        public void setInAppPurchaseId(String inAppPurchaseId) {
            this.inAppPurchaseId = inAppPurchaseId;
        }

        public LocalDateTime getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(LocalDateTime publishDate) {
            this.publishDate = publishDate;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public boolean isSilent() {
            return isSilent;
        }

        public void setSilent(boolean silent) {
            isSilent = silent;
        }

        public boolean isShowKeypad() {
            return showKeypad;
        }

        public void setShowKeypad(boolean showKeypad) {
            this.showKeypad = showKeypad;
        }

        public boolean isShowQrCode() {
            return showQrCode;
        }

        public void setShowQrCode(boolean showQrCode) {
            this.showQrCode = showQrCode;
        }

        public boolean isShowNfc() {
            return showNfc;
        }

        public void setShowNfc(boolean showNfc) {
            this.showNfc = showNfc;
        }

        /**
         * Always true, independent of the JSON.
         */
        public boolean isStreamable() {
            return true;
        }

        public OldChapterLanguageDto[] getLanguages() {
            return languages;
        }

        public void setLanguages(OldChapterLanguageDto[] languages) {
            this.languages = languages;
        }

        /**
         * Always true, independent of the JSON.
         */
        public boolean isHasAutoplay() {
            return true;
        }

        /**
         * Always false, independent of the JSON.
         */
        public boolean isRecommended() {
            return false;
        }
    }

    /**
     * One language entry of an old guide. langCode is matched against folder names in the old
     * guide folder and becomes the name of the new language folder.
     */
    public class OldChapterLanguageDto {
        // iso code
        @SerializedName("langcode")
        private String langCode;
        @SerializedName("guide_chapterlang_id")
        private int chapterLanguageId;
        private String language;
        /**
         * Read per language, but map uses only the first language's value for the whole guide.
         */
        @SerializedName("gpx_file")
        private Uri gpx;
        private Uri flag;
        private int count;
        @SerializedName("duration_sec")
        private long duration;
        private OldChapterDto[] chapters;

        public String getLangCode() {
            return langCode;
        }

        public void setLangCode(String langCode) {
            this.langCode = langCode;
        }

        public Uri getFlag() {
            return flag;
        }

        public void setFlag(Uri flag) {
            this.flag = flag;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getChapterLanguageId() {
            return chapterLanguageId;
        }

        public void setChapterLanguageId(int chapterLanguageId) {
            this.chapterLanguageId = chapterLanguageId;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public Uri getGpx() {
            return gpx;
        }

        public void setGpx(Uri gpx) {
            this.gpx = gpx;
        }

        public OldChapterDto[] getChapters() {
            return chapters;
        }

        public void setChapters(OldChapterDto[] chapters) {
            this.chapters = chapters;
        }
    }

    /**
     * One chapter of an old guide as read from JSON.
     */
    public class OldChapterDto {
        private String number;
        private String name;
        @SerializedName("image_small")
        private Uri preview;
        private Uri image;
        @SerializedName("media_path")
        private Uri media;
        @SerializedName("duration_sec")
        private long duration;
        @SerializedName("sortorder")
        private int order;
        @SerializedName("image_old")
        private Uri imageOld;
        /**
         * Parsed from the JSON but not used: getGpsCoordinates returns an empty array.
         */
        @SerializedName("gps_coordinates")
        private GpsCircleDto[] gpsCoordinates;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Uri getMedia() {
            return media;
        }

        public void setMedia(Uri media) {
            this.media = media;
        }

        public Uri getPreview() {
            return preview;
        }

        public void setPreview(Uri preview) {
            this.preview = preview;
        }

        public Uri getImage() {
            return image;
        }

        public void setImage(Uri image) {
            this.image = image;
        }

        public Uri getImageOld() {
            return imageOld;
        }

        public void setImageOld(Uri imageOld) {
            this.imageOld = imageOld;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        /**
         * Always -1; the old format supplies no chapter id here.
         */
        public int getId() {
            return -1;
        }

        public GpsCircleDto[] getGpsCoordinates() {
            return new GpsCircleDto[0];
        }
    }
}
