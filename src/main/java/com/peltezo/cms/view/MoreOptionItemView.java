/*
 * Builds an options row by inflating item_more_option and setting its icon, title and arrow from
 * the androidx.preference Preference attribute set rather than an app-defined one, so XML uses
 * icon, title and selectable. The getters expose the icon and title views for later changes.
 */
package com.peltezo.cms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.R;

public class MoreOptionItemView extends LinearLayout {
    ImageView imIcon;
    TextView tvTitle;

    /**
     * Inflates nothing, so both getters return null for a view built this way.
     */
    public MoreOptionItemView(Context context) {
        super(context);
    }

    public MoreOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.Preference, 0, 0);
        LayoutInflater.from(context).inflate(com.peltezo.cms.R.layout.item_more_option, this, true);

        imIcon = findViewById(com.peltezo.cms.R.id.iv_icon);
        tvTitle = findViewById(com.peltezo.cms.R.id.tv_title);

        try {
            Drawable dIcon = arr.getDrawable(R.styleable.Preference_icon);
            if (dIcon != null) {
                imIcon.setImageDrawable(dIcon);
            }
            String title = arr.getString(R.styleable.Preference_title);
            if (title != null) {
                tvTitle.setText(title);
            }

            // selectable, default true, controls the arrow; false makes it INVISIBLE, which keeps
            // its layout space, unlike GONE.
            Boolean isHaveNextIcon = arr
                    .getBoolean(R.styleable.Preference_selectable, true);
            if (!isHaveNextIcon) {
                findViewById(com.peltezo.cms.R.id.iv_next).setVisibility(INVISIBLE);
            }

        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            arr.recycle();
        }
    }

    public ImageView getIconImageView() {

        return imIcon;
    }

    public TextView getTitleTextView() {

        return tvTitle;
    }
}
