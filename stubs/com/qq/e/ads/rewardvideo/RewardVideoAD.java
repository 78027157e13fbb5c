// Stand-in for Tencent GDT ad SDK RewardVideoAD: there is no ad network and no video here; loadAD
// reports the ad loaded and cached, and showAD runs the show as if watched to the end: shown,
// exposed, video complete, then the reward is reported as the ad closes (all on the main looper).
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        shown = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("posId", posId);
                listener.onReward(reward);
                listener.onADClose();
            }
        });
    }
}
