/*
 * Runs a fullscreen, camera-based document capture that is driven by the ScanConfiguration passed
 * in the intent. The ScanFragment performs real-time border detection, and a TRIGGER status
 * captures a picture into the shared Page. The camera callback then starts RotateTask, which
 * rotates the captured original image in place off the main thread, stores its path in shared
 * preferences, and hands it with the folder extra to SimpleDocumentScannerActivity before
 * finishing. onStart relies on the configuration that onCreate reads, and detection results also
 * drive the guidance label.
 */
package com.privevio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.thegrizzlylabs.geniusscan.sdk.camera.CameraManager;
import com.thegrizzlylabs.geniusscan.sdk.camera.FocusIndicator;
import com.thegrizzlylabs.geniusscan.sdk.camera.ScanFragment;
import com.thegrizzlylabs.geniusscan.sdk.camera.realtime.BorderDetector;
import com.thegrizzlylabs.geniusscan.sdk.core.DocumentDetectionResult;
import com.thegrizzlylabs.geniusscan.sdk.core.DocumentDetectionStatus;
import com.thegrizzlylabs.geniusscan.sdk.core.GeniusScanLibrary;
import com.thegrizzlylabs.geniusscan.sdk.core.LicenseException;
import com.thegrizzlylabs.geniusscan.sdk.core.RotationAngle;
import com.thegrizzlylabs.geniusscan.sdk.core.ScanContainer;
import com.thegrizzlylabs.geniusscan.sdk.ui.CameraFragment;
import com.thegrizzlylabs.geniusscan.sdk.ui.ScanConfiguration;
import com.thegrizzlylabs.geniusscan.sdk.ui.ScanResult;
import com.todobom.queenscanner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanActivityCustom extends AppCompatActivity implements ScanFragment.CameraCallbackProvider {
    private List<Page> pages = new ArrayList<>();
    private TextView userGuidanceTextView;
    private ScanFragment scanFragment;
    private ScanConfiguration scanConfiguration;
    private Page page;
    private String folder ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flags are applied before super.onCreate and setContentView, so the window
        // is already fullscreen when the layout is inflated.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // This extra must be present, because applyCustomStyle, setJpegQuality and onStart all
        // dereference scanConfiguration without a null check.
        scanConfiguration = (ScanConfiguration) getIntent().getSerializableExtra("SCAN_CONFIGURATION_KEY");
        setContentView(R.layout.activity_scan_custom);
        // Both calls read scanConfiguration, so they must come after it is assigned above.
        applyCustomStyle();
        // An out-of-range quality calls finish, but the rest of onCreate still goes on to set up
        // the views.
        setJpegQuality();

        userGuidanceTextView = findViewById(R.id.user_guidance);
        FocusIndicator focusIndicator = findViewById(R.id.focus_indicator);

        // The fragment is declared in the layout, so this lookup only succeeds after
        // setContentView.
        scanFragment = (ScanFragment) getSupportFragmentManager().findFragmentById(R.id.scan_fragment);

        scanFragment.setOverlayColorResource(R.color.white);

        scanFragment.setPreviewAspectFill(false);
        scanFragment.setRealTimeDetectionEnabled(true);
        scanFragment.setFocusIndicator(focusIndicator);
        scanFragment.setAutoTriggerAnimationEnabled(true);
        // Every detection result updates the label, and a TRIGGER result first starts a capture;
        // TRIGGER maps to 0, so the label is then hidden.
        scanFragment.setBorderDetectorListener(new BorderDetector.BorderDetectorListener() {
            @Override
            public void onBorderDetectionResult(DocumentDetectionResult result) {
                if (result.status == DocumentDetectionStatus.TRIGGER) {
                    takePicture();
                }
                updateUserGuidance(result);
            }

            @Override
            public void onBorderDetectionFailure(final Exception exception) {
                scanFragment.setPreviewEnabled(false);
                new AlertDialog.Builder(ScanActivityCustom.this)
                        .setMessage(exception.getMessage())
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
        });

        // One Page object is reused for every capture and filled in by the fragment on each
        // takePicture call.
        page = new Page();
        // If the extra is missing, folder becomes null and replaces the empty default; the value
        // is later forwarded to the next scanner screen.
        folder = getIntent().getStringExtra("folder");
    }

    private void takePicture() {
        scanFragment.takePicture(page);
    }

    @StringRes
    private int getUserGuidanceResId(DocumentDetectionResult detectionResult) {
        // The null-quadrangle check comes first, so a SEARCHING result with no quadrangle still
        // shows the searching text. SEARCHING or ABOUT_TO_TRIGGER with a quadrangle shows the
        // found text, and every other status returns 0.
        if (detectionResult.status == DocumentDetectionStatus.NOT_FOUND || detectionResult.resultQuadrangle == null) {
            return R.string.detection_status_searching;
        } else if (detectionResult.status == DocumentDetectionStatus.SEARCHING
                || detectionResult.status == DocumentDetectionStatus.ABOUT_TO_TRIGGER) {
            return R.string.detection_status_found;
        } else if (detectionResult.status == DocumentDetectionStatus.TRIGGER) {
            return 0;
        } else {
            return 0;
        }
    }

    private void updateUserGuidance(DocumentDetectionResult detectionResult) {
        int labelId = getUserGuidanceResId(detectionResult);
        // A 0 result is the hide sentinel; INVISIBLE keeps the label's layout space, so the
        // surrounding views do not shift.
        if (labelId == 0) {
            userGuidanceTextView.setVisibility(View.INVISIBLE);
        } else {
            userGuidanceTextView.setVisibility(View.VISIBLE);
            userGuidanceTextView.setText(labelId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // If we have a restored focus indicator then don't reset the fragment since it's already populated
        FrameLayout focusIndicator = findViewById(R.id.focus_indicator);
        // A populated focus indicator is taken as a sign that the views survived a restart, so
        // only an empty one triggers source setup.
        boolean isResumed = focusIndicator.getChildCount() != 0;

        if (!isResumed) {
            if (scanConfiguration.source == ScanConfiguration.Source.CAMERA) {
                displayCameraFragment();
            } else if (scanConfiguration.source == ScanConfiguration.Source.IMAGE) {
                scanFromImageUrl();
            } else {
                // This throws from onStart, so an unsupported source stops the activity instead of
                // showing an empty screen.
                throw new IllegalArgumentException("Unsupported source: " + scanConfiguration.source);
            }
        }
    }

    private void setJpegQuality() {
        int jpegQuality = scanConfiguration.jpegQuality;
        // The bounds are inclusive, so 0 and 100 are accepted and 101 is rejected; a valid value
        // sets library-wide state, not per-activity state.
        if (jpegQuality < 0 || jpegQuality > 100) {
            finishWithError(new IllegalArgumentException("JPEG quality must be between 0 and 100"));
        } else {
            GeniusScanLibrary.setJPGQuality(jpegQuality);
        }
    }

    private void applyCustomStyle() {
        getWindow().getDecorView().setBackgroundColor(scanConfiguration.backgroundColor);
    }

    private void displayCameraFragment() {
        // Popping inclusively clears every back-stack entry, so the camera fragment replaces the
        // scan_fragment container with no earlier entries left to return to.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment cameraFragment = CameraFragment.newInstance(scanConfiguration);
        getSupportFragmentManager().beginTransaction().replace(R.id.scan_fragment, cameraFragment, "cameraFragment").commit();
    }

    void onPostProcessingFragmentFinished(Page page) {
        // The page is saved for any non-camera source or for single-page camera scans; a
        // multi-page camera scan saves nothing here.
        if (scanConfiguration.source != ScanConfiguration.Source.CAMERA || (!scanConfiguration.multiPage)) {
            savePageAndFinishScanFlow(page);
        }
    }

    private void scanFromImageUrl() {
        new Page();
    }

    private void savePageAndFinishScanFlow(Page page) {
        // Saved pages accumulate in this list, which finishWithResult later packs into the
        // ScanResult.
        pages.add(page);
    }

    /**
     * The pages collected so far and the PDF are returned under "SCAN_RESULT_KEY" with RESULT_OK
     * before the activity closes.
     */
    private void finishWithResult(File pdfFile) {
        ScanResult scanResult = new ScanResult();
        scanResult.pages = pages;
        scanResult.pdfFile = pdfFile;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SCAN_RESULT_KEY", scanResult);
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    /**
     * The error also goes back with RESULT_OK, so a caller tells it apart from success only by the
     * "ERROR_KEY" extra.
     */
    public void finishWithError(Exception exception) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ERROR_KEY", exception);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public CameraManager.Callback getCameraManagerCallback() {
        // Only onPictureTaken does any work; the shutter, ready and failure callbacks are left
        // empty.
        return new CameraManager.Callback() {

            @Override
            public void onShutterTriggered(CameraManager manager) {
            }

            @Override
            public void onPictureTaken(CameraManager manager, int rotationInDegrees, ScanContainer container) {
                // The camera's rotation in degrees is converted to a RotationAngle, and the file
                // work runs in RotateTask so it stays off the main thread.
                RotateTask rotateTask = new RotateTask(container, RotationAngle.fromDegrees(rotationInDegrees));
                rotateTask.execute();
            }

            @Override
            public void onCameraReady(CameraManager manager , Camera camera) {
            }

            @Override
            public void onCameraFailure(CameraManager manager) {
            }
        };
    }

    /**
     * Rotates the captured image on a background thread: onPreExecute shows a progress dialog,
     * doInBackground rotates the file, and onPostExecute reports the outcome and moves to the next
     * screen, with the first and last steps on the main thread.
     */
    class RotateTask extends AsyncTask<Void, Void, Void> {
        private ScanContainer scanContainer;
        private RotationAngle rotationAngle;
        /**
         * Carries a background failure over to onPostExecute; null there means the rotation
         * succeeded or was not needed.
         */
        private Exception exception = null;
        private ProgressDialog progressDialog;
        RotateTask(ScanContainer scanContainer, RotationAngle rotationAngle) {
            this.rotationAngle = rotationAngle;
            this.scanContainer = scanContainer;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ScanActivityCustom.this);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String originalImagePath = scanContainer.getOriginalImage().getAbsolutePath(ScanActivityCustom.this);
            // A zero rotation skips the library call entirely. Otherwise the source and
            // destination path are the same, so the original file is overwritten in place.
            if (rotationAngle != RotationAngle.ROTATION_0) {
                try {
                    GeniusScanLibrary.rotateImage(originalImagePath, originalImagePath, rotationAngle);
                } catch (Exception e) {
                    // The exception is stored instead of thrown because this runs off the main
                    // thread; onPostExecute decides how to report it.
                    exception = e;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before any branch, so it is closed whether the task failed
            // or succeeded.
            progressDialog.dismiss();

            // A license error only shows a dismissible dialog and the activity stays open; any
            // other stored exception is rethrown wrapped on the main thread.
            if (exception instanceof LicenseException) {
                new AlertDialog.Builder(ScanActivityCustom.this)
                        .setMessage(exception.getMessage())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
            else if (exception != null){
                throw new RuntimeException(exception);
            }
            else{
                Log.e("bvh", "origin: " + scanContainer.getOriginalImage().getAbsolutePath(ScanActivityCustom.this));

                String imagePath = scanContainer.getOriginalImage().getAbsolutePath(ScanActivityCustom.this);

                // commit writes synchronously, so the path is saved under "path" before finish
                // runs.
                getSharedPreferences("BVH", MODE_PRIVATE).edit().putString("path", imagePath).commit();

                // Only an existing file leads to the next scanner and closes this activity; a
                // missing file shows a toast and leaves the activity open.
                if (new File(imagePath).exists()){
                    SimpleDocumentScannerActivity.startScanner(ScanActivityCustom.this, imagePath, folder);
                    finish();

                }
                else {
                    Toast.makeText(ScanActivityCustom.this, getString(R.string.file_not_found), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }
}
