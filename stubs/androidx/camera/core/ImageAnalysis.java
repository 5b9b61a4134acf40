/*
 * Stand-in for androidx.camera.core.ImageAnalysis (CameraX): hands the frames of the stand-in
 * camera (Camera) to an Analyzer on the executor given. A frame is an RGBA_8888 android.media.Image
 * of what the camera sees; the next one comes only after the last one is closed.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    /** About 30 frames a second. */
    private static final long FRAME_INTERVAL_MS = 33;

    private final int rotationDegrees;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliverFrame;
    private Executor executor;
    private Analyzer analyzer;
    /** What the running camera sees, as RGBA bytes; null while the camera is stopped. */
    private ByteBuffer scene;
    private int width;
    private int height;
    private boolean frameOpen;

    /**
     * The rotation is set by targetRotation alone, unlike CameraX, which also takes the sensor's
     * orientation into account. ROTATION_90 (1) gives (360 - 90) % 360 = 270, and ROTATION_0 gives
     * 0.
     */
    private ImageAnalysis(int targetRotation) {
        // The stand-in sensor is upright in the display's natural orientation.
        rotationDegrees = (360 - 90 * targetRotation) % 360;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private int targetRotation = Surface.ROTATION_0;

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetRotation);
        }
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        handler.post(deliver);
    }

    synchronized void start(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        scene = ByteBuffer.allocate(argb.length * 4);
        for (int c : argb) {
            // Frames are RGBA_8888, whereas CameraX's ImageAnalysis gives YUV_420_888 by default.
            // Each ARGB pixel, such as 0x80102030, becomes the bytes 10 20 30 80.
            scene.put((byte) (c >> 16)).put((byte) (c >> 8)).put((byte) c).put((byte) (c >>> 24));
        }
        scene.rewind();
        handler.post(deliver);
    }

    synchronized void stop() {
        scene = null;
        handler.removeCallbacks(deliver);
    }

    private void deliverFrame() {
        Executor executor;
        Analyzer analyzer;
        ImageProxy frame;
        synchronized (this) {
            if (scene == null || this.analyzer == null || frameOpen) {
                return;
            }
            frameOpen = true;
            executor = this.executor;
            analyzer = this.analyzer;
            frame = new Frame(new RgbaImage(width, height, scene.asReadOnlyBuffer()));
        }
        executor.execute(() -> analyzer.analyze(frame));
    }

    private synchronized void frameClosed() {
        frameOpen = false;
        if (scene != null) {
            // The next frame follows 33 ms after a close, a fixed pace rather than a camera's own
            // frame rate.
            handler.postDelayed(deliver, FRAME_INTERVAL_MS);
        }
    }

    private final class Frame implements ImageProxy {
        private final Image image;
        private boolean closed;

        Frame(Image image) {
            this.image = image;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return () -> rotationDegrees;
        }

        @Override
        public void close() {
            synchronized (ImageAnalysis.this) {
                if (!closed) {
                    closed = true;
                    frameClosed();
                }
            }
        }
    }

    /** One plane of RGBA bytes, rows without padding. */
    private static final class RgbaImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp = SystemClock.elapsedRealtimeNanos();
        private final Plane[] planes;

        RgbaImage(int width, int height, ByteBuffer rgba) {
            this.width = width;
            this.height = height;
            planes = new Plane[] {new Plane() {
                @Override
                public int getRowStride() {
                    return width * 4;
                }

                @Override
                public int getPixelStride() {
                    return 4;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return rgba;
                }
            }};
        }

        @Override
        public int getFormat() {
            return PixelFormat.RGBA_8888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        // Abstract (hidden) in the platform class: no transform, default scaling.
        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }
}
