// Stand-in for the Genius Scan SDK (not served): what GeniusScanLibrary.process takes and gives back.
package com.thegrizzlylabs.geniusscan.sdk.core;

public class ProcessingParameters {
    private final Quadrangle quadrangle;
    private final ImageType imageType;
    final boolean distortionCorrection;

    public ProcessingParameters(Quadrangle quadrangle, ImageType imageType, boolean distortionCorrection) {
        this.quadrangle = quadrangle;
        this.imageType = imageType;
        this.distortionCorrection = distortionCorrection;
    }

    public Quadrangle getQuadrangle() {
        return quadrangle;
    }

    public ImageType getImageType() {
        return imageType;
    }
}
