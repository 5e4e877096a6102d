// Stand-in for the Genius Scan SDK (not served): a document's four corners in image pixels.
package com.thegrizzlylabs.geniusscan.sdk.core;

import java.io.Serializable;

public class Quadrangle implements Serializable {
    /** x, y of the top-left, top-right, bottom-right and bottom-left corners. */
    public final float[] points;

    public Quadrangle(float[] points) {
        this.points = points;
    }
}
