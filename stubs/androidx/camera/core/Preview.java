/*
 * Stand-in for androidx.camera.core.Preview (CameraX). The stand-in camera renders no preview
 * stream: PreviewView draws a placeholder, so nothing is handed to the surface provider.
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    private Preview() {
    }

    /**
     * Empty here; CameraX's has onSurfaceRequested.
     */
    public interface SurfaceProvider {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
