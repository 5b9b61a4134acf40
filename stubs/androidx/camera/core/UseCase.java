/*
 * Stand-in for androidx.camera.core.UseCase (CameraX, replaced because the camera is a device this
 * host lacks): the common type of what ProcessCameraProvider.bindToLifecycle takes.
 */
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}
