package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// Stand-in for the PlaceHolderView library's ExpandablePlaceHolderView, which no registry here serves:
// a vertical group that shows the row views added to it.
public class ExpandablePlaceHolderView extends LinearLayout {
    public ExpandablePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
