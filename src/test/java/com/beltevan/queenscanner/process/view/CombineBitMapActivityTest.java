/*
 * Checks that CombineBitMapActivity writes its page back on back press only after the user has
 * drawn on it. start() opens the activity on the shared page.jpg and drains the main looper.
 * back() presses back and expects the activity to finish. The file must exist before start() is
 * called, since the activity is given its path.
 */
package com.beltevan.queenscanner.process.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CombineBitMapActivityTest {
    /**
     * This one file is the page for both halves of the test: it is written once and reopened by
     * the second start().
     */
    File file = new File(Environment.getExternalStorageDirectory(), "page.jpg");

    CombineBitMapActivity start() {
        CombineBitMapActivity activity = Robolectric.buildActivity(CombineBitMapActivity.class,
                new Intent().putExtra("path", file.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    void back(CombineBitMapActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void strokeIsSavedOnBackAndNoStrokeLeavesTheFile() throws Exception {
        // AsyncTasks then run at once on the posting thread, so any save begun by onBackPressed
        // has finished before back() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap page = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A fixed modification time makes it visible whether the first back press, made with no
        // stroke, rewrote the file: the time must stay 1000000.
        file.setLastModified(1000000);
        back(start());
        assertEquals(1000000, file.lastModified());

        CombineBitMapActivity activity = start();
        Matrix matrix = activity.imgView.getImageMatrix();
        // A non-identity matrix means the image is scaled or moved in the view. mapPoints turns
        // the bitmap points (20,150) and (180,150) into view coordinates for the touch events.
        assertFalse(matrix.isIdentity());
        float[] p = {20, 150, 180, 150};
        matrix.mapPoints(p);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // DOWN is sent at the first point, and MOVE and UP at the second: one horizontal
            // stroke along bitmap row 150.
            activity.imgView.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], p[i == 0 ? 0 : 2], p[1], 0));
        }
        back(activity);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // Samples every 10 px from x=20 to 180 on the stroke, each of which must be dark. A pixel
        // off the stroke, at (100,100), must still be white.
        for (int x = 20; x <= 180; x += 10) {
            assertTrue(Color.red(saved.getPixel(x, 150)) < 60);
        }
        assertEquals(Color.WHITE, saved.getPixel(100, 100));
    }
}
