// Stand-in for the Genius Scan SDK (not served): the frame that holds the focus mark.
package com.thegrizzlylabs.geniusscan.sdk.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FocusIndicator extends FrameLayout {
    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
