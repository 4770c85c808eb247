package com.pelrano.boxpursuit.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.as;

import com.core.app.views.PrimaryStoreFragment;
import com.core.app.views.SecondaryStoreFragment;

class StorePagerAdapter extends as {

        final StoreActivity activity;

        public StorePagerAdapter(StoreActivity activity, FragmentManager supportFragmentManager) {
                super(supportFragmentManager);
                this.activity = activity;
        }

        /**
         * Position 0 gives the primary store page. Every other position gives the secondary one.
         * Each call builds a new fragment.
         */
        @Override
        public Fragment a(int position) {
                Fragment fragment;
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
        public int b() {
                // Must match the number of distinct pages built in a(int), which is currently two.
                return 2;
        }
}
