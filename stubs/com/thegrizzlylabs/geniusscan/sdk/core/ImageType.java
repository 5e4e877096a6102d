// Stand-in for the Genius Scan SDK (not served): the looks a processed page can have.
package com.thegrizzlylabs.geniusscan.sdk.core;

public enum ImageType {
    COLOR, GRAYSCALE, BLACK_WHITE
}
