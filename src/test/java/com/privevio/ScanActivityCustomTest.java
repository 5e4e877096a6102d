/*
 * Runs the camera screen end to end under Robolectric with a synthetic camera frame. intent()
 * takes the exact intent that DocumentActivity's camera button starts, so ScanActivityCustom
 * receives the same folder extra and ScanConfiguration as in the app. The first test feeds a frame
 * holding a light page, lets the border detection posted by ScanFragment run in virtual time, and
 * checks the saved photo and the activity that is started next. The second test corrupts the
 * configuration and expects an error result.
 */
package com.privevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.beltevan.queenscanner.document.DocumentActivity;
import com.thegrizzlylabs.geniusscan.sdk.ui.ScanConfiguration;
import com.todobom.queenscanner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityCustomTest {

    /** The intent that the document screen's camera button sends. */
    private Intent intent() {
        // The folder "/docs/a" exists only as a string, to be followed through to the scanner's
        // extras.
        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class,
                new Intent().putExtra("folder", "/docs/a")).setup().get();
        document.findViewById(R.id.menu_item_camera).performClick();
        return shadowOf(document).getNextStartedActivity();
    }

    @Test
    public void detectedPageIsTakenTurnedAndHandedToTheScanner() throws Exception {
        // A 400x300 dark frame (luminance 40) with a 200x200 light rectangle. BorderDetector
        // samples it at 200x150 (scale 0.5). The border mean stays near 40, and the rectangle's
        // luminance is about 233, far past the contrast of 40. It covers about 100x100 of the
        // 30000 samples, a third, which lies between the 10% and 95% bounds, so a quadrangle is
        // found.
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(40, 40, 40));
        canvas.clipRect(100, 50, 300, 250);
        canvas.drawColor(Color.rgb(235, 235, 225));
        File file = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // CameraManager.readFrame decodes the file named by this property. It is cleared below so
        // that other tests get the plain grey frame.
        System.setProperty("camera.frame", file.getPath());

        ScanActivityCustom activity = Robolectric.buildActivity(ScanActivityCustom.class, intent()).setup().get();
        Intent started = null;
        // ScanFragment posts each detection 300 ms after the previous one and needs three hits in
        // a row for TRIGGER. So each round advances the looper clock by 100 ms, for up to 10 s,
        // and sleeps 20 ms of real time for any background work.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            started = shadowOf(activity).getNextStartedActivity();
        }
        System.clearProperty("camera.frame");

        assertNotNull(started);
        assertEquals(SimpleDocumentScannerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/docs/a", started.getStringExtra("folder"));
        String path = started.getStringExtra("path");
        Bitmap photo = BitmapFactory.decodeFile(path);
        // ScanFragment reports the picture turned by 90 degrees, so the saved photo is the 400x300
        // frame turned upright to 300x400.
        assertEquals(300, photo.getWidth());
        assertEquals(400, photo.getHeight());
        // The photo's path must also be kept in the "BVH" preferences under "path".
        assertEquals(path, activity.getSharedPreferences("BVH", 0).getString("path", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jpegQualityOutOfRangeEndsWithError() {
        // JPEG quality must lie in 0..100, so 101 must make the activity finish with an
        // IllegalArgumentException under ERROR_KEY in its result.
        Intent intent = intent();
        ((ScanConfiguration) intent.getSerializableExtra("SCAN_CONFIGURATION_KEY")).jpegQuality = 101;
        ScanActivityCustom activity = Robolectric.buildActivity(ScanActivityCustom.class, intent).setup().get();
        assertTrue(shadowOf(activity).getResultIntent().getSerializableExtra("ERROR_KEY") instanceof IllegalArgumentException);
        assertTrue(activity.isFinishing());
    }
}
