/*
 * Serves a caller-owned list of fragments to a ViewPager, one page per entry, in list order.
 */
package app.obretro.psda.samsul.arsippsda._sliders;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the image slider: one given fragment per page.
 */
public class SliderPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied.
     */
    private final List<Fragment> fragments;

    public SliderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance for a position each time it is asked.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
