/*
 * Plain guide page that shows one drawable, given to newInstance, as a full-page image.
 */
package com.obnonia.wealth.intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class IntroImageFragment extends Fragment {



    /**
     * Stored under "intro_img", the same key IntroFinalFragment2 uses.
     */
    public static IntroImageFragment newInstance(int resId) {
        IntroImageFragment fragment = new IntroImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intro_img",resId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Drawn as the view's background, so it is stretched to the page size.
        iv.setBackgroundResource(getArguments().getInt("intro_img"));
        return iv;
    }

}
