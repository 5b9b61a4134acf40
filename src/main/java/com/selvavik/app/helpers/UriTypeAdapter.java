/*
 * Gson adapter that stores a Uri as its string form. When built with cleanup on, it
 * percent-encodes the last path segment of incoming URLs before parsing them. JSON null maps to a
 * null Uri in both directions.
 */
package com.selvavik.app.helpers;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UriTypeAdapter extends TypeAdapter<Uri> {
    private static final String TAG = UriTypeAdapter.class.getSimpleName();

    private final boolean applyCleanup;

    public UriTypeAdapter(boolean applyCleanup) {
        this.applyCleanup = applyCleanup;
    }

    public static String cleanUrlString(String url) {
        // Encodes only the last path segment; spaces become %20, escapes already in it and the
        // query stay as they are
        try {
            // URLEncoder would turn spaces into "+", so spaces anywhere in the URL are hidden
            // behind a placeholder first and become "%20" at the end.
            url = url.replaceAll(" ", "SPACE_PLACEHOLDER");
            // The query starts at the first "?" and is cut off before the last "/" is searched, so
            // slashes in the query don't move the split.
            final String query = url.contains("?") ? url.substring(url.indexOf("?")) : "";
            url = url.substring(0, url.length() - query.length());
            // A URL with no "/" is one segment, which is encoded whole.
            url = url.substring(0, url.lastIndexOf("/") + 1) + URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1), "UTF-8").replaceAll("%25([0-9A-Fa-f]{2})", "%$1") + query;
            url = url.replaceAll("SPACE_PLACEHOLDER", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return url;
    }

    @Override
    public void write(JsonWriter out, Uri value) throws IOException {
        if (value != null) {
            out.value(value.toString());
        } else {
            out.jsonValue(null);
        }
    }

    @Override
    public Uri read(JsonReader in) throws IOException {
        if (in.peek() != JsonToken.NULL) {
            String uri = in.nextString();

            if (applyCleanup) {
                return Uri.parse(cleanUrlString(uri));
            } else {
                return Uri.parse(uri);
            }
        } else {
            in.nextNull();
            return null;
        }
    }
}
