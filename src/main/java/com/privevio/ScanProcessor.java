/*
 * Enhances one scanned page by reading its original and enhanced image paths, image type,
 * quadrangle and distortion-correction flag from the container. It passes these to
 * GeniusScanLibrary.process, which writes the enhanced image. It then stores the quadrangle and
 * image type that the library returned back on the same container. The container must actually be
 * a Page, and library failures propagate to the caller as the declared exceptions.
 */
package com.privevio;

import android.content.Context;

import com.thegrizzlylabs.geniusscan.sdk.core.GeniusScanLibrary;
import com.thegrizzlylabs.geniusscan.sdk.core.ImageType;
import com.thegrizzlylabs.geniusscan.sdk.core.LicenseException;
import com.thegrizzlylabs.geniusscan.sdk.core.ProcessingException;
import com.thegrizzlylabs.geniusscan.sdk.core.ProcessingParameters;
import com.thegrizzlylabs.geniusscan.sdk.core.Quadrangle;
import com.thegrizzlylabs.geniusscan.sdk.core.ScanContainer;

import java.io.IOException;

public class ScanProcessor {

    private static final String TAG = ScanProcessor.class.getSimpleName();

    public void processPage(Context context, ScanContainer scanContainer)
            throws LicenseException, IOException, ProcessingException {

        String enhancedImagePath = scanContainer.getEnhancedImage().getAbsolutePath(context);
        String originalImagePath = scanContainer.getOriginalImage().getAbsolutePath(context);

        ImageType imageType = scanContainer.getImageType();
        Quadrangle quadrangle = scanContainer.getQuadrangle();
        // The cast requires the container to be a Page, otherwise a ClassCastException is thrown;
        // the flag is passed as the auto-crop argument.
        boolean autoCropEnabled = ((Page)scanContainer).isDistortionCorrectionEnabled();
        ProcessingParameters originalParameters =  new ProcessingParameters(quadrangle, imageType, autoCropEnabled);

        // The image is read from the original path and the result is written to the enhanced path.
        ProcessingParameters processedParameters = GeniusScanLibrary.process(originalImagePath, enhancedImagePath, originalParameters);

        // After the process we retrieve the document boundaries that the lib may have found
        scanContainer.setQuadrangle(processedParameters.getQuadrangle());
        scanContainer.setImageType(processedParameters.getImageType());
    }

}
