/*
 * Last guide page. It shows the image whose id was given to newInstance, and its entry button
 * sends the user on through PageManager.entryHome. View and click wiring come from
 * IntroFinalFragment2_ViewBinding.
 */
package com.obnonia.wealth.intro;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gallenor.R;

/**
 * 引导页最后一页,点击进入首页
 */

public class IntroFinalFragment2 extends Fragment {

    @BindView(com.obnonia.wealth.R.id.iv_intro)
    ImageView ivIntro;
    private Unbinder unbinder;


    /**
     * The id is kept in the arguments bundle under "intro_img", so it survives the system
     * recreating the fragment.
     */
    public static IntroFinalFragment2 newInstance(int resId) {
        IntroFinalFragment2 fragment = new IntroFinalFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("intro_img",resId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.obnonia.wealth.R.layout.ql_fragment_intro_final2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run after bind because it uses ivIntro.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets ivIntro to null and removes the button's listener.
        unbinder.unbind();
    }

    private void initView() {
        ivIntro.setImageResource(getArguments().getInt("intro_img"));
    }

    @OnClick(com.obnonia.wealth.R.id.btn_entry)
    public void entryHomePage() {
        PageManager.entryHome(getActivity());
    }
}
