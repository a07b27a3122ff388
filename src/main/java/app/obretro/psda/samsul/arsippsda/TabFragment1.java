/*
 * Builds the first tab: an image slider of four remote pictures with a page indicator, plus three
 * buttons that move the activity's pager to the list tabs. onCreateView inflates the layout and
 * finds the slider and the indicator container. It then calls setupSlider, which relies on
 * sliderView and mLinearLayout already being set, and finally wires the buttons.
 */
package app.obretro.psda.samsul.arsippsda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.obretro.psda.samsul.arsippsda._sliders.FragmentSlider;
import app.obretro.psda.samsul.arsippsda._sliders.SliderIndicator;
import app.obretro.psda.samsul.arsippsda._sliders.SliderPagerAdapter;
import app.obretro.psda.samsul.arsippsda._sliders.SliderView;

import java.util.ArrayList;
import java.util.List;

public class TabFragment1 extends Fragment  {

    private View rootView;
    private SliderView sliderView;
    private LinearLayout mLinearLayout;
    private SliderPagerAdapter mAdapter;
    private SliderIndicator mIndicator;
    private ViewPager viewPager;

    private Button btu;
    private Button bop;
    private Button bdalguna;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.tab_fragment1, container, false);

        sliderView = rootView.findViewById(R.id.sliderView);
        mLinearLayout = rootView.findViewById(R.id.pagesContainer);
        setupSlider();

        btu = rootView.findViewById(R.id.btu);
        bop = rootView.findViewById(R.id.bop);
        bdalguna = rootView.findViewById(R.id.bdalguna);

        // Looked up in the activity rather than in rootView, because the pager holding this
        // fragment lives in the activity's layout. The click listeners use it only when a button
        // is pressed.
        viewPager = getActivity().findViewById(R.id.pager);

        btu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is the position at which PagerAdapter builds TabFragment2. The next two
                // buttons use 2 and 3 for TabFragment3 and TabFragment4, and true animates the
                // scroll.
                viewPager.setCurrentItem(1,true);
            }
        });

        bop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2,true);
            }
        });

        bdalguna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3,true);
            }
        });

        return rootView;
    }



    /**
     * Passes straight to the base class and adds no behaviour of its own.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void setupSlider() {
        // Sets the slider's scroll duration to 800. Each URL added below becomes one
        // FragmentSlider page, shown in the order it was added.
        sliderView.setDurationScroll(800);
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(FragmentSlider.newInstance(
                "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/slide%2F3.png?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER"));
        fragments.add(FragmentSlider.newInstance(
                "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/slide%2F1.jpg?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER"));
        fragments.add(FragmentSlider.newInstance(
                "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/slide%2F5.jpeg?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER"));
        fragments.add(FragmentSlider.newInstance(
                "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/slide%2F4.jpeg?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER"));

        // Uses the child fragment manager because the slides are nested inside this fragment
        // rather than owned by the activity.
        mAdapter = new SliderPagerAdapter(getChildFragmentManager(), fragments);
        sliderView.setAdapter(mAdapter);

        // The indicator draws its markers into mLinearLayout using the my_ind_cir drawable, and it
        // tracks sliderView.
        mIndicator = new SliderIndicator(getActivity(), mLinearLayout, sliderView, R.drawable.my_ind_cir);
        // Taken from the list size, which is 4 here, so the indicator shows one marker per slide.
        // This call must come after the adds above.
        mIndicator.setPageCount(fragments.size());
        mIndicator.show();
    }

}
