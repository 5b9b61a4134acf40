/*
 * Stand-in for com.google.mlkit.vision.barcode.Barcode (ML Kit barcode scanning): a code found in
 * an image, its content typed by ZXing's result parser.
 */
package com.google.mlkit.vision.barcode;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.URIParsedResult;

public final class Barcode {
    public static final int FORMAT_QR_CODE = 256;
    public static final int TYPE_URL = 8;
    /** Any content type but a URL (the app reads no other). */
    private static final int TYPE_OTHER = 0;

    private final int valueType;
    private final UrlBookmark url;

    Barcode(Result result) {
        ParsedResult parsed = ResultParser.parseResult(result);
        if (parsed instanceof URIParsedResult) {
            valueType = TYPE_URL;
            url = new UrlBookmark(((URIParsedResult) parsed).getURI());
        } else {
            // Any non-URL content gets 0; ML Kit gives its own type, such as TYPE_TEXT.
            valueType = TYPE_OTHER;
            url = null;
        }
    }

    public int getValueType() {
        return valueType;
    }

    /** The URL, or null when the value type isn't TYPE_URL. */
    public UrlBookmark getUrl() {
        return url;
    }

    public static final class UrlBookmark {
        private final String url;

        UrlBookmark(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
