/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps). Like
 * the real one it works once a map exists (SupportMapFragment initializes it), and fromResource
 * takes bitmap resources only: a vector or other drawable fails to decode.
 */
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

public final class BitmapDescriptorFactory {
    private static Resources resources;

    private BitmapDescriptorFactory() {
    }

    /** Stand-in only: called by SupportMapFragment when it creates its map. */
    public static void initialize(Resources mapResources) {
        resources = mapResources;
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        if (resources == null) {
            throw new IllegalStateException("BitmapDescriptorFactory is not initialized: no map yet");
        }
        TypedValue file = new TypedValue();
        resources.getValue(resourceId, file, true);
        // An XML drawable (vector, shape) is no bitmap: decodeResource gives null for it on a device,
        // though Robolectric's legacy graphics would make up a bitmap.
        Bitmap bitmap = file.string != null && file.string.toString().endsWith(".xml")
                ? null : BitmapFactory.decodeResource(resources, resourceId);
        if (bitmap == null) {
            throw new IllegalArgumentException("Failed to decode image. The provided image must be a Bitmap.");
        }
        return new BitmapDescriptor(bitmap);
    }
}
