// Stand-in for the Genius Scan SDK (not served): the states of real-time border detection.
package com.thegrizzlylabs.geniusscan.sdk.core;

public enum DocumentDetectionStatus {
    NOT_FOUND, SEARCHING, ABOUT_TO_TRIGGER, TRIGGER
}
