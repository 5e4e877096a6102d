/*
 * Builds two white JPEG pages, each with one line of black text, and opens HandleActivity on the
 * second of them. It then drives three buttons in order against that same page: detection must
 * start ResultDetectImage with the page's path and recognised text, rotation must rewrite the file
 * turned a quarter, and delete must drop pages until the activity finishes. The main looper is
 * idled after each click so that work the activity has posted runs before the checks.
 */
package com.beltevan.queenscanner.handle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Environment;
import android.os.Looper;

import com.dorleria.ResultDetectImage;
import com.todobom.queenscanner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandleActivityTest {
    @Test
    public void detectRotateAndDelete() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Each page is a 900x300 bitmap with its word drawn at 90 px in the default black paint.
        // It is saved as "<word>.jpg" in external storage, so paths holds [APPLE TREE.jpg, QUIET
        // RIVER.jpg].
        String[] words = {"APPLE TREE", "QUIET RIVER"};
        for (String word : words) {
            Bitmap bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setTextSize(90);
            canvas.drawText(word, 40, 190, paint);
            File file = new File(Environment.getExternalStorageDirectory(), word + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            paths.add(file.getPath());
        }
        String second = paths.get(1);
        // With position 1 the activity opens on the second page, so every later check is about
        // QUIET RIVER.jpg.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandleActivity.class).putStringArrayListExtra("arr_path", paths).putExtra("position", 1);
        HandleActivity activity = Robolectric.buildActivity(HandleActivity.class, intent).setup().get();

        activity.findViewById(R.id.img_detect).performClick();
        Intent started = null;
        // Detection finishes asynchronously, so this polls up to 300 times 100 ms, about 30 s,
        // idling the main looper each round, until the activity has recorded a start.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ResultDetectImage.class.getName(), started.getComponent().getClassName());
        assertEquals(second, started.getStringExtra("path"));
        // The recognised text is passed as the failure message, so a failed run shows what was
        // read.
        assertTrue(started.getStringExtra("content"), started.getStringExtra("content").contains("QUIET RIVER"));

        activity.findViewById(R.id.imgRotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rotation is expected to overwrite the page in place: 900x300 becomes 300x900.
        Bitmap turned = BitmapFactory.decodeFile(second);
        assertEquals(300, turned.getWidth());
        assertEquals(900, turned.getHeight());

        // The first delete removes the shown file and its pager page (2 becomes 1) but keeps the
        // activity open. The second delete removes the last page and must finish it.
        activity.findViewById(R.id.ll_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(second).exists());
        assertEquals(1, activity.viewPager.getAdapter().getCount());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ll_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
