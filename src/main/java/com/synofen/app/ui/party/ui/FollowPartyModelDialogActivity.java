/*
 * Shows a dialog-style screen that offers to follow a party room and the models in it, using the
 * RoomAndModelInfoResponse passed in the intent. initVariables reads that response, and initViews
 * fades the root in, fills the model list and shows the room header only when the room is not yet
 * followed; from then on followingParty holds the room's follow state. Each model row's follow
 * icon toggles that one model through FollowHelper, the header icon toggles the room through
 * addLiveRoomFollow, and the follow-all button follows the room if needed plus every model not yet
 * followed, then closes. Successful room and bulk model follows are posted on EventBus.
 */
package com.synofen.app.ui.party.ui;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.FollowStateChangeEvent;
import com.synofen.app.bean.eventbus.VoiceRoomFollowChangeEvent;
import com.synofen.app.bean.ymresponse.AddLiveRoomFollowResponse;
import com.synofen.app.bean.ymresponse.RoomAndModelInfoResponse;
import com.synofen.app.bean.ymresponse.SaveFollowResponse;
import com.synofen.app.db.help.FollowStateHelper;
import com.synofen.app.ui.party.adapter.FollowPartyModelAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import api2.ApiService;

import app.net2.ApiClients;

import app.ads.helper.ChatThanksScheduler;
import app.ads.helper.FollowHelper;

import app.popup.ToastUtils;

public class FollowPartyModelDialogActivity extends BaseActivity {

    /**
     * Root layout; initViews animates its alpha from 0 to 1.
     */
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    /**
     * Room header; initViews hides it when the room's follow state is already 1.
     */
    @BindView(R.id.rl_party)
    public RelativeLayout rlParty;
    @BindView(R.id.riv_party)
    public RoundedImageView rivParty;
    @BindView(R.id.tv_party)
    public TextView tvParty;
    @BindView(R.id.tv_room_id)
    public TextView tvRoomId;
    @BindView(R.id.iv_follow_party)
    public ImageView ivFollowParty;
    @BindView(R.id.rv_follow)
    public RecyclerView rvFollow;

    /**
     * Holds the model rows; the row click handler and followAllModels both read getData(), so this
     * list decides which models can be followed.
     */
    public FollowPartyModelAdapter adapter;
    /**
     * Starts from the room's follow state and flips only after the server confirms. toggleFollowParty reads it to pick op
     * 1 (follow) or op 2 (unfollow).
     */
    public boolean followingParty = false;

    /**
     * Set in initVariables from the "intent_data_list" extra and read directly by initViews and
     * both room follow calls, so it must be non-null by the time initViews runs.
     */
    public RoomAndModelInfoResponse roomInfo;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_follow_party_model_dialog;
    }

    @Override
    public void initVariables() {
        // Without an intent, roomInfo stays null.
        if (getIntent() == null) {
            return;
        }
        roomInfo = (RoomAndModelInfoResponse) getIntent().getSerializableExtra("intent_data_list");
    }

    @Override
    public void initViews() {
        // Fades the dialog in: it waits 300 ms and then takes 200 ms, so it is fully visible about
        // 500 ms after initViews.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlRoot, "alpha", 0f, 1f);
        animator.setStartDelay(300);
        animator.setDuration(200);
        animator.start();

        adapter = new FollowPartyModelAdapter();
        rvFollow.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // The row is looked up by position in the adapter's current data, so the position
                // must match what the list is showing.
                RoomAndModelInfoResponse.ModelListBean bean = adapter.getData().get(position);
                if (view.getId() == R.id.iv_follow) {
                    // Whether to follow or unfollow comes from the local FollowStateHelper cache,
                    // not from the icon; each callback swaps the icon only on success, and an
                    // error leaves it as it was.
                    if (FollowStateHelper.getInstance().checkFollowed(bean.getMid())) {
                        FollowHelper.unfollow(FollowPartyModelDialogActivity.this, FollowPartyModelDialogActivity.class.getSimpleName(), bean.getMid(), new FollowHelper.UnfollowCallback() {
                            @Override
                            public void onSuccess() {
                                // view is the clicked child captured from the listener, and the
                                // cast assumes iv_follow is an ImageView.
                                if (view == null) return;
                                ((ImageView)view).setImageResource(R.mipmap.btn_follow_model);
                            }

                            @Override
                            public void onError(YmErrorException exception) {

                            }
                        });

                    } else {
                        FollowHelper.follow(FollowPartyModelDialogActivity.this, FollowPartyModelDialogActivity.class.getSimpleName(), bean.getMid(), new FollowHelper.FollowCallback() {
                            @Override
                            public void onSuccess() {
                                if (view == null) return;
                                ((ImageView)view).setImageResource(R.mipmap.btn_followed_model);
                            }

                            @Override
                            public void onError(YmErrorException exception) {

                            }
                        });
                    }


                }
            }
        });

        // A follow state of 1 marks the room as already followed, so the flag starts true and the
        // header is hidden; otherwise the header shows the title, the cover URL built from the
        // prefix plus the cover path, and the id text (room 1024 shows "ID 1024").
        if (roomInfo.getFollowState() == 1) {
            followingParty = true;
            rlParty.setVisibility(View.GONE);
        } else {
            tvParty.setText(roomInfo.getRoomTitle());
            ImageLoader2.with(rivParty)
                    .load(AppPrefs.getYmUrlPrefixBg() + roomInfo.getRoomCover())
                    .into(rivParty);
            tvRoomId.setText("ID " + roomInfo.getRoomId());
        }

        // The model list is shown in both branches.
        adapter.setNewData(roomInfo.getModelList());
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeActivity so it gets the same exit animation as the close button.
        closeActivity();
    }

    public void closeActivity() {
        finish();
        // Called right after finish so the close animation replaces the default transition.
        overridePendingTransition(R.anim.close_enter, R.anim.pop_out);
    }

    @OnClick({R.id.iv_follow_party, R.id.tv_all_follow, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_follow_party:
                toggleFollowParty();
                break;
            case R.id.iv_close:
                closeActivity();
                break;
            case R.id.tv_all_follow:
                followAllModels();
                break;
        }
    }

    private void followAllModels() {
        // the party itself is only followed here, never unfollowed
        if (!followingParty) {
            // Sends op 1 only when the room is not yet followed; success posts
            // VoiceRoomFollowChangeEvent but leaves followingParty as it is, since the screen
            // closes at the end of this method.
            ApiClients.createYmApiService(ApiService.class)
                    .addLiveRoomFollow(roomInfo.getRoomId(), 1)
                    .compose(new YmRemoteTransformer<>(FollowPartyModelDialogActivity.this))
                    .subscribe(new YmToastObserver<AddLiveRoomFollowResponse>(FollowPartyModelDialogActivity.this) {
                        @Override
                        public void onCatchNext(AddLiveRoomFollowResponse result) throws Exception {
                            EventBus.getDefault().post(new VoiceRoomFollowChangeEvent());
                        }
                    });
        }
        // Sends one saveFollow request for each row the cache doesn't already mark as followed,
        // passing the mid as a string; with 5 models of which 2 are followed, 3 requests go out,
        // all at once.
        for (int i = 0; i < adapter.getData().size(); i++) {
            RoomAndModelInfoResponse.ModelListBean model = adapter.getData().get(i);
            if(FollowStateHelper.getInstance().checkFollowed(model.getMid())) {
                continue;
            }
            ApiClients.createYmApiService(ApiService.class)
                    .saveFollow(model.getMid() + "")
                    .compose(new YmRemoteTransformer<SaveFollowResponse>(FollowPartyModelDialogActivity.this))
                    .subscribe(new YmToastObserver<SaveFollowResponse>(FollowPartyModelDialogActivity.this) {
                        @Override
                        public void onCatchNext(SaveFollowResponse result) throws Exception {
                            // On success the cache is updated first, then FollowStateChangeEvent
                            // is posted tagged with this class's simple name, and
                            // ChatThanksScheduler gets the model accid and message list from the
                            // response.
                            FollowStateHelper.getInstance().addFollowModel(model.getMid());
                            EventBus.getDefault().post(new FollowStateChangeEvent(FollowPartyModelDialogActivity.class.getSimpleName()));
                            ChatThanksScheduler.scheduleChatThanks(result.getModelAccid(), result.getYxMsgList());
                        }

                        @Override
                        public void onError(YmErrorException ex) {
                            // Leaves error handling to YmToastObserver's default.
                            super.onError(ex);
                        }
                    });
        }
        // Closes right after sending the requests; their callbacks update the cache and post
        // events on their own when they finish.
        closeActivity();
    }

    public void toggleFollowParty() {
        // The op comes from followingParty: true sends 2 to unfollow, false sends 1 to follow. The
        // request is bound until DESTROY.
        ApiClients.createYmApiService(ApiService.class)
                .addLiveRoomFollow(roomInfo.getRoomId(), followingParty ? 2 : 1)
                .compose(new YmRemoteTransformer<>(FollowPartyModelDialogActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<AddLiveRoomFollowResponse>(FollowPartyModelDialogActivity.this) {
                    @Override
                    public void onCatchNext(AddLiveRoomFollowResponse result) throws Exception {
                        // Once the screen is finishing or its bindings are cleared (ivFollowParty
                        // nulled by unbind), the event and the UI update are both skipped.
                        if (isFinishing() || ivFollowParty == null) {
                            return;
                        }
                        EventBus.getDefault().post(new VoiceRoomFollowChangeEvent());
                        // Only a follow shows the warning toast; both branches flip the flag and
                        // swap the header icon.
                        if (!followingParty) {
                            ToastUtils.showWarning(FollowPartyModelDialogActivity.this, "关注成功");
                            followingParty = true;
                            ivFollowParty.setImageResource(R.mipmap.btn_followed_model);
                        } else {
                            followingParty = false;
                            ivFollowParty.setImageResource(R.mipmap.btn_follow_party);
                        }
                    }
                });
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }
}
