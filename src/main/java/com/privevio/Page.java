/*
 * A ScanContainer whose distortion correction flag starts on and has no setter, so it stays on.
 */
package com.privevio;

import com.thegrizzlylabs.geniusscan.sdk.core.ScanContainer;

/**
 * One scanned page. Its document is straightened when it is processed.
 */
public class Page extends ScanContainer {
    private boolean distortionCorrectionEnabled = true;

    public boolean isDistortionCorrectionEnabled() {
        return distortionCorrectionEnabled;
    }
}
