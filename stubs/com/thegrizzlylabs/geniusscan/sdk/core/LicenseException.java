// Stand-in for the Genius Scan SDK (not served): a type the app catches; the stand-in has no licence logic.
package com.thegrizzlylabs.geniusscan.sdk.core;

public class LicenseException extends Exception {
    public LicenseException(String message) {
        super(message);
    }
}
