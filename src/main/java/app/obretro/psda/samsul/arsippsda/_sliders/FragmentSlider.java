/*
 * Makes slider pages that each show one remote image. newInstance puts the URL into the fragment's
 * arguments, which the system keeps when it recreates the fragment, and onCreateView reads it back
 * and hands it to Glide.
 */
package app.obretro.psda.samsul.arsippsda._sliders;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.obretro.psda.samsul.arsippsda.R;

import com.bumptech.glide.Glide;

/**
 * One page of the image slider: the image at the given URL, over a placeholder until it loads.
 */
public class FragmentSlider extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * Use this instead of the constructor: onCreateView reads the URL from getArguments(), which
     * is null for a fragment given no arguments.
     */
    public static FragmentSlider newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        FragmentSlider fragment = new FragmentSlider();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_slider, container, false);
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString(ARG_URL)).centerCrop().into(imageView);
        return imageView;
    }
}
