// Stand-in for the Genius Scan SDK (not served): a clockwise turn by quarter steps.
package com.thegrizzlylabs.geniusscan.sdk.core;

public enum RotationAngle {
    ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270;

    public static RotationAngle fromDegrees(int degrees) {
        return values()[((degrees % 360 + 360) % 360) / 90];
    }

    public int getDegrees() {
        return ordinal() * 90;
    }
}
