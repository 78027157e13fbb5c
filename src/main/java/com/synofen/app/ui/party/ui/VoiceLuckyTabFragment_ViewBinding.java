/*
 * Connects VoiceLuckyTabFragment's annotated fields to views found in the inflated layout, and
 * routes clicks on the explain text to onViewClicked. Each lookup is of a required view, so a
 * missing id fails during binding instead of leaving a null field. unbind reverses all of this and
 * can run only once.
 */
package com.synofen.app.ui.party.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

/**
 * 声音房-幸运礼物列表
 */
public class VoiceLuckyTabFragment_ViewBinding <T extends VoiceLuckyTabFragment> implements Unbinder {

    public T target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    public View explainView;

    @UiThread
    public VoiceLuckyTabFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mVpGifts = Utils.findRequiredViewAsType(source, R.id.vp_gifts, "field 'mVpGifts'", ViewPager.class);
        target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // A single lookup serves both the field and the click binding; the description names both
        // so that a failure message points at either use.
        View tv_explain = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClicked'");
        target.tvExplain = Utils.castView(tv_explain, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        explainView = tv_explain;
        // The debouncing listener drops rapid repeat taps, so the rule page is not opened several
        // times.
        explainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rlLucky = Utils.findRequiredViewAsType(source, R.id.rl_lucky, "field 'rlLucky'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVpGifts = null;
        target.mLlIndicator = null;
        target.mLlEmpty = null;
        target.mLlContent = null;
        target.tvTitle = null;
        target.tvExplain = null;
        target.rlLucky = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        explainView.setOnClickListener(null);
        explainView = null;

        this.target = null;
    }
}
