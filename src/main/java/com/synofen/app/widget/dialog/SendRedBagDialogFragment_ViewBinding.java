/*
 * Connects a SendRedBagDialogFragment to its layout. The constructor fills the tab strip and pager
 * fields and routes clicks on the close and rule icons to onClick through debouncing listeners.
 * unbind clears all of this and throws if it is called twice.
 */
package com.synofen.app.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;

/**
 * @描述 类描述  发送红包
 */
public class SendRedBagDialogFragment_ViewBinding<T extends SendRedBagDialogFragment> implements Unbinder
{

    /**
     * view2131297044 holds the close icon and view2131297217 the rule icon, so that unbind can
     * detach their listeners.
     */
    public View view2131297044;
    public View view2131297217;
    public T target;

    @UiThread
    public SendRedBagDialogFragment_ViewBinding(final T target, View source)
    {
        this.target = target;
        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // Both icons share one handler, and onClick tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view2131297044 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onClick'");
        view2131297217 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.viewpager = null;

        // Listeners are removed before the references are cleared, so neither icon calls into the
        // fragment afterwards.
        view2131297044.setOnClickListener(null);
        view2131297044 = null;
        view2131297217.setOnClickListener(null);
        view2131297217 = null;

        this.target = null;
    }
}
