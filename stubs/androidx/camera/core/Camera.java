/*
 * Stand-in for androidx.camera.core.Camera (CameraX) and the device behind it, which this host
 * lacks: one back camera whose scene is the image file (PNG or JPEG) named by the system property
 * selvavik.camera.image. While its lifecycle owner is started, the bound ImageAnalysis use cases
 * get frames of that image; without the property (or with an unreadable file) there are none.
 * ProcessCameraProvider makes one per lifecycle owner.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * CameraX declares Camera as an interface; here it is a class that ProcessCameraProvider builds
 * and drives.
 */
public final class Camera {
    public static final String IMAGE_PROPERTY = "selvavik.camera.image";
    private static final String TAG = "Camera";

    private final LifecycleOwner owner;
    private final Runnable onRelease;
    private final List<ImageAnalysis> analyses = new ArrayList<>();
    private final LifecycleEventObserver observer = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            start();
        } else if (event == Lifecycle.Event.ON_STOP) {
            stop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    };

    /** onRelease runs when the camera is released, by release() or by the owner's destruction. */
    public Camera(LifecycleOwner owner, Runnable onRelease) {
        this.owner = owner;
        this.onRelease = onRelease;
        owner.getLifecycle().addObserver(observer);
    }

    public void bind(CameraSelector selector, UseCase... useCases) {
        if (selector.lensFacing != CameraSelector.LENS_FACING_BACK) {
            throw new IllegalArgumentException("No camera with lens facing " + selector.lensFacing);
        }
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                analyses.add((ImageAnalysis) useCase);
            }
        }
        if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            start();
        }
    }

    public void release() {
        stop();
        analyses.clear();
        owner.getLifecycle().removeObserver(observer);
        onRelease.run();
    }

    /**
     * CameraX streams live frames; here every start decodes one still image again.
     */
    private void start() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (analyses.isEmpty() || path == null) {
            return;
        }
        // Read through a plain stream: decodeFile's own close needs java.io opened to the host.
        Bitmap scene = null;
        try (InputStream in = new FileInputStream(path)) {
            scene = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + path, e);
        }
        if (scene == null) {
            Log.w(TAG, "cannot decode " + path);
            return;
        }
        for (ImageAnalysis analysis : analyses) {
            analysis.start(scene);
        }
    }

    private void stop() {
        for (ImageAnalysis analysis : analyses) {
            analysis.stop();
        }
    }
}
