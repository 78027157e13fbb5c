package com.synofen.app.base;

import android.support.v4.app.Fragment;

/**
 * A page of an EasyActivity: it opens further pages in the host's fragment stack.
 */
public abstract class EasyFragment extends BaseFragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public EasyActivity getEasyActivity() {
        return (EasyActivity) getActivity();
    }

    /**
     * Opens the fragment over this page, which stays below it for Back; animate fades it in.
     */
    public void addFragment(Fragment fragment, boolean animate) {
        getEasyActivity().switchFragment(this, fragment, animate, -1);
    }

    /**
     * isAdd true opens the fragment over this page in the container containerId (-1 for the
     * host's container); false replaces this page with it.
     */
    public void addFragment(Fragment fragment, boolean animate, int containerId, boolean isAdd) {
        if (isAdd) {
            getEasyActivity().switchFragment(this, fragment, animate, containerId);
        } else {
            replaceFragment(fragment);
        }
    }

    /**
     * Replaces this page with the fragment.
     */
    public void replaceFragment(Fragment fragment) {
        getEasyActivity().replaceFragment(this, fragment);
    }
}
