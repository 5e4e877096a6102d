// Stand-in for the Genius Scan SDK (not served): how a scan runs. The defaults make a single-page
// camera scan.
package com.thegrizzlylabs.geniusscan.sdk.ui;

import android.graphics.Color;

import java.io.Serializable;

public class ScanConfiguration implements Serializable {
    public enum Source {
        CAMERA, IMAGE
    }

    public Source source = Source.CAMERA;
    public int jpegQuality = 90;
    public int backgroundColor = Color.BLACK;
    public boolean multiPage = false;
}
