// Stand-in for the Genius Scan SDK (not served): finds a document as the region of a picture that
// stands out from its background, measured on the pixels at the picture's border.
package com.thegrizzlylabs.geniusscan.sdk.camera.realtime;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.thegrizzlylabs.geniusscan.sdk.core.DocumentDetectionResult;
import com.thegrizzlylabs.geniusscan.sdk.core.Quadrangle;

public class BorderDetector {
    private static final int SAMPLE_SIZE = 200;
    private static final int CONTRAST = 40;

    public interface BorderDetectorListener {
        void onBorderDetectionResult(DocumentDetectionResult result);

        void onBorderDetectionFailure(Exception exception);
    }

    public static int luminance(int color) {
        return (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
    }

    /**
     * Returns the corners of the region that differs from the background, or null when that
     * region covers less than a tenth or nearly all of the picture.
     */
    public static Quadrangle detect(Bitmap bitmap) {
        float scale = Math.min(1f, (float) SAMPLE_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        int[] pixels = new int[w * h];
        Bitmap.createScaledBitmap(bitmap, w, h, true).getPixels(pixels, 0, w, 0, 0, w, h);

        long border = 0;
        for (int x = 0; x < w; x++) {
            border += luminance(pixels[x]) + luminance(pixels[(h - 1) * w + x]);
        }
        for (int y = 0; y < h; y++) {
            border += luminance(pixels[y * w]) + luminance(pixels[y * w + w - 1]);
        }
        int background = (int) (border / (2 * (w + h)));

        // Corners as the extremes of x + y and x - y over the pixels that stand out.
        int count = 0;
        int[] best = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE};
        int[] corners = new int[8];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Math.abs(luminance(pixels[y * w + x]) - background) <= CONTRAST) continue;
                count++;
                int[] keys = {x + y, x - y, x + y, x - y};
                for (int i = 0; i < 4; i++) {
                    if (i == 0 || i == 3 ? keys[i] < best[i] : keys[i] > best[i]) {
                        best[i] = keys[i];
                        corners[2 * i] = x;
                        corners[2 * i + 1] = y;
                    }
                }
            }
        }
        if (count < w * h / 10 || count > w * h * 95 / 100) {
            return null;
        }
        float[] points = new float[8];
        for (int i = 0; i < 8; i++) {
            points[i] = (corners[i] + 0.5f) / scale;
        }
        return new Quadrangle(points);
    }
}
