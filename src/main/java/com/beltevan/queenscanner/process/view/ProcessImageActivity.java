/*
 * Lets the user pick a filter and turn a scanned page, then copies its enhanced image into the
 * document folder. Both actions run a ProcessTask in the background that rewrites the page's
 * enhanced image file, and showPage reads that file again when the task ends. rotationAngle keeps
 * the total turn across tasks, so that refiltering, which regenerates the image, can apply it
 * again.
 */
package com.beltevan.queenscanner.process.view;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.privevio.Page;
import com.privevio.ScanProcessor;
import com.thegrizzlylabs.geniusscan.sdk.core.GeniusScanLibrary;
import com.thegrizzlylabs.geniusscan.sdk.core.ImageType;
import com.thegrizzlylabs.geniusscan.sdk.core.RotationAngle;
import com.todobom.queenscanner.R;

import java.io.File;
import java.io.IOException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Shows the processed page of "page": sbFilter picks its image type, imgRotate turns it, imgSave
 * adds it to the document folder in "folder".
 */
public class ProcessImageActivity extends AppCompatActivity {
    ImageView imgSave;
    ImageView imgRotate;
    RecyclerView rcView;
    ImageView imageView;
    SeekBar sbFilter;
    private Unbinder unbinder;
    private Page page;
    private String folder;
    // The turn given to the page so far, applied again after each filter change.
    private RotationAngle rotationAngle = RotationAngle.ROTATION_0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_image);
        unbinder = ButterKnife.bind(this);
        page = (Page) getIntent().getSerializableExtra("page");
        folder = getIntent().getStringExtra("folder");

        // One seek step per ImageType, matched by ordinal.
        sbFilter.setMax(ImageType.values().length - 1);
        // Set before the listener is attached, so the starting value triggers no processing.
        sbFilter.setProgress(page.getImageType().ordinal());
        sbFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for changes made in code too, which the tests' setProgress calls rely on.
                page.setImageType(ImageType.values()[progress]);
                new ProcessTask(true).execute();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        showPage();
    }

    private void showPage() {
        // Read from disk every time, since the tasks change the file rather than the bitmap.
        imageView.setImageBitmap(BitmapFactory.decodeFile(page.getEnhancedImage().getAbsolutePath(this)));
    }

    void onRotate() {
        // For example, two taps move the total from 0 to 90 to 180 degrees, while each task turns
        // the current image just 90 more.
        rotationAngle = RotationAngle.fromDegrees(rotationAngle.getDegrees() + 90);
        new ProcessTask(false).execute();
    }

    void onSave() {
        File dir = new File(folder);
        // The folder may not exist yet for a new document, so it is created first.
        dir.mkdirs();
        try {
            // Millisecond names of the same length sort by time, so the document grid lists pages
            // in the order they were saved.
            SimpleDocumentScannerActivity.copyFile(page.getEnhancedImage().getAbsolutePath(this), new File(dir, System.currentTimeMillis() + ".jpg"));
            // Closes only after a successful copy; on failure the user stays on this screen.
            finish();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /** Filters the page anew from its original and turns it as before, or turns it a quarter more. */
    class ProcessTask extends AsyncTask<Void, Void, Exception> {
        /**
         * True regenerates the image with the page's current image type; false turns the current
         * enhanced image a quarter.
         */
        private final boolean filter;

        ProcessTask(boolean filter) {
            this.filter = filter;
        }

        @Override
        protected Exception doInBackground(Void... params) {
            String enhancedImagePath = page.getEnhancedImage().getAbsolutePath(ProcessImageActivity.this);
            try {
                if (!filter) {
                    GeniusScanLibrary.rotateImage(enhancedImagePath, enhancedImagePath, RotationAngle.ROTATION_90);
                } else {
                    new ScanProcessor().processPage(ProcessImageActivity.this, page);
                    // For example, after two turns the freshly filtered image is turned 180
                    // degrees at once, matching what was shown before.
                    if (rotationAngle != RotationAngle.ROTATION_0) {
                        GeniusScanLibrary.rotateImage(enhancedImagePath, enhancedImagePath, rotationAngle);
                    }
                }
                return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception exception) {
            if (exception != null) {
                // On failure the previous image stays on screen.
                Toast.makeText(ProcessImageActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                showPage();
            }
        }
    }
}
