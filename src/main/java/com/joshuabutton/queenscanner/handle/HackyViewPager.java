/*
 * Adds no behaviour to ViewPager; the two-argument constructor is the one that layout inflation
 * calls.
 */
package com.joshuabutton.queenscanner.handle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The page screen's pager.
 */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
