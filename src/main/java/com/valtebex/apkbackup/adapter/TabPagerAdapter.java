package com.valtebex.apkbackup.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.fragment.app.z;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends z {
    /**
     * Parallel lists: the title at each index belongs to the fragment at that index, and
     * addFragment keeps their sizes equal.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(n fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int a() {
        return this.fragments.size();
    }

    @Override
    public CharSequence a(int i) {
        return this.titles.get(i);
    }

    /**
     * Pages take positions in the order added. The listeners treat 0 as backup and 1 as restore.
     */
    public void addFragment(Fragment fragment, String str) {
        this.fragments.add(fragment);
        this.titles.add(str);
    }

    @Override
    public Fragment c(int i) {
        return this.fragments.get(i);
    }
}
