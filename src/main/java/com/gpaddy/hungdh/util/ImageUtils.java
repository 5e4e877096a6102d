/*
 * Builds a PDF from image files with PdfBox and reports the outcome to the user as a toast instead
 * of throwing.
 */
package com.gpaddy.hungdh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageUtils {
    /**
     * Writes one page per image, in order and each the image's size, to pdfPath. Images are
     * decoded from their data, whatever their file names say.
     */
    public static void convertImageToPdf(List<String> imagePaths, String pdfPath, Context context) {
        try (PDDocument document = new PDDocument()) {
            for (String path : imagePaths) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // The page size in points equals the bitmap's size in pixels; for example, a 1200
                // by 1600 image gives a 1200 by 1600 point page, so drawing at the origin fills
                // it.
                PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    // LosslessFactory embeds the pixels without JPEG recompression, and the stream
                    // closes before the next page starts.
                    stream.drawImage(LosslessFactory.createFromImage(document, bitmap), 0, 0);
                }
            }
            // Saving overwrites any file at pdfPath; try-with-resources then closes the document.
            document.save(new File(pdfPath));
            Toast.makeText(context, "PDF saved to " + pdfPath, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
