package com.gpaddy.hungdh.util;

import android.content.Context;

import java.util.List;

public class ImageUtils {
    public static void convertImageToPdf(List<String> imagePaths, String pdfPath, Context context) {
    }
}
