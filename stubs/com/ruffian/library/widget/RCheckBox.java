// Stand-in for the RWidget library's RCheckBox (not on Maven Central): a plain CheckBox.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class RCheckBox extends CheckBox {
    public RCheckBox(Context context) {
        super(context);
    }

    /**
     * RWidget's corner, border and background attributes in attrs are ignored here.
     */
    public RCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
