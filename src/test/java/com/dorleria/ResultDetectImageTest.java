/*
 * Opens ResultDetectImage with a fixed path and text and checks its three actions. Copy must put
 * the text on the clipboard, and share must start a chooser around a text intent. The down toggle
 * must switch the image between collapsed and half-screen height.
 */
package com.dorleria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.todobom.queenscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultDetectImageTest {
    @Test
    public void copyShareAndShowImage() {
        // Only the path string is passed, and the test creates no file for it; the checks use only
        // the content text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultDetectImage.class).putExtra("path", "page.jpg").putExtra("content", "QUIET RIVER");
        ResultDetectImage activity = Robolectric.buildActivity(ResultDetectImage.class, intent).setup().get();

        activity.findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QUIET RIVER", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The chooser is only recorded, not shown. Its EXTRA_INTENT must carry the content as
        // EXTRA_TEXT.
        activity.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("QUIET RIVER", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        View image = activity.findViewById(R.id.img_view);
        View down = activity.findViewById(R.id.rl_down);
        // The image starts at height 0. Each click on rl_down toggles it to half the display
        // height minus 100 px and back, for example 1920 / 2 - 100 = 860 on a 1920 px screen.
        assertEquals(0, image.getLayoutParams().height);
        down.performClick();
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 2 - 100, image.getLayoutParams().height);
        down.performClick();
        assertEquals(0, image.getLayoutParams().height);
    }
}
