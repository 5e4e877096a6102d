// Stand-in for the Genius Scan SDK (not served): the pages and PDF a scan gives back.
package com.thegrizzlylabs.geniusscan.sdk.ui;

import com.thegrizzlylabs.geniusscan.sdk.core.ScanContainer;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ScanResult implements Serializable {
    public List<? extends ScanContainer> pages;
    public File pdfFile;
}
