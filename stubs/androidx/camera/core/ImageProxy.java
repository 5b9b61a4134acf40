/*
 * Stand-in for androidx.camera.core.ImageProxy (CameraX): a frame handed to an
 * ImageAnalysis.Analyzer. Closing it lets the camera deliver the next frame.
 */
package androidx.camera.core;

import android.media.Image;

/**
 * CameraX's also has getWidth, getHeight, getFormat, getPlanes.
 */
public interface ImageProxy {
    Image getImage();

    ImageInfo getImageInfo();

    void close();
}
