/*
 * Feeds a navigation drawer list from a Menu: adapter position 0 is a header showing company name
 * and user id, and each later position p shows menu item p - 1. The adapter and its inner holders
 * share mSelectedIndex, a menu index or -1; setSelectedItem, deselectItem and row clicks change it
 * and call notifyDataSetChanged, and each menu bind marks its row selected when its index matches.
 * Clicks go to the listener from setDrawerListener, which must be set before holders are created
 * because each holder keeps the listener it was built with.
 */
package com.peltezo.cms.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.peltezo.cms.R;

public class NavDrawerMainRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MENU = 1;

    private NavigationView.OnNavigationItemSelectedListener mListener;
    private Context mContext;
    private Menu mMenu;
    /**
     * -1 means no row is selected, since every menu row maps to an index of 0 or more.
     */
    private int mSelectedIndex = -1;

    private String mCompanyName, mUserId;

    public NavDrawerMainRecyclerViewAdapter(Context context, Menu menu, String companyName, String userId) {
        mContext = context;
        mMenu = menu;
        mCompanyName = companyName;
        mUserId = userId;
    }

    public void setDrawerListener(NavigationView.OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Accepts only 0 to mMenu.size() - 1; anything else throws and leaves the current selection as
     * it was.
     */
    public void setSelectedItem(int index) {
        if (index >= 0 && index < mMenu.size()) {
            mSelectedIndex = index;
            notifyDataSetChanged();
        } else {
            throw new IllegalArgumentException("Cannot find the menu item");
        }
    }

    public void deselectItem() {
        mSelectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;

        switch (type) {
            case TYPE_HEADER: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header_main, parent, false);
                viewHolder = new HeaderViewHolder(v);
                break;
            }
            case TYPE_MENU: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav_drawer, parent, false);
                // The listener is copied into the holder here, so a later setDrawerListener does
                // not reach holders already built.
                viewHolder = new MenuItemViewHolder(v, mListener, mMenu);
                break;
            }
            default: {
                throw new IllegalStateException("Invalid view type");
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        switch(mHolder.getItemViewType()) {
            case TYPE_HEADER: {
                HeaderViewHolder holder = (HeaderViewHolder) mHolder;
                holder.bindObject(mCompanyName, mUserId);
                break;
            }
            case TYPE_MENU: {
                MenuItemViewHolder holder = (MenuItemViewHolder) mHolder;
                // Subtract one to skip the header: position 3 shows menu item 2.
                MenuItem menuItem = mMenu.getItem(position - 1);
                holder.bindObject(menuItem);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; an empty menu still yields the header alone.
        return mMenu.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_MENU;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView mCompanyName, mUserId;

        public HeaderViewHolder(View v) {
            super(v);
            mCompanyName = v.findViewById(R.id.company_name);
            mUserId = v.findViewById(R.id.user_id);
        }

        public void bindObject(String companyName, String userId) {
            mCompanyName.setText(companyName);
            mUserId.setText(userId);
        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTitle;
        public ImageView mIcon;
        public NavigationView.OnNavigationItemSelectedListener mNavigationItemSelectedListener;
        public Menu mMenu;
        View mRoot;

        public MenuItemViewHolder(View v, NavigationView.OnNavigationItemSelectedListener listener, Menu menu) {
            super(v);
            mNavigationItemSelectedListener = listener;
            mMenu = menu;
            mTitle = v.findViewById(R.id.title);
            mIcon = v.findViewById(R.id.icon);

            v.setOnClickListener(this);

            mRoot = v;
        }

        public void bindObject(MenuItem menuItem) {
            mTitle.setText(menuItem.getTitle());
            Drawable wrapperDrawable = DrawableCompat.wrap(menuItem.getIcon());
            // mutate gives this wrapped icon its own state so the tint does not spread to other
            // users of the same drawable; the selector tint then follows the row's selected state.
            DrawableCompat.setTintList(wrapperDrawable.mutate(), mContext.getResources().getColorStateList(R.color.selector_nav_drawer_icon_tint));
            mIcon.setImageDrawable(wrapperDrawable);

            // Compares this row's menu index, its layout position minus the header, with the
            // shared selection.
            if (mSelectedIndex == getLayoutPosition() - 1) {
                mRoot.setSelected(true);
            } else {
                mRoot.setSelected(false);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a click changes nothing, not even the selection.
            if (mNavigationItemSelectedListener != null) {
                // The selection is stored and all rows rebound before the listener runs, so the
                // highlight moves whatever the listener then does.
                mSelectedIndex = getLayoutPosition() - 1;
                notifyDataSetChanged();
                mNavigationItemSelectedListener.onNavigationItemSelected(mMenu.getItem(getLayoutPosition() - 1));
            }
        }
    }
}
