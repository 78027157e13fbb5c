/*
 * Builds a full-width popup holding a horizontal row of three menu entries (invite, rules, leave
 * room). Tapping an entry calls the matching MoreMenuListener method, logs a click event and
 * dismisses the popup. Tapping the root layout also dismisses it. The listener is read at tap
 * time, so it can be set any time before the user taps.
 */
package com.synofen.app.ui.party.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.ShareBean;
import com.synofen.app.ui.party.adapter.AudioMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import app.decoration.CenterSpacingDecoration;
import user.session.AppPrefs;
import app.ads.StatisticLogger;
import app.util.ScreenUtils;

public class AudioMorePop extends PopupWindow {
    public AudioMorePop.MoreMenuListener listener;

    public interface MoreMenuListener {

        void onLeaveRoom();

        void onShowRules();

        void onInvite();
    }

    /**
     * With no listener set, entry taps do nothing and the popup stays open.
     */
    public void setListener(AudioMorePop.MoreMenuListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public AudioMorePop(Context context) {
        super(context);
        // 设置入场出场动画
        setAnimationStyle(R.style.DialogTopAnim);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is what lets a PopupWindow react to outside touches on older
        // Android versions, so this pairs with setOutsideTouchable to close the popup when the
        // user taps elsewhere.
        setBackgroundDrawable(new BitmapDrawable());
        // Disabling clipping lets the popup be positioned past the screen edges.
        setClippingEnabled(false);

        final View view = LayoutInflater.from(context).inflate(R.layout.pop_audio_more, null);
        setContentView(view);

        RecyclerView moreRecyclerView = view.findViewById(R.id.more_rv);
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The third argument is half of what is left after taking 344dp from the screen width. For
        // example, a 1080px screen at density 3 gives (1080 − 1032) / 2 = 24px. On screens
        // narrower than 344dp it goes negative.
        moreRecyclerView.addItemDecoration(new CenterSpacingDecoration(ScreenUtils.dp2px(40.0F), ScreenUtils.dp2px(40.0F), (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(344.0F)) / 2));
        List<ShareBean> list = new ArrayList<>();
        list.add(new ShareBean(R.mipmap.audio_share, "邀请"));
        list.add(new ShareBean(R.mipmap.pop_play_manual, "玩法介绍"));
        list.add(new ShareBean(R.mipmap.close_room, "离开房间"));
        AudioMoreAdapter audioAdapter = new AudioMoreAdapter(list);
        moreRecyclerView.setAdapter(audioAdapter);
        audioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // Dispatch is by label text, so each case string must match a name added above
                    // exactly. An unmatched label falls through with no callback and no dismiss.
                    switch (audioAdapter.getData().get(position).getName()) {
                        case "邀请":
                            listener.onInvite();
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "AudioMorePop", "派对房-更多|邀请", "");
                            dismiss();
                            break;
                        case "玩法介绍":
                            listener.onShowRules();
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "AudioMorePop", "派对房-更多|玩法说明", "");
                            dismiss();
                            break;
                        case "离开房间":
                            listener.onLeaveRoom();
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "AudioMorePop", "派对房-更多|离开房间", "");
                            dismiss();
                            break;
                    }
                }
            }
        });

        (view.findViewById(R.id.root_fl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the root layout that the list does not consume close the popup.
                dismiss();
            }
        });

    }
}
