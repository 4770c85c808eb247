/*
 * Supplies the store screen's view pager with its fragments. Position 0 builds a
 * PrimaryStoreFragment and every other position builds a SecondaryStoreFragment. getCount fixes
 * the total at two pages, so the pager only ever asks for positions 0 and 1.
 */
package com.pelrano.boxpursuit.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.core.app.views.PrimaryStoreFragment;
import com.core.app.views.SecondaryStoreFragment;

class StorePagerAdapter extends FragmentPagerAdapter {

        final StoreActivity activity;

        public StorePagerAdapter(StoreActivity activity, FragmentManager supportFragmentManager) {
                super(supportFragmentManager);
                this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
                Fragment fragment;
                // The default branch takes every position except 0, so with a count of 2, position
                // 1 gets the secondary store; a larger count would repeat the secondary page.
                switch (position) {
                        case 0:
                                fragment = new PrimaryStoreFragment();
                                break;
                        default:
                                fragment = new SecondaryStoreFragment();
                                break;
                }
                return fragment;
        }

        @Override
        public int getCount() {
                // Must match the number of distinct pages built in getItem(int), which is currently two.
                return 2;
        }
}
