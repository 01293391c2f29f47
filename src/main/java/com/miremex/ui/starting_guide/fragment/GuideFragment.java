/*
 * A single page of the starting guide: a lazily loaded fragment that shows one icon over an
 * optional background. The factory methods pack the icon, a visibility flag and, optionally, a
 * background resource into the arguments bundle. onCreateView reads them back once injection has
 * bound the icon view.
 */
package com.miremex.ui.starting_guide.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.e_base.LazyFragment;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.nfts.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GuideFragment extends LazyFragment {

    @InjectView(R.id.iv_icon)
    ImageView ivIcon;

    private int btnVisible;

    private static final String RES_ICON = "resIcon";
    private static final String BTN_VISIBLE = "btnVisible";
    private static final String RES_BACKGROUND = "resBackground";

    /**
     * Leaves the background key unset, so onCreateView reads 0 and clears any background from the
     * inflated view.
     */
    public static GuideFragment newInstance(int resIcon, @Visibility int btnVisible) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle params = new Bundle();
        params.putInt(RES_ICON, resIcon);
        params.putInt(BTN_VISIBLE, btnVisible);
        guideFragment.setArguments(params);
        return guideFragment;
    }

    public static GuideFragment newInstance(int resIcon, @Visibility int btnVisible, int bgResId) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle params = new Bundle();
        params.putInt(RES_ICON, resIcon);
        params.putInt(BTN_VISIBLE, btnVisible);
        params.putInt(RES_BACKGROUND, bgResId);
        guideFragment.setArguments(params);
        return guideFragment;
    }

    public GuideFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.framgnet_guide, null);
        // Must run before the arguments are applied, because ivIcon stays null until injection
        // binds it.
        ButterKnife.inject(this, view);

        ImageLoader.getImageLoader(getActivity()).loadImage(getArguments().getInt(RES_ICON), ivIcon);
        btnVisible = getArguments().getInt(BTN_VISIBLE);

        int bgResId = getArguments().getInt(RES_BACKGROUND);
        view.setBackgroundResource(bgResId);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Source-retained, so it only lets lint check that callers pass View.INVISIBLE, VISIBLE or
     * GONE; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({View.INVISIBLE, View.VISIBLE, View.GONE})
    public @interface Visibility {
    }

}
