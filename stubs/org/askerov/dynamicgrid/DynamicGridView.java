// Stand-in for org.askerov.dynamicgrid (not served): a plain GridView usable from XML, without
// drag-and-drop reordering.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Only the XML constructor exists here; the library's view also has Context-only and style
 * constructors and edit-mode reordering methods.
 */
public class DynamicGridView extends GridView {
    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
