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
import com.thegrizzlylabs.geniusscan.sdk.ui.ScanConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityCustomTest {

    private Intent intent(ScanConfiguration configuration) {
        return new Intent(RuntimeEnvironment.getApplication(), ScanActivityCustom.class)
                .putExtra("SCAN_CONFIGURATION_KEY", configuration).putExtra("folder", "/docs/a");
    }

    @Test
    public void detectedPageIsTakenTurnedAndHandedToTheScanner() throws Exception {
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(40, 40, 40));
        canvas.clipRect(100, 50, 300, 250);
        canvas.drawColor(Color.rgb(235, 235, 225));
        File file = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.frame", file.getPath());

        ScanActivityCustom activity = Robolectric.buildActivity(ScanActivityCustom.class, intent(new ScanConfiguration())).setup().get();
        Intent started = null;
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
        assertEquals(300, photo.getWidth());
        assertEquals(400, photo.getHeight());
        assertEquals(path, activity.getSharedPreferences("BVH", 0).getString("path", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jpegQualityOutOfRangeEndsWithError() {
        ScanConfiguration configuration = new ScanConfiguration();
        configuration.jpegQuality = 101;
        ScanActivityCustom activity = Robolectric.buildActivity(ScanActivityCustom.class, intent(configuration)).setup().get();
        assertTrue(shadowOf(activity).getResultIntent().getSerializableExtra("ERROR_KEY") instanceof IllegalArgumentException);
        assertTrue(activity.isFinishing());
    }
}
