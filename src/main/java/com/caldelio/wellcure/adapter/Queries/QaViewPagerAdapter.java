package com.caldelio.wellcure.adapter.Queries;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tabbed screen: each addFrag call appends one fragment and the title of its tab, so
 * tabs appear in the order they are added.
 */
public class QaViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    /**
     * The fragments are held in the list for the adapter's lifetime, and getItem always hands back
     * those same instances.
     */
    public QaViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(), or the list throws IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Adding to both lists together keeps each fragment aligned with its title.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This lookup relies on addFrag filling both lists together, so a title exists for every
        // fragment position.
        return mFragmentTitleList.get(position);
    }
}
