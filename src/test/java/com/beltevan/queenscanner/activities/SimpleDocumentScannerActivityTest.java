/*
 * Drives the scan flow end to end under Robolectric: a synthetic photo goes through
 * SimpleDocumentScannerActivity into ProcessImageActivity. The bitmap that screen shows is then
 * checked for cropping, filtering, saving and turning. Background tasks are awaited by sleeping
 * and idling the main looper, since their results are posted there.
 */
package com.beltevan.queenscanner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.beltevan.queenscanner.process.view.ProcessImageActivity;
import com.thegrizzlylabs.geniusscan.sdk.core.ImageType;
import com.todobom.queenscanner.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SimpleDocumentScannerActivityTest {
    /**
     * The target folder for saved pages; the save test expects exactly one file in it.
     */
    private final File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "doc");

    /** Starts the scanner as the camera does, and the page screen it hands on to. */
    private ProcessImageActivity scan() throws Exception {
        // A 400 by 300 dark photo holding a light 240 by 180 sheet at (80, 60) with a black 160 by
        // 10 bar on it, so detection has clear edges to crop to.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(40, 40, 40));
        canvas.clipRect(80, 60, 320, 240);
        canvas.drawColor(Color.rgb(230, 230, 230));
        // A new Paint draws black, since its default colour is black.
        canvas.drawRect(120, 80, 280, 90, new Paint());
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Activity app = Robolectric.setupActivity(Activity.class);
        SimpleDocumentScannerActivity.startScanner(app, file.getPath(), folder.getPath());
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<SimpleDocumentScannerActivity> scanner = Robolectric.buildActivity(SimpleDocumentScannerActivity.class, intent).setup();
        Intent next = null;
        // Polls every 50 ms until the scanner's task has run and started the next screen.
        while (next == null) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(scanner.get()).getNextStartedActivity();
        }
        assertTrue(scanner.get().isFinishing());
        return Robolectric.buildActivity(ProcessImageActivity.class, next).setup().get();
    }

    private Bitmap shown(ProcessImageActivity activity) {
        // Reads the bitmap currently set on the page view.
        return ((BitmapDrawable) activity.<ImageView>findViewById(R.id.imgView2).getDrawable()).getBitmap();
    }

    private void waitForTasks() throws Exception {
        // Twenty rounds give the background tasks about a second to finish.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void photoBecomesACroppedPageFilteredAndSaved() throws Exception {
        ProcessImageActivity activity = scan();
        Bitmap page = shown(activity);
        // A crop of the sheet is smaller than the photo and keeps a shape that is not square.
        assertTrue(page.getWidth() < 400 && page.getHeight() < 300 && page.getWidth() != page.getHeight());
        int light = 0;
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        for (int pixel : pixels) {
            if (Color.red(pixel) > 180) light++;
        }
        // The bar covers about 1600 of the sheet's 43200 pixels, so a cropped sheet is well over
        // 80 percent light.
        assertTrue(light > pixels.length * 8 / 10);

        activity.<SeekBar>findViewById(R.id.sbFilter).setProgress(ImageType.BLACK_WHITE.ordinal());
        waitForTasks();
        page = shown(activity);
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        for (int pixel : pixels) {
            // Black and white must leave no mid greys.
            assertTrue(Color.red(pixel) < 60 || Color.red(pixel) > 195);
        }

        activity.findViewById(R.id.imgSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving copies exactly one JPEG into the folder and closes the screen.
        assertEquals(1, folder.list().length);
        assertTrue(folder.list()[0].endsWith(".jpg"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turnedPageStaysTurnedWhenFilteredAgain() throws Exception {
        ProcessImageActivity activity = scan();
        Bitmap before = shown(activity);
        activity.findViewById(R.id.imgRotate).performClick();
        waitForTasks();
        activity.<SeekBar>findViewById(R.id.sbFilter).setProgress(ImageType.COLOR.ordinal());
        waitForTasks();
        Bitmap after = shown(activity);
        // Width and height swap only if the earlier turn survived the refilter.
        assertEquals(before.getWidth(), after.getHeight());
        assertEquals(before.getHeight(), after.getWidth());
    }
}
