/*
 * Supplies StartHere's ViewPager with a new category fragment for each of its three positions.
 * FragmentPagerAdapter asks for one only when it holds no fragment for that position yet.
 */
package com.mx.dorraro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * StartHere's three pages, in the order of its headers: English, Hindi, Shayari.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                return new EnglishCategory();
            case 1:
                return new HindiCategory();
            // Position 2 lands here. getCount keeps positions within 0 to 2, so no other value
            // reaches this branch.
            default:
                return new ShayariCategory();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
