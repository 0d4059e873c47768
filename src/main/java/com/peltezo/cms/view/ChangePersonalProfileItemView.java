/*
 * Builds a profile row by inflating item_change_personal_profile into this container and filling
 * its title, value and arrow from CustomItemAttr XML attributes; the getters then give callers the
 * two labels for runtime changes.
 */
package com.peltezo.cms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.cms.R;

public class ChangePersonalProfileItemView extends LinearLayout {
    TextView tvTitle;
    TextView tvContent;

    /**
     * Inflates nothing, so both labels stay null for a view built in code.
     */
    public ChangePersonalProfileItemView(Context context) {
        super(context);

    }

    public ChangePersonalProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CustomItemAttr, 0, 0);
        LayoutInflater.from(context).inflate(R.layout.item_change_personal_profile, this, true);

        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);

        // Absent attributes return null, which leaves the layout's own text; the finally block
        // recycles the TypedArray even if a lookup throws.
        try {
            String title = arr.getString(R.styleable.CustomItemAttr_itemTitle);
            if (title != null) {
                tvTitle.setText(title);
            }
            String content = arr.getString(R.styleable.CustomItemAttr_itemValue);
            if (content != null) {
                tvContent.setText(content);
            }

            // haveNextIcon defaults to true, so the arrow shows unless XML sets it false; GONE
            // also frees the arrow's space.
            Boolean isHaveNextIcon = arr
                    .getBoolean(R.styleable.CustomItemAttr_haveNextIcon, true);
            if (!isHaveNextIcon) {
                findViewById(R.id.iv_next).setVisibility(GONE);
            }

            // Style "full", in any letter case, hides the value label.
            String style = arr.getString(R.styleable.CustomItemAttr_itemStyle);
            if (style != null && style.equalsIgnoreCase("full")) {
                tvContent.setVisibility(GONE);
            }
        } finally {
            arr.recycle();
        }
    }

    public TextView getTitleTextView() {

        return tvTitle;
    }

    public TextView getContentTextView() {

        return tvContent;
    }
}
