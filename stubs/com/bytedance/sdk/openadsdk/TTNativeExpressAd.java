// Stand-in for Pangle (CSJ) ad SDK TTNativeExpressAd: a plain template ad; render() reports a
// blank view of the requested size as rendered and shown, and a tap on it reports a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {

    private final Context context;
    private final String codeId;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private View expressView;

    TTNativeExpressAd(Context context, String codeId, float width, float height) {
        this.context = context;
        this.codeId = codeId;
        this.width = width;
        this.height = height;
    }

    public View getExpressAdView() {
        if (expressView == null) {
            expressView = new FrameLayout(context);
            expressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, getInteractionType());
                    }
                }
            });
        }
        return expressView;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void render() {
        final View view = getExpressAdView();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, width, height);
                    listener.onAdShow(view, getInteractionType());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        downloadListener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
