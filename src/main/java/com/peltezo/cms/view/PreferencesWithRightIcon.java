/*
 * A plain Preference that puts a scaled arrow at the end of its title, stretched to full width, so
 * the arrow lands on the row's far edge; the constructor prepares the drawable and each bind
 * attaches it.
 */
package com.peltezo.cms.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.peltezo.cms.R;

public class PreferencesWithRightIcon extends Preference {

    private Drawable dRightIcon;
    private TextView tvTitle;

    public PreferencesWithRightIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            // Scaled to 20 by 50 pixels when it is a BitmapDrawable; otherwise the cast fails
            // silently and the original drawable is kept.
            dRightIcon = AppCompatResources.getDrawable(context, R.drawable.icon_front);
            Bitmap d = ((BitmapDrawable) dRightIcon).getBitmap();
            dRightIcon = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(d, 20, 50, true));
        } catch (Exception e) {
            //do nothing
        }
    }

    public PreferencesWithRightIcon(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        tvTitle = (TextView) holder.findViewById(android.R.id.title);
        setRightIcon(dRightIcon);
    }

    /**
     * Relative placement puts the icon on the end side, the right in left-to-right layouts; any
     * failure, such as tvTitle still null before the first bind, is ignored.
     */
    void setRightIcon(Drawable rightIcon) {
        try {
            dRightIcon = rightIcon;
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dRightIcon, null);
            ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tvTitle.setLayoutParams(params);
        } catch (Exception e) {
            //do nothing
        }
    }
}
