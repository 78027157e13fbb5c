package com.synofen.app.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that shows a stack of fragments in the container fragmentLayoutId(). The top of
 * fragments is the page on screen; Back drops it and shows the one below, and leaves the
 * activity when only one is left.
 */
public abstract class EasyActivity extends BaseActivity {

    public List<Fragment> fragments = new ArrayList<>();

    /**
     * @return id of the view that holds the fragments
     */
    public abstract int fragmentLayoutId();

    /**
     * Creates the fragment from its class and shows it on top of the stack.
     */
    public void startFragment(Class<? extends Fragment> clazz) {
        Fragment fragment;
        try {
            fragment = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        switchFragment(getTopFragment(), fragment, false, -1);
    }

    /**
     * Shows the fragment over the current page, which stays below it for Back.
     */
    public void addFragment(Fragment fragment, boolean animate) {
        switchFragment(getTopFragment(), fragment, animate, -1);
    }

    /**
     * Hides from and shows to in the container containerId (-1 means fragmentLayoutId()), with a
     * fade when animate is true. to becomes the top of the stack; from stays below it.
     */
    public void switchFragment(Fragment from, Fragment to, boolean animate, int containerId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (animate) {
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (from != null && from != to) {
            ft.hide(from);
        }
        if (to.isAdded()) {
            ft.show(to);
        } else {
            ft.add(containerId == -1 ? fragmentLayoutId() : containerId, to);
        }
        fragments.remove(to);
        fragments.add(to);
        ft.commitAllowingStateLoss();
    }

    /**
     * Takes from off the stack and shows to in its place.
     */
    public void replaceFragment(Fragment from, Fragment to) {
        if (from != null) {
            fragments.remove(from);
            getSupportFragmentManager().beginTransaction().remove(from).commitAllowingStateLoss();
        }
        switchFragment(null, to, false, -1);
    }

    public Fragment getTopFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    @Override
    public void onBackPressed() {
        if (fragments.size() > 1) {
            Fragment top = fragments.remove(fragments.size() - 1);
            Fragment below = fragments.get(fragments.size() - 1);
            getSupportFragmentManager().beginTransaction().remove(top).show(below).commitAllowingStateLoss();
            return;
        }
        super.onBackPressed();
    }
}
