// Stand-in for tess-two's TessBaseAPI (native libraries load only on Android): writes the image as PNG, runs Debian's tesseract on it.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

public class TessBaseAPI {
    private String language;
    private File image;

    /**
     * Here dataPath is ignored and init always returns true; tess-two loads the language data
     * under dataPath and can report failure.
     */
    public boolean init(String dataPath, String language) {
        this.language = language;
        return true;
    }

    public void setImage(Bitmap bitmap) {
        try {
            image = File.createTempFile("tess", ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getUTF8Text() {
        try {
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", language).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            String text = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")).lines().collect(Collectors.joining("\n"));
            process.waitFor();
            return text.trim();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void end() {
        image.delete();
    }
}
