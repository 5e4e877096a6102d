/*
 * Gives every instance a white background in code, so no layout attribute is needed for it.
 */
package com.dorleria.collage;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * A white page. Each child sits at the top-left offset that its margins give.
 */
public class CollageView extends FrameLayout {

    public CollageView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }
}
