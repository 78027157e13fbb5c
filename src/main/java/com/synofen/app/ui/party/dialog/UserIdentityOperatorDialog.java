/*
 * Bottom-sheet fragment that lists moderation actions for one user in a horizontal row: a mute or
 * unmute entry, then blacklist and report. newInstance packs the mute status and uid into
 * arguments, and initData reads them back. initView builds the entries and routes a tap to the
 * OperatorListener with the stored uid before dismissing.
 */
package com.synofen.app.ui.party.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.bean.clazz.ShareBean;
import com.synofen.app.ui.party.adapter.AudioMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserIdentityOperatorDialog extends BaseDialogFragment {

    @BindView(R.id.rv)
    public RecyclerView rv;
    public int muteStatus;
    public int targetUid;
    public OperatorListener listener;

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        List<ShareBean> list = new ArrayList<>();
        // Status 1 means the user is already muted, so only unmute is offered. Any other value
        // offers mute, including the default 2 used when the argument is missing.
        if (muteStatus == 1) {
            ShareBean shareBean = new ShareBean(R.mipmap.cancel_mute_user, "取消禁言");
            list.add(shareBean);
        } else {
            ShareBean shareBean = new ShareBean(R.mipmap.mute_user, "禁言");
            list.add(shareBean);
        }
        list.add(new ShareBean(R.mipmap.voice_black, "拉黑"));
        list.add(new ShareBean(R.mipmap.user_report, "举报"));

        final AudioMoreAdapter audioAdapter = new AudioMoreAdapter(list);
        rv.setAdapter(audioAdapter);
        audioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener, a tap does nothing and the dialog stays open.
                if (listener == null) {
                    return;
                }
                String name = audioAdapter.getData().get(position).getName();
                // Taps are routed by label text, so each case string must match the name given to
                // its ShareBean above. An unmatched label falls to default and only dismisses.
                switch (name) {
                    case "取消禁言":
                        listener.onUnmute(targetUid);
                        break;
                    case "禁言":
                        listener.onMute(targetUid);
                        break;
                    case "拉黑":
                        listener.onBlacklist(targetUid);
                        break;
                    case "举报":
                        listener.onReport(targetUid);
                        break;
                    default:
                        break;
                }
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // muteStatus picks the first entry built in initView; a missing uid reads as 0, the Bundle
        // default for getInt.
        muteStatus = getArguments().getInt("mute_status", 2);
        targetUid = getArguments().getInt("uid");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_identity_operator;
    }

    /**
     * The values go into the arguments Bundle so initData can read them. The listener is not part
     * of it and is set separately through setListener.
     */
    public static UserIdentityOperatorDialog newInstance(int muteStatus, int uid) {

        Bundle args = new Bundle();
        args.putInt("mute_status", muteStatus);
        args.putInt("uid", uid);

        UserIdentityOperatorDialog fragment = new UserIdentityOperatorDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OperatorListener listener) {
        this.listener = listener;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    /**
     * Callbacks for the four entries; each receives the uid passed to newInstance.
     */
    public interface OperatorListener {
        void onUnmute(int uid);

        void onMute(int uid);

        void onBlacklist(int uid);

        void onReport(int uid);
    }

}
