// Stand-in for the Genius Scan SDK (not served): image processing done for real with Android's
// Bitmap, Canvas and Matrix. No licence logic and no key.
package com.thegrizzlylabs.geniusscan.sdk.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.thegrizzlylabs.geniusscan.sdk.camera.realtime.BorderDetector;

import java.io.FileOutputStream;
import java.io.IOException;

public class GeniusScanLibrary {
    private static int jpgQuality = 90;

    public static void setJPGQuality(int quality) {
        jpgQuality = quality;
    }

    public static void rotateImage(String inPath, String outPath, RotationAngle angle) throws ProcessingException, IOException {
        Bitmap in = decode(inPath);
        Matrix matrix = new Matrix();
        matrix.postRotate(angle.getDegrees());
        writeJpeg(Bitmap.createBitmap(in, 0, 0, in.getWidth(), in.getHeight(), matrix, true), outPath);
    }

    /**
     * Crops the document out of the image at inPath, straightens it and gives it the image type,
     * then writes it to outPath. A missing quadrangle is detected when distortion correction is on;
     * a missing image type is chosen from the picture.
     */
    public static ProcessingParameters process(String inPath, String outPath, ProcessingParameters parameters) throws ProcessingException, IOException {
        Bitmap in = decode(inPath);
        Quadrangle quadrangle = parameters.getQuadrangle();
        if (quadrangle == null && parameters.distortionCorrection) {
            quadrangle = BorderDetector.detect(in);
        }
        Bitmap page = quadrangle == null ? in : straighten(in, quadrangle.points);
        int width = page.getWidth();
        int height = page.getHeight();
        int[] pixels = new int[width * height];
        page.getPixels(pixels, 0, width, 0, 0, width, height);
        ImageType imageType = parameters.getImageType() != null ? parameters.getImageType() : chooseImageType(pixels);
        if (imageType != ImageType.COLOR) {
            for (int i = 0; i < pixels.length; i++) {
                int luminance = BorderDetector.luminance(pixels[i]);
                if (imageType == ImageType.BLACK_WHITE) {
                    luminance = luminance < 128 ? 0 : 255;
                }
                pixels[i] = Color.rgb(luminance, luminance, luminance);
            }
        }
        writeJpeg(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), outPath);
        return new ProcessingParameters(quadrangle, imageType, parameters.distortionCorrection);
    }

    public static void writeJpeg(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpgQuality, out);
        }
    }

    private static Bitmap decode(String path) throws ProcessingException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new ProcessingException("Cannot read image " + path);
        }
        return bitmap;
    }

    /** Maps the quadrangle onto an upright rectangle as wide and high as its longer sides. */
    private static Bitmap straighten(Bitmap in, float[] p) {
        int width = Math.max(1, (int) Math.max(Math.hypot(p[2] - p[0], p[3] - p[1]), Math.hypot(p[4] - p[6], p[5] - p[7])));
        int height = Math.max(1, (int) Math.max(Math.hypot(p[6] - p[0], p[7] - p[1]), Math.hypot(p[4] - p[2], p[5] - p[3])));
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(p, 0, new float[]{0, 0, width, 0, width, height, 0, height}, 0, 4);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(in, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** Colour where the page is colourful on average, grayscale otherwise. */
    private static ImageType chooseImageType(int[] pixels) {
        long chroma = 0;
        for (int c : pixels) {
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            chroma += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
        }
        return chroma > 30L * pixels.length ? ImageType.COLOR : ImageType.GRAYSCALE;
    }
}
