/*
 * Keeps a set of fragments stacked in one container and switches which one is visible when the
 * matching tab button is clicked. The constructor first adds every fragment in one transaction,
 * showing only the one at iCurrentPage (0 at start) and hiding the rest. It then sets each tab
 * button's selected state and installs a click listener per fragment. Each click runs a fresh
 * transaction that shows the chosen fragment, hides the others, updates the buttons, records the
 * index and notifies the optional listener. Fragments and tab buttons are matched by index, so
 * tabButtons must hold at least as many entries as fragments.
 */
package com.miremex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.miremex.e_base.LazyFragment;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.base.BaseFragment;
import com.miremex.view.ChangeColorIconWithText;
import com.miremex.view.tabButton.TabButton;

import java.util.List;

public class NeosFragmentTabAdapter {

    /**
     * The click handlers read this field when they run, so a listener set after construction still
     * receives every later tab change; the initial page is never reported.
     */
    public void setOnTabSelectChangeListener(OnTabSelectChangeListener onTabSelectChangeListener) {
        this.onTabSelectChangeListener = onTabSelectChangeListener;
    }

    private List<Fragment> fragments;
    private int fragmentContentId;
    /**
     * Index of the visible fragment; starting at 0 makes the first fragment visible on creation,
     * and each click overwrites it.
     */
    private int iCurrentPage = 0;
    private FragmentActivity fragmentActivity;
    private List<ChangeColorIconWithText> tabViews;
    private List<TabButton> tabButtons;
    private OnTabSelectChangeListener onTabSelectChangeListener;
    /**
     * Assigned in initFragments and reused by every click handler, so initFragments has to run
     * before any tab can be clicked.
     */
    private FragmentManager fm;
    public NeosFragmentTabAdapter(FragmentActivity fragmentActivity,
                                  int fragmentContentId, List<Fragment> fragments,
                                  List<TabButton> tabButtons) {
        this.fragments = fragments;
        this.tabButtons = tabButtons;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        // Order matters: initFragments assigns fm, which the listeners installed by initTabs use
        // when a click arrives.
        initFragments();
        initTabs();

    }

    private void initTabs() {

        // Covers every tab button, including any beyond the fragment count, so exactly the one at
        // iCurrentPage starts selected.
        for (int i = 0; i < tabButtons.size(); i++) {
            if (i == iCurrentPage) {
                tabButtons.get(i).setSelectState(true);
            } else {
                tabButtons.get(i).setSelectState(false);
            }
        }

        for (int i = 0; i < fragments.size(); i++) {

            // A final copy of the loop index lets each anonymous listener remember which tab it
            // belongs to.
            final int finalI = i;
            tabButtons.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentTransaction ft = fm.beginTransaction();
                    // Walks every fragment, not just the old and new ones; e.g. clicking tab 2 of
                    // 3 shows fragment 2 and hides 0 and 1, and LazyFragment or BaseFragment
                    // instances get a matching user-visible hint.
                    for (int j = 0; j < fragments.size(); j++) {
                        Fragment fragmentJ = fragments.get(j);
                        if (finalI == j) {
                            ft.show(fragmentJ);
                            if(fragmentJ instanceof LazyFragment || fragmentJ instanceof BaseFragment){
                                fragmentJ.setUserVisibleHint(true);
                            }
                            tabButtons.get(j).setSelectState(true);

                        } else {
                            ft.hide(fragmentJ);
                            if(fragmentJ instanceof LazyFragment || fragmentJ instanceof BaseFragment){
                                fragmentJ.setUserVisibleHint(false);
                            }
                            tabButtons.get(j).setSelectState(false);
                        }
                    }
                    iCurrentPage = finalI;
                    if (onTabSelectChangeListener != null) {
                        onTabSelectChangeListener.onChange(iCurrentPage);
                    }

                    // commitAllowingStateLoss lets the switch go through even after the activity
                    // has saved its state, at the cost of the change possibly being lost on
                    // restore.
                    ft.commitAllowingStateLoss();
                }
            });
        }


    }

    private void initFragments() {



        fm = fragmentActivity.getSupportFragmentManager();

        final FragmentTransaction ft = fm.beginTransaction();


        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragmentI = fragments.get(i);

            // All fragments share one container, and visibility is switched by show and hide
            // rather than replace, so each keeps its view and state between tab switches.
            ft.add(fragmentContentId, fragmentI);

            if (iCurrentPage == i) {
                ft.show(fragmentI);
                if(fragmentI instanceof LazyFragment || fragmentI instanceof BaseFragment){
                    fragmentI.setUserVisibleHint(true);
                }

            } else {
                ft.hide(fragmentI);
                if(fragmentI instanceof LazyFragment || fragmentI instanceof BaseFragment){
                    fragmentI.setUserVisibleHint(false);
                }
            }

        }


        ft.commitAllowingStateLoss();
    }

    /**
     * Chooses the slide direction by comparing the target with the current page: a higher index
     * gets the left-slide pair, an equal or lower one the right-slide pair.
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {

        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (index > iCurrentPage) {
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        }
        return ft;
    }


    public interface OnTabSelectChangeListener {
        void onChange(int currentSelect);
    }


}
