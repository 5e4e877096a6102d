// Stand-in for the Genius Scan SDK (not served): thrown when an image cannot be processed.
package com.thegrizzlylabs.geniusscan.sdk.core;

public class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }
}
