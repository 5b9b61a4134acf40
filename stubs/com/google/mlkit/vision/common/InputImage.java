/*
 * Stand-in for com.google.mlkit.vision.common.InputImage (ML Kit, replaced along with its barcode
 * scanner): wraps a camera frame, an RGBA_8888 android.media.Image as the stand-in camera gives.
 */
package com.google.mlkit.vision.common;

import android.graphics.PixelFormat;
import android.media.Image;

public final class InputImage {
    private final Image mediaImage;

    private InputImage(Image mediaImage) {
        this.mediaImage = mediaImage;
    }

    /** The rotation is not kept: the decoder finds codes at any angle. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        // Only RGBA_8888 frames; ML Kit also takes YUV_420_888 and JPEG.
        if (image.getFormat() != PixelFormat.RGBA_8888) {
            throw new IllegalArgumentException("Unsupported image format " + image.getFormat());
        }
        return new InputImage(image);
    }

    public Image getMediaImage() {
        return mediaImage;
    }
}
