/*
 * A ListPreference that draws a scaled arrow at the end of its title and stretches the title to
 * full width so the arrow sits at the row's far edge. The XML constructor prepares the drawable,
 * and each bind reattaches it to the freshly found title view.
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
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.peltezo.cms.R;

public class PreferencesListViewWithRightIcon extends ListPreference {

    private Drawable dRightIcon;
    private TextView tvTitle;

    public PreferencesListViewWithRightIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // icon_front is scaled to a 20 by 50 pixel bitmap; if it is not a BitmapDrawable the
            // cast throws, the exception is swallowed and the unscaled drawable stays.
            dRightIcon = AppCompatResources.getDrawable(context, R.drawable.icon_front);
            Bitmap d = ((BitmapDrawable) dRightIcon).getBitmap();
            dRightIcon = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(d, 20, 50, true));
        } catch (Exception e) {
            //do nothing
        }
    }

    public PreferencesListViewWithRightIcon(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Looked up on every bind because a recycled holder may carry a different title view.
        tvTitle = (TextView) holder.findViewById(android.R.id.title);
        setRightIcon(dRightIcon);
    }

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
