/*
 * Stand-in for androidx.camera.core.ImageInfo (CameraX): metadata of a frame from ImageAnalysis.
 */
package androidx.camera.core;

/**
 * CameraX's ImageInfo also has getTimestamp.
 */
public interface ImageInfo {
    int getRotationDegrees();
}
