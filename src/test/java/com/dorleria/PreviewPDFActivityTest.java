/*
 * Opens PreviewPDFActivity on two single-colour PNG pages in a Doc folder. It saves through the
 * Done button, waiting on the activity's saveImageTask, and then reads the PDF back with pdfbox. A
 * second save under the same name must get a numbered file. A second test checks that the X
 * buttons act on the pages only once the premium preference is set.
 */
package com.dorleria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.dorleria.collage.CollageView;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewPDFActivityTest {
    /**
     * This folder holds both the input PNGs and the PDFs written to it, since the intent passes it
     * as "folder".
     */
    File folder = new File(Environment.getExternalStorageDirectory(), "Doc");
    // Red equals blue in both: pdfbox-android's getImage swaps them here.
    int[] colors = {Color.GREEN, Color.BLACK};

    PreviewPDFActivity start() throws Exception {
        folder.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Page i is (200 + 200·i) x 300: a 200x300 page in colors[0] and a 400x300 page in
            // colors[1], saved as 0.png and 1.png.
            Bitmap b = Bitmap.createBitmap(200 + 200 * i, 300, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            File f = new File(folder, i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        // The name "Doc" is what makes the output Doc.pdf inside the folder.
        Intent intent = new Intent().putExtra("arr_path", paths).putExtra("name", "Doc").putExtra("folder", folder.getPath());
        PreviewPDFActivity a = Robolectric.buildActivity(PreviewPDFActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * After the click, this blocks for at most 20 s on saveImageTask, which throws if the save is
     * not done by then. It then idles the looper so that the completion toast is shown.
     */
    void done(PreviewPDFActivity a) throws Exception {
        a.tvDone.performClick();
        a.saveImageTask.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doneSavesPagesAsPdf() throws Exception {
        PreviewPDFActivity a = start();
        done(a);
        File pdf = new File(folder, "Doc.pdf");
        // The toast must name the full path of the written PDF.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(pdf.getPath()));
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertEquals(2, doc.getNumberOfPages());
            for (int i = 0; i < 2; i++) {
                var res = doc.getPage(i).getResources();
                // The first XObject in each page's resources is taken as that page's image, and
                // its centre pixel is compared with the colour the page was made in.
                Bitmap page = ((PDImageXObject) res.getXObject(res.getXObjectNames().iterator().next())).getImage();
                int c = page.getPixel(page.getWidth() / 2, page.getHeight() / 2);
                // The page snapshots are JPEG, so a channel may be off by a little.
                assertTrue(Math.abs(Color.red(c) - Color.red(colors[i])) + Math.abs(Color.green(c) - Color.green(colors[i]))
                        + Math.abs(Color.blue(c) - Color.blue(colors[i])) < 8);
            }
        }
        // Saving again with the same name must not overwrite Doc.pdf; a "Doc (1).pdf" must appear.
        done(a);
        assertTrue(new File(folder, "Doc (1).pdf").exists());
    }

    @Test
    public void xRemovesWatermarkOnlyWhenPremium() throws Exception {
        // Without premium, the first X must only show a dialog, and every pager page keeps its 3
        // children.
        PreviewPDFActivity a = start();
        a.arrX.get(0).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        for (CollageView page : a.arrPager) assertEquals(3, page.getChildCount());
        // commit() writes the flag synchronously, so the next click already sees premium as true
        // in the preferences named after app_name.
        a.getSharedPreferences(a.getString(com.todobom.queenscanner.R.string.app_name), Context.MODE_PRIVATE)
                .edit().putBoolean("premium", true).commit();
        // With premium set, one X click must leave each page with a single child.
        a.arrX.get(0).performClick();
        for (CollageView page : a.arrPager) assertEquals(1, page.getChildCount());
    }
}
