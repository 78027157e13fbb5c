package com.synofen.app.nim.business.session.wechatview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.synofen.app.nim.business.session.wechatview.config.ContentViewOriginModel;
import com.synofen.app.nim.business.session.wechatview.config.DiootoConfig;
import com.synofen.app.nim.business.session.wechatview.interfaces.IProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 * Opens the message viewer (NimImageActivity) on the tapped message of a conversation:
 * collects the options, then start() remembers where the tapped views sit and starts the viewer.
 * The static listeners let a caller provide and drive video pages and hear when the viewer closes.
 */
public class Diooto {

    public interface OnProvideViewListener {
        View provideView();
    }

    public interface OnShowToMaxFinishListener {
        void onShowToMax(DragDiootoView dragDiootoView, SketchImageView sketchImageView, View progressView);
    }

    public interface OnFinishListener {
        void finish(DragDiootoView dragDiootoView);
    }

    public static OnProvideViewListener onProvideViewListener;
    public static OnShowToMaxFinishListener onShowToMaxFinishListener;
    public static OnFinishListener onFinishListener;

    private final Context context;
    private final DiootoConfig config = new DiootoConfig();
    private IProgress progress;
    private List<View> views;

    public Diooto(Context context) {
        this.context = context;
    }

    public Diooto indicatorVisibility(int visibility) {
        config.indicatorVisibility = visibility;
        return this;
    }

    public Diooto uuid(String uuid) {
        config.uuid = uuid;
        return this;
    }

    public Diooto message(IMMessage message) {
        config.message = message;
        return this;
    }

    public Diooto sessionId(String sessionId) {
        config.sessionId = sessionId;
        return this;
    }

    public Diooto type(int type) {
        config.type = type;
        return this;
    }

    public Diooto immersive(boolean immersive) {
        config.immersive = immersive;
        return this;
    }

    public Diooto setProgress(IProgress progress) {
        this.progress = progress;
        return this;
    }

    public Diooto views(List<View> views) {
        this.views = views;
        return this;
    }

    public void start() {
        int count = views == null ? 0 : views.size();
        config.contentViewOriginModels = new ContentViewOriginModel[count];
        for (int i = 0; i < count; i++) {
            View view = views.get(i);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            ContentViewOriginModel model = new ContentViewOriginModel();
            model.left = location[0];
            model.top = location[1];
            model.width = view.getWidth();
            model.height = view.getHeight();
            config.contentViewOriginModels[i] = model;
        }
        NimImageActivity.iProgress = progress;
        Intent intent = new Intent(context, NimImageActivity.class);
        intent.putExtra(NimImageActivity.EXTRA_CONFIG, config);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
