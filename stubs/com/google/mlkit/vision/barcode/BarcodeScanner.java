/*
 * Stand-in for com.google.mlkit.vision.barcode.BarcodeScanner (ML Kit barcode scanning, whose
 * detector needs Google Play services): decodes every code of the asked formats in a frame with
 * ZXing. The frame is decoded at once; the Task's listeners run on the main thread, as ML Kit's do.
 */
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeScanner {
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    BarcodeScanner(BarcodeScannerOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        // Only the QR flag is read; ML Kit's other format flags are ignored here.
        if ((options.formats & Barcode.FORMAT_QR_CODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }

    /** ZXing's reader holds nothing native, so there is nothing to release. */
    public void close() {
    }

    /**
     * Decodes on the calling thread, which ML Kit leaves free by detecting in the background.
     */
    public Task<List<Barcode>> process(InputImage image) {
        // One RGBA_8888 plane (see InputImage) -> ARGB pixels
        Image media = image.getMediaImage();
        int width = media.getWidth();
        int height = media.getHeight();
        Image.Plane plane = media.getPlanes()[0];
        ByteBuffer rgba = plane.getBuffer();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * plane.getRowStride() + x * plane.getPixelStride();
                argb[y * width + x] = (rgba.get(i + 3) & 0xff) << 24 | (rgba.get(i) & 0xff) << 16
                        | (rgba.get(i + 1) & 0xff) << 8 | (rgba.get(i + 2) & 0xff);
            }
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, argb)));
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints)) {
                barcodes.add(new Barcode(result));
            }
        } catch (NotFoundException e) {
            // no code in the frame: an empty list
        }
        return Tasks.forResult(barcodes);
    }
}
