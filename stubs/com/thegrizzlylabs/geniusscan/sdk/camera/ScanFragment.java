// Stand-in for the Genius Scan SDK's camera preview (a device, not served): it shows the camera
// stand-in's frame, runs border detection on it at a steady interval while the preview is on, and
// takes the picture as a JPEG of that frame.
package com.thegrizzlylabs.geniusscan.sdk.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.thegrizzlylabs.geniusscan.sdk.camera.realtime.BorderDetector;
import com.thegrizzlylabs.geniusscan.sdk.core.DocumentDetectionResult;
import com.thegrizzlylabs.geniusscan.sdk.core.DocumentDetectionStatus;
import com.thegrizzlylabs.geniusscan.sdk.core.GeniusScanLibrary;
import com.thegrizzlylabs.geniusscan.sdk.core.Quadrangle;
import com.thegrizzlylabs.geniusscan.sdk.core.ScanContainer;

import java.io.IOException;

public class ScanFragment extends Fragment {
    private static final long DETECTION_INTERVAL_MS = 300;
    /** A back camera mounted sideways reports its pictures turned by this much. */
    private static final int SENSOR_ROTATION = 90;

    public interface CameraCallbackProvider {
        CameraManager.Callback getCameraManagerCallback();
    }

    private final CameraManager cameraManager = new CameraManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap frame;
    private ImageView preview;
    private FocusIndicator focusIndicator;
    private BorderDetector.BorderDetectorListener borderDetectorListener;
    private boolean realTimeDetectionEnabled;
    private boolean previewEnabled;
    private boolean aspectFill;
    private int overlayColorResource;
    private int foundCount;

    private final Runnable detection = new Runnable() {
        @Override
        public void run() {
            if (!previewEnabled || !realTimeDetectionEnabled || borderDetectorListener == null) return;
            Quadrangle quadrangle;
            try {
                quadrangle = BorderDetector.detect(frame);
            } catch (RuntimeException e) {
                borderDetectorListener.onBorderDetectionFailure(e);
                return;
            }
            // Found frame after frame: SEARCHING, then ABOUT_TO_TRIGGER, then TRIGGER.
            foundCount = quadrangle == null ? 0 : Math.min(foundCount + 1, 3);
            DocumentDetectionStatus status = DocumentDetectionStatus.values()[foundCount];
            borderDetectorListener.onBorderDetectionResult(new DocumentDetectionResult(status, quadrangle));
            if (previewEnabled) handler.postDelayed(this, DETECTION_INTERVAL_MS);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub reads one still frame when the view is made and shows it as the preview; the
        // SDK's preview shows the live camera image.
        frame = cameraManager.readFrame();
        FrameLayout layout = new FrameLayout(requireContext());
        preview = new ImageView(requireContext());
        preview.setImageBitmap(frame);
        setPreviewAspectFill(aspectFill);
        layout.addView(preview);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        setPreviewEnabled(true);
        if (focusIndicator != null && focusIndicator.getChildCount() == 0) {
            View mark = new View(requireContext());
            if (overlayColorResource != 0) mark.setBackgroundResource(overlayColorResource);
            focusIndicator.addView(mark, new FrameLayout.LayoutParams(8, 8));
        }
        // This stub hands onCameraReady a null Camera; the SDK passes the device camera it has
        // opened.
        callback().onCameraReady(cameraManager, null);
    }

    @Override
    public void onPause() {
        setPreviewEnabled(false);
        super.onPause();
    }

    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        foundCount = 0;
        handler.removeCallbacks(detection);
        if (enabled) handler.postDelayed(detection, DETECTION_INTERVAL_MS);
    }

    public void takePicture(ScanContainer container) {
        setPreviewEnabled(false);
        CameraManager.Callback callback = callback();
        callback.onShutterTriggered(cameraManager);
        try {
            GeniusScanLibrary.writeJpeg(frame, container.getOriginalImage().getAbsolutePath(requireContext()));
        } catch (IOException e) {
            callback.onCameraFailure(cameraManager);
            return;
        }
        // This stub always reports a 90-degree rotation, whatever the frame; the SDK reports the
        // rotation of the picture the camera took.
        callback.onPictureTaken(cameraManager, SENSOR_ROTATION, container);
    }

    private CameraManager.Callback callback() {
        return ((CameraCallbackProvider) requireActivity()).getCameraManagerCallback();
    }

    public void setOverlayColorResource(int overlayColorResource) {
        this.overlayColorResource = overlayColorResource;
    }

    public void setPreviewAspectFill(boolean aspectFill) {
        this.aspectFill = aspectFill;
        if (preview != null) {
            preview.setScaleType(aspectFill ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        }
    }

    public void setRealTimeDetectionEnabled(boolean enabled) {
        realTimeDetectionEnabled = enabled;
    }

    public void setFocusIndicator(FocusIndicator focusIndicator) {
        this.focusIndicator = focusIndicator;
    }

    public void setAutoTriggerAnimationEnabled(boolean enabled) {
        // The stand-in shows no trigger animation.
    }

    public void setBorderDetectorListener(BorderDetector.BorderDetectorListener listener) {
        borderDetectorListener = listener;
    }
}
