/*
 * A ListView whose measured size is set by the caller's values instead of by its parent.
 */
package com.talletor.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

    private int customWidth;
    private int customHeight;
    public void setCustomWidth(int someVal) {
        this.customWidth = someVal;
    }

    public void setCustomHeight(int someVal) {
        this.customHeight = someVal;
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Ignores the incoming specs: width is always exactly customWidth and height at most
        // customHeight, and since both start at 0, the setters must run before layout or the list
        // measures to zero.
        int expandSpec = MeasureSpec.makeMeasureSpec(this.customWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.customHeight, MeasureSpec.AT_MOST);
        super.onMeasure(expandSpec, heightMeasureSpec);

    }
}
