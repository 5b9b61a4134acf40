/*
 * Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX): binds use cases to the
 * stand-in camera (androidx.camera.core.Camera), one per lifecycle owner. getInstance answers with
 * a future that is already done, the camera needing no start-up.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final Map<LifecycleOwner, Camera> cameras = new HashMap<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new DoneFuture<>(INSTANCE);
    }

    /** Call on the main thread. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // No main-thread check is made here, unlike CameraX, which throws when bindToLifecycle is
        // called off the main thread.
        Camera camera = cameras.get(owner);
        if (camera == null) {
            camera = new Camera(owner, () -> cameras.remove(owner));
            cameras.put(owner, camera);
        }
        camera.bind(selector, useCases);
        return camera;
    }

    public void unbindAll() {
        for (Camera camera : new ArrayList<>(cameras.values())) {
            camera.release();
        }
    }

    private static final class DoneFuture<V> implements ListenableFuture<V> {
        private final V value;

        DoneFuture(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
