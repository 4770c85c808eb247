/*
 * Holds the store screen's pager, tab container and coin label, which bindViews looks up by id in
 * the given root view.
 */
package com.pelrano.boxpursuit.views;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.common.ui.holders.ViewHolder;
import com.novagecko.boxpursuit.R;

/**
 * Views from store screen
 */
final class StoreViewHolder extends ViewHolder {

        ViewPager pager;
        ViewGroup tabContainer;
        /**
         * The coin balance loader writes the coin count into this label.
         */
        TextView coinsLabel;

        public StoreViewHolder(View rootView) {
                super(rootView);
        }

        @Override
        public void bindViews(View v) {
                // Each cast expects the layout to give that id the matching widget type; any other
                // type throws a ClassCastException here.
                pager = (ViewPager) v.findViewById(R.id.viewpager);
                tabContainer = (ViewGroup) v.findViewById(R.id.container_tabs);
                coinsLabel = (TextView) v.findViewById(R.id.label_coins);
        }
}
