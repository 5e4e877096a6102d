/*
 * Copies a camera photo into a fresh Page, runs ScanProcessor on it in the background behind a
 * progress dialog, then finishes. startScanner passes the photo path and the target folder as the
 * "path" and "folder" extras. On success the processed page and the same folder go on to
 * ProcessImageActivity; on failure only a toast shows. copyFile is shared with
 * ProcessImageActivity, which uses it to save the enhanced image.
 */
package com.beltevan.queenscanner.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevan.queenscanner.process.view.ProcessImageActivity;
import com.privevio.Page;
import com.privevio.ScanProcessor;
import com.thegrizzlylabs.geniusscan.sdk.core.LicenseException;
import com.thegrizzlylabs.geniusscan.sdk.core.ProcessingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the camera's photo in "path" into a processed page, then hands it with "folder" to
 * ProcessImageActivity.
 */
public class SimpleDocumentScannerActivity extends AppCompatActivity {

    public static void startScanner(Context context, String imagePath, String folder) {
        Intent intent = new Intent(context, SimpleDocumentScannerActivity.class);
        intent.putExtra("path", imagePath);
        intent.putExtra("folder", folder);
        context.startActivity(intent);
    }

    /**
     * Moves bytes through an 8 KB buffer until read reports the end of the stream.
     * Try-with-resources closes both streams even when a read or write throws, and the target file
     * is created or truncated before any byte is copied.
     */
    public static void copyFile(String from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set, so the progress dialog is the only thing on screen, and the task
        // starts at once.
        new ProcessTask().execute();
    }

    class ProcessTask extends AsyncTask<Void, Void, Exception> {
        private final Page page = new Page();
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SimpleDocumentScannerActivity.this);
            progressDialog.show();
        }

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                // The photo is copied to the path where the page keeps its original image, so the
                // page holds its own copy before processPage runs.
                copyFile(getIntent().getStringExtra("path"), new File(page.getOriginalImage().getAbsolutePath(SimpleDocumentScannerActivity.this)));
                new ScanProcessor().processPage(SimpleDocumentScannerActivity.this, page);
                return null;
            } catch (LicenseException | ProcessingException | IOException e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception exception) {
            progressDialog.dismiss();
            if (exception != null) {
                Toast.makeText(SimpleDocumentScannerActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(SimpleDocumentScannerActivity.this, ProcessImageActivity.class);
                intent.putExtra("page", page);
                intent.putExtra("folder", getIntent().getStringExtra("folder"));
                startActivity(intent);
            }
            // Finishes on success and on failure alike, so Back from the next screen never returns
            // to this blank one.
            finish();
        }
    }
}
