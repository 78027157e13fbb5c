/*
 * Binds ChatVideoYoudouLessActivity's views in ButterKnife style: it looks up each id in source,
 * casts it into the target's fields, and routes clicks on big_fl, connect_open_camera_itv and
 * connect_hang_up_itv to target.onClick through DebouncingOnClickListener. unbind nulls the fields
 * and detaches those listeners, and a second call throws.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.IvTvView;
import com.synofen.app.widget.MarqueeView;
import com.synofen.app.widget.gsyvideo.YmChatVideoPlayer;

public class ChatVideoYoudouLessActivity_ViewBinding<T extends ChatVideoYoudouLessActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    public T target;

    /**
     * Click-wired views are kept so unbind can remove their listeners.
     */
    public View hangUpView;
    public View connectOpenCameraView;
    public View bigFlView;

    @UiThread
    public ChatVideoYoudouLessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
        View view;
        // The description names both the field and the method and appears in the error if the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.big_fl, "field 'bigFl' and method 'onClick'");
        target.bigFl = Utils.castView(view, R.id.big_fl, "field 'bigFl'", FrameLayout.class);
        bigFlView = view;
        // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession before
        // forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_open_camera_itv, "field 'connectOpenCameraItv' and method 'onClick'");
        target.connectOpenCameraItv = Utils.castView(view, R.id.connect_open_camera_itv, "field 'connectOpenCameraItv'", IvTvView.class);
        connectOpenCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.chatLoadingIv = Utils.findRequiredViewAsType(source, R.id.chat_loading_iv, "field 'chatLoadingIv'", ImageView.class);
        target.loadingVideoplayer = Utils.findRequiredViewAsType(source, R.id.loading_videoplayer, "field 'loadingVideoplayer'", YmChatVideoPlayer.class);
        target.modelNameTv = Utils.findRequiredViewAsType(source, R.id.model_name_tv, "field 'modelNameTv'", TextView.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        // The hang-up view is bound only for its click and gets no field.
        view = Utils.findRequiredView(source, R.id.connect_hang_up_itv, "method 'onClick'");
        hangUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already nulled
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootRl = null;
        target.bigFl = null;
        target.connectOpenCameraItv = null;
        target.avatarIv = null;
        target.chatLoadingIv = null;
        target.loadingVideoplayer = null;
        target.modelNameTv = null;
        target.marqueeView = null;
        target.priceTv = null;

        // Detaching listeners stops the views from calling back into the activity after unbinding.
        bigFlView.setOnClickListener(null);
        bigFlView = null;
        connectOpenCameraView.setOnClickListener(null);
        connectOpenCameraView = null;
        hangUpView.setOnClickListener(null);
        hangUpView = null;

        this.target = null;
    }
}
