/*
 * An image view forced square: it measures normally, then copies the measured width into the
 * height.
 */
package com.peltezo.cms.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // delegate to SuperClass
        int w = getMeasuredWidth(); // retrieve the measured width
        // The height spec is ignored: a 300 pixel width gives a 300 by 300 view even if the parent
        // offered less height.
        int h = w; // height equal to measured width

        setMeasuredDimension(w, h); // set measured dimensions
    }
}
