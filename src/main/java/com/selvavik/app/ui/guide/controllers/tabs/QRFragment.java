/*
 * Shows a back-camera preview and scans each analysis frame for QR codes. A URL code whose parsed
 * data names the guide that is open selects the matching chapter in the shared guide view model.
 * onResume checks camera permission on every resume: it either asks for it, shows a rationale
 * dialog, or starts the preview. The permission callback also starts the preview. startPreview
 * gets the camera provider asynchronously and, on the main thread, binds a preview and an image
 * analyzer to the view lifecycle. onPause cancels a provider request that is still pending.
 */
package com.selvavik.app.ui.guide.controllers.tabs;

import static android.Manifest.permission.CAMERA;

import android.app.AlertDialog;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.selvavik.app.R;
import com.selvavik.app.data.UriData;
import com.selvavik.app.databinding.GuideQrFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.guide.models.ChapterViewModel;
import com.selvavik.app.ui.guide.models.GuideViewModel;
import com.selvavik.app.ui.helpers.SelvavikFragment;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class QRFragment extends SelvavikFragment {

    public static final String TAG = QRFragment.class.getSimpleName();

    private GuideViewModel viewModel;
    private GuideQrFragmentBinding binding;
    /**
     * Set to true only by the permission callback after a refusal and never reset here, so for
     * this fragment instance onResume makes no second direct request.
     */
    private boolean permissionDenied;

    /**
     * Takes no arguments, because all guide state comes from the parent fragment's view model.
     */
    public static Fragment newInstance() {
        return new QRFragment();
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. A denied request is remembered, so the "need camera access"
     * text stays visible and the resume that follows doesn't ask again at once.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    Logger.d(TAG, "permission granted");
                    // A grant starts the camera at once rather than waiting for the next resume.
                    startPreview();
                } else {
                    permissionDenied = true;
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView (" + this.hashCode() + ")");
        // Scoped to the parent fragment, so this tab shares one GuideViewModel with its sibling
        // tabs; the fragment must therefore be hosted inside a parent fragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(GuideViewModel.class);
        // Not attached here, because the fragment manager adds the returned root itself.
        binding = GuideQrFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Replaced on each startPreview and cleared by onPause; null when no request has been made
     * since the last pause.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * The ML Kit client from the latest start, kept so the next start can close it.
     */
    private BarcodeScanner barcodeScanner;

    /**
     * Called from onResume when permission is already held, and from the permission callback.
     * Because each run unbinds every use case before binding new ones, repeated calls replace the
     * camera setup instead of stacking it.
     */
    private void startPreview() {
        Logger.d(TAG, "startPreview");
        binding.needCameraAccessTextView.setVisibility(View.GONE);

        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
        // onPause may cancel and clear the field before the listener runs, so it keeps its own.
        final ListenableFuture<ProcessCameraProvider> providerFuture = cameraProviderFuture;

        // Runs on the main executor, so binding and reading the preview view happen on the UI
        // thread.
        cameraProviderFuture.addListener(() -> {
            Logger.d(TAG, "cameraProviderFuture.Listener");
            try {
                // The future is complete when the listener runs, so this does not block; if
                // onPause cancelled it, a CancellationException is thrown and caught below.
                ProcessCameraProvider cameraProvider = providerFuture.get();

                Preview preview = new Preview.Builder().build();
                CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();

                // Restricting formats to QR means other barcode types are never reported.
                BarcodeScannerOptions barcodeOptions = new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(
                                Barcode.FORMAT_QR_CODE)
                        .build();

                // The scanner of an earlier start is closed as this one replaces it.
                if (this.barcodeScanner != null) {
                    this.barcodeScanner.close();
                }
                // The analyzer lambda captures this local, so each analyzer keeps using the
                // scanner created with it even after the field is replaced.
                BarcodeScanner barcodeScanner = BarcodeScanning.getClient(barcodeOptions);
                this.barcodeScanner = barcodeScanner;

                // The target rotation is taken from the preview's display, so analysis frames
                // follow the screen orientation.
                ImageAnalysis imageAnalyzer = new ImageAnalysis.Builder()
                        .setTargetRotation(binding.preview.getDisplay().getRotation()).build();
                // With ImageAnalysis defaults, no new frame is delivered until the current
                // ImageProxy is closed, so every path below must close it or scanning stalls.
                imageAnalyzer.setAnalyzer(ContextCompat.getMainExecutor(requireContext()), (ImageProxy imageProxy) ->
                {
                    Image mediaImage = imageProxy.getImage();
                    if (mediaImage != null) {
                        InputImage image =
                                InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
                        barcodeScanner.process(image)
                                .addOnSuccessListener(barcodes -> {
                                    // Non-URL barcodes are skipped, and the loop stops at the
                                    // first URL barcode whether or not it matches.
                                    for (Barcode barcode : barcodes) {
                                        if (barcode.getValueType() == Barcode.TYPE_URL) {
                                            // The guide id is read per result, so a code is
                                            // compared with whichever guide is open now.
                                            int guideId = viewModel.getGuideId();
                                            Uri uri = Uri.parse(barcode.getUrl().getUrl());
                                            if (uri == null)
                                                continue;
                                            Logger.d(TAG, "found uri in barcode: " + uri.toString());

                                            UriData uriInfo = UriData.parse(uri);
                                            if (uriInfo == null)
                                                continue;
                                            // A code for another guide is ignored, but the break
                                            // below still ends the loop: if guide 3 is open and
                                            // the first URL code names guide 7, nothing is
                                            // selected and any later codes in that frame are not
                                            // examined.
                                            if (uriInfo.getGuideId() == guideId) {
                                                // The code is looked up through getChapterFromCode,
                                                // which compares it with each chapter's subtitle.
                                                ChapterViewModel chapter = viewModel.getChapterFromCode(uriInfo.getChapter());
                                                if (chapter != null)
                                                    viewModel.setSelectedChapter(chapter);
                                            }
                                            break;
                                        }
                                    }
                                    // Closed only after the result is handled, which releases the
                                    // frame so the analyzer gets the next one.
                                    imageProxy.close();
                                })
                                .addOnFailureListener(e -> {
                                    Logger.e(TAG, e);
                                    imageProxy.close();
                                });
                    } else {
                        // A proxy without a media image is closed at once so analysis continues.
                        imageProxy.close();
                    }
                });

                // COMPATIBLE mode renders the preview through a TextureView.
                binding.preview.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
                preview.setSurfaceProvider(binding.preview.getSurfaceProvider());

                cameraProvider.unbindAll();
                // Binding to the view lifecycle owner ties the camera use cases to this fragment's
                // view, not to the fragment itself.
                cameraProvider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector, preview, imageAnalyzer);

            } catch (ExecutionException | InterruptedException | CancellationException e) {
                // Errors are only logged; the access text is already hidden, so the preview area
                // stays blank.
                Logger.e(TAG, "cameraProviderFuture.Listener", e);
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "resuming");
        // Checked on every resume so the camera starts at once after the user grants permission in
        // system settings. Denial shows a rationale dialog or, unless this fragment's request was
        // denied, a direct request (a permanent denial would answer it at once, and so on forever).
        if (ContextCompat.checkSelfPermission(requireContext(),
                CAMERA) == android.content.pm.PackageManager.PERMISSION_DENIED) {
            if (shouldShowRequestPermissionRationale(CAMERA)) {
                Logger.d(TAG, "gotta explain shit");
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Selvavik_AlertDialog);
                // Not cancelable, so the user has to pick a button; No only dismisses, and nothing
                // is asked again until the next resume.
                builder.setCancelable(false);
                builder.setTitle(R.string.Generic_Error);
                builder.setMessage(R.string.NSCameraUsageDescription);
                builder.setNegativeButton(R.string.Generic_No, (dialog, which) -> dialog.dismiss());
                builder.setPositiveButton(R.string.Generic_OK, (dialog, which) -> {
                    requestPermissionLauncher.launch(CAMERA);
                    dialog.dismiss();
                });
                builder.create().show();
            } else if (!permissionDenied) {
                Logger.d(TAG, "requesting permission");
                requestPermissionLauncher.launch(CAMERA);
            }
        } else {
            Logger.d(TAG, "permission already granted");
            startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "pausing");
        // cancel(true) makes a listener that has not yet run see a CancellationException; clearing
        // the field lets the next startPreview start a fresh request.
        if (cameraProviderFuture != null) {
            cameraProviderFuture.cancel(true);
            cameraProviderFuture = null;
        }
    }
}
