// Stand-in for the com.evrovan.feedads (Sogou feed) ad SDK AdClient: there is no ad server here;
// a client built for a slot (mid) answers getAd, on the main looper, with one plain ad whose title
// is the slot id (see AdData).
package com.evrovan.feedads.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdClient {

    private static Context appContext;

    private final Context context;
    private final String pid;
    private final String mid;
    private final List<int[]> templates;
    private Activity activity;

    private AdClient(Builder builder) {
        this.context = builder.context;
        this.pid = builder.pid;
        this.mid = builder.mid;
        this.templates = builder.templates;
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static Builder newClient(Context context) {
        return new Builder(context);
    }

    /** Touches are what the ad server would get with a click; there is no server here. */
    public static void onTouch(View view, MotionEvent event) {
    }

    public AdClient with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void getAd(int count, final SimpleAdMutiRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<AdData> ads = new ArrayList<>();
                ads.add(new AdData(mid));
                listener.onComplete(ads);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String pid;
        private String mid;
        private final List<int[]> templates = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder mid(String mid) {
            this.mid = mid;
            return this;
        }

        public Builder addAdTemplate(int templateId, int width, int height) {
            templates.add(new int[]{templateId, width, height});
            return this;
        }

        public AdClient create() {
            return new AdClient(this);
        }
    }
}
