// Stand-in for the Genius Scan SDK (not served): one report of real-time border detection.
package com.thegrizzlylabs.geniusscan.sdk.core;

public class DocumentDetectionResult {
    public final DocumentDetectionStatus status;
    public final Quadrangle resultQuadrangle;

    public DocumentDetectionResult(DocumentDetectionStatus status, Quadrangle resultQuadrangle) {
        this.status = status;
        this.resultQuadrangle = resultQuadrangle;
    }
}
