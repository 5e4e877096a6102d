/*
 * Checks the document screen against a real folder on Robolectric's external storage: which files
 * count as pages, the PDF, page and camera launches, and renaming. Each launch is read back as the
 * next started intent, and its target class is compared by name.
 */
package com.beltevan.queenscanner.document;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    @Test
    public void documentScreen() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Page Scanner/doc");
        dir.mkdirs();
        // All three files hold PNG data, so only the names decide: c.pdf is left out and the count
        // is 2.
        for (String name : "b.jpg a.png c.pdf".split(" "))
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        DocumentActivity a = Robolectric.buildActivity(DocumentActivity.class, new Intent().putExtra("folder", dir.getPath())).setup().get();
        assertEquals(2, a.gridView.getAdapter().getCount());
        assertEquals(View.GONE, a.tvSuggest.getVisibility());
        click(a.imgCreatePDF);
        Intent i = started(a, "com.dorleria.PreviewPDFActivity");
        // Sorted by name, so a.png comes before b.jpg.
        assertEquals(Arrays.asList(dir + "/a.png", dir + "/b.jpg"), i.getSerializableExtra("arr_path"));
        assertEquals("doc", i.getStringExtra("name"));
        assertEquals(dir.getPath(), i.getStringExtra("folder"));

        // Blank input trims to empty, so it is refused with a toast and the title stays the same.
        rename(a, "  ");
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("doc", a.tvName.getText().toString());
        rename(a, "new");
        // The renamed folder sits beside the old one, and later launches must use it.
        File moved = new File(dir.getParentFile(), "new");
        assertEquals("new", a.tvName.getText().toString());

        // Position 1 is b.jpg, and the page screen gets both paths under the new folder.
        a.gridView.performItemClick(null, 1, 1);
        i = started(a, "com.beltevan.queenscanner.handle.HandleActivity");
        assertEquals(Arrays.asList(moved + "/a.png", moved + "/b.jpg"), i.getStringArrayListExtra("arr_path"));
        assertEquals(1, i.getIntExtra("position", -1));
        a.fabCamera.performClick();
        i = started(a, "com.privevio.ScanActivityCustom");
        assertEquals(moved.getPath(), i.getStringExtra("folder"));
    }

    @Test
    public void newDocumentHasNoPage() {
        // Without a folder extra, the screen makes a timestamped path that does not exist yet.
        DocumentActivity a = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.tvSuggest.getVisibility());
        click(a.imgCreatePDF);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        a.fabCamera.performClick();
        String folder = shadowOf(a).getNextStartedActivity().getStringExtra("folder");
        // The folder is named after the app, followed by yyyyMMdd_HHmmss, and nothing is created
        // on disk.
        assertTrue(folder.matches(".*/Page Scanner/\\d{8}_\\d{6}"));
        assertFalse(new File(folder).exists());
    }

    static Intent started(DocumentActivity a, String name) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(name, intent.getComponent().getClassName());
        return intent;
    }

    static void rename(DocumentActivity a, String name) {
        click(a.imgMenu);
        a.editName.setText(name);
        click(a.imgDone);
    }

    /**
     * Idles the main looper so the work posted by the click runs before the asserts.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
