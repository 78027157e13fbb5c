/*
 * A fragment with layout id 0 whose two data hooks do nothing.
 */
package com.synofen.app.ui.fragment;

import com.synofen.app.base.BaseFragment;

public class RecommendFragment extends BaseFragment {
    @Override
    public int getContentViewLayoutID() {
        return 0;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {

    }
}
