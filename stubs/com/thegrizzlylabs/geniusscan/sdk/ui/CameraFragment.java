// Stand-in for the Genius Scan SDK's camera screen (a device, not served): it carries the scan
// configuration; the preview itself is ScanFragment's.
package com.thegrizzlylabs.geniusscan.sdk.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class CameraFragment extends Fragment {

    public static CameraFragment newInstance(ScanConfiguration scanConfiguration) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("SCAN_CONFIGURATION_KEY", scanConfiguration);
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
