// Stand-in for the Genius Scan SDK (not served): a scanned page, its original and enhanced image
// files in the app's files folder, and how it is processed.
package com.thegrizzlylabs.geniusscan.sdk.core;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

public class ScanContainer implements Serializable {
    private final Image originalImage = new Image();
    private final Image enhancedImage = new Image();
    private Quadrangle quadrangle;
    private ImageType imageType;

    public Image getOriginalImage() {
        return originalImage;
    }

    public Image getEnhancedImage() {
        return enhancedImage;
    }

    public Quadrangle getQuadrangle() {
        return quadrangle;
    }

    public void setQuadrangle(Quadrangle quadrangle) {
        this.quadrangle = quadrangle;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public static class Image implements Serializable {
        private final String fileName = UUID.randomUUID() + ".jpg";

        public String getAbsolutePath(Context context) {
            return new File(context.getFilesDir(), fileName).getAbsolutePath();
        }
    }
}
