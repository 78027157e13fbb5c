/*
 * Lists the user's fan cards in two RecyclerViews, available and expired, each backed by a
 * NamePlateAdapter. loadFansCard fetches both lists with the rule URL and the auto-switch state,
 * resets selection and fills the adapters; it runs on start and again when a fan club dialog
 * reports the user left the club. Tapping a card's root toggles one selection shared by both lists
 * through selectedEffectPosition and selectedNoEffectPosition. The wear button and the auto switch
 * each send a request and change the UI only in the success callback.
 */
package com.synofen.app.ui.party.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.FansCardResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.party.adapter.NamePlateAdapter;
import com.synofen.app.ui.party.dialog.FanClubDialogFragment;
import com.synofen.app.widget.YmSwitchView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.net2.ApiClients;
import api2.ApiService;
import app.util.StatusBarUtils;

import com.synofen.app.bean.ymresponse.BaseResponse2;

public class MyFansClubActivity extends BaseActivity {
    @BindView(R.id.rv_effect)
    public RecyclerView rvEffect;
    @BindView(R.id.rv_no_effect)
    public RecyclerView rvNoEffect;
    @BindView(R.id.sv_switch)
    public YmSwitchView svSwitch;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.tv_no_effect)
    public TextView tvNoEffect;
    public NamePlateAdapter effectAdapter, noEffectAdapter;
    /**
     * Adapter positions of the selected available and expired card, with -1 meaning none; after a
     * root tap at most one of them is not -1.
     */
    public int selectedEffectPosition = -1, selectedNoEffectPosition = -1;
    /**
     * Filled by loadFansCard; while it is empty the rule button does nothing.
     */
    public String ruleUrl;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_my_fans_club;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 0f);
        effectAdapter = new NamePlateAdapter();
        rvEffect.setAdapter(effectAdapter);
        noEffectAdapter = new NamePlateAdapter();
        rvNoEffect.setAdapter(noEffectAdapter);
        // Handles three child views of an available card: the fan club label opens the club
        // dialog, the wear button toggles wearing and the root toggles selection.
        effectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansCardResponse.NamePlateBean namePlateBean = effectAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_fans_club:
                        showFanClubDialog(namePlateBean);
                        break;
                    case R.id.tv_wear:
                        updateNamePlateUse(effectAdapter, namePlateBean, position);
                        break;
                    case R.id.rl_root:
                        // Tapping the already selected card deselects it and leaves nothing
                        // selected.
                        if (selectedEffectPosition == position) {
                            effectAdapter.getData().get(position).setSelect(false);
                            effectAdapter.notifyItemChanged(position);
                            selectedEffectPosition = -1;
                        } else {
                            // Clears any expired-list selection first so only one card across both
                            // lists is selected; for example, with expired card 2 selected,
                            // tapping available card 0 deselects expired 2, resets its index to -1
                            // and selects available 0.
                            if (selectedNoEffectPosition != -1) {
                                noEffectAdapter.getData().get(selectedNoEffectPosition).setSelect(false);
                                noEffectAdapter.notifyItemChanged(selectedNoEffectPosition);
                                selectedNoEffectPosition = -1;
                            }
                            if (selectedEffectPosition != -1) {
                                effectAdapter.getData().get(selectedEffectPosition).setSelect(false);
                                effectAdapter.notifyItemChanged(selectedEffectPosition);
                            }
                            effectAdapter.getData().get(position).setSelect(true);
                            effectAdapter.notifyItemChanged(position);

                            selectedEffectPosition = position;
                        }
                        break;
                }
            }
        });
        // Same handling as the available list, with the roles of the two adapters and position
        // fields swapped.
        noEffectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansCardResponse.NamePlateBean namePlateBean = noEffectAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_fans_club:
                        showFanClubDialog(namePlateBean);
                        break;
                    case R.id.tv_wear:
                        updateNamePlateUse(noEffectAdapter, namePlateBean, position);
                        break;
                    case R.id.rl_root:
                        if (selectedNoEffectPosition == position) {
                            noEffectAdapter.getData().get(position).setSelect(false);
                            noEffectAdapter.notifyItemChanged(position);
                            selectedNoEffectPosition = -1;
                        } else {
                            if (selectedEffectPosition != -1) {
                                effectAdapter.getData().get(selectedEffectPosition).setSelect(false);
                                effectAdapter.notifyItemChanged(selectedEffectPosition);
                                selectedEffectPosition = -1;
                            }
                            if (selectedNoEffectPosition != -1) {
                                noEffectAdapter.getData().get(selectedNoEffectPosition).setSelect(false);
                                noEffectAdapter.notifyItemChanged(selectedNoEffectPosition);
                            }
                            noEffectAdapter.getData().get(position).setSelect(true);
                            noEffectAdapter.notifyItemChanged(position);
                            selectedNoEffectPosition = position;
                        }
                        break;
                }
            }
        });
        // First load; later loads happen only when the dialog reports the user left a club.
        loadFansCard();
    }

    /**
     * Runs after every load, registering the click handler again. The switch's visible state is
     * changed only by toggleAutoSwitch's success callback, not by the click itself.
     */
    private void bindSwitchListener() {
        svSwitch.setClickChange(false);
        svSwitch.setOnCheckListener(new YmSwitchView.OnCheckListener() {
            @Override
            public void onStateChanged(boolean isOpen) {
            }

            @Override
            public void onClicked() {
                toggleAutoSwitch();
            }
        });
    }

    private void toggleAutoSwitch() {
        // Sends the target state, not the current one: a checked switch asks for 0 and an
        // unchecked one asks for 1, matching loadFansCard, where 1 means checked.
        int state = svSwitch.isChecked() ? 0 : 1;
        ApiClients.createYmApiService(ApiService.class)
                .setAutoSwitch(state)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 baseResponse2) throws Exception {
                        // Flips the switch only after the server accepts, and without firing the
                        // listener, so the change does not start another request.
                        svSwitch.setStateWithoutListener(!svSwitch.isChecked());
                    }
                });
    }

    private void showFanClubDialog(FansCardResponse.NamePlateBean namePlateBean) {
        FanClubDialogFragment dialogFragment = new FanClubDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog gets the card's mid and scene 2; leaving the club there reloads both lists so
        // the card moves or disappears.
        bundle.putInt("mid", namePlateBean.getMid());
        bundle.putInt("scene", 2);
        dialogFragment.setArguments(bundle);
        dialogFragment.setListener(new FanClubDialogFragment.OnFanClubActionListener() {
            @Override
            public void onTaskAction(int route, int isTaskCompleted, int isMedalObtained) {
            }

            @Override
            public void onClubLeft() {
                loadFansCard();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "fanClubDialogFragment");
    }

    @OnClick({R.id.iv_back, R.id.iv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_rule:
                // Before the first load returns there is no rule page to open, so the tap is
                // ignored.
                if (TextUtils.isEmpty(ruleUrl)) {
                    return;
                }
                Intent intent = new Intent(this, CommonH5Activity.class);
                intent.putExtra("intent_url", ruleUrl);
                intent.putExtra("NEED_IMMERSIVE", true);
                startActivity(intent);
                break;
        }
    }

    private void loadFansCard() {
        ApiClients.createYmApiService(ApiService.class)
                .listFensCards()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<FansCardResponse>(getContext()) {
                    @Override
                    public void onCatchNext(FansCardResponse fansCardResponse) throws Exception {
                        ruleUrl = fansCardResponse.getRuleUrl();
                        // New data replaces the items, so old selection positions would point at
                        // the wrong cards and are reset.
                        selectedEffectPosition = -1;
                        selectedNoEffectPosition = -1;
                        // The switch is synced to the server value without notifying, and the
                        // click listener is bound only after that.
                        svSwitch.setStateWithoutListener(fansCardResponse.getIsAutoSwitch() == 1);
                        bindSwitchListener();
                        // Shows the empty view when there are no available cards; the adapter
                        // still receives the null or empty list below.
                        if (fansCardResponse.getAvailableList() == null || fansCardResponse.getAvailableList().size() == 0) {   //有效粉丝卡片
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        effectAdapter.setNewData(fansCardResponse.getAvailableList());
                        // With no expired cards the expired header is hidden and that adapter is
                        // emptied.
                        if (fansCardResponse.getExpireList() == null || fansCardResponse.getExpireList().size() == 0) {
                            tvNoEffect.setVisibility(View.GONE);
                            noEffectAdapter.setNewData(null);
                        } else {
                            noEffectAdapter.setNewData(fansCardResponse.getExpireList());
                        }
                    }
                });
    }

    private void updateNamePlateUse(NamePlateAdapter adapter, FansCardResponse.NamePlateBean namePlateBean, int position) {
        ApiClients.createYmApiService(ApiService.class)
                .wearFensCard(namePlateBean.getMid(), namePlateBean.getUseState() == 1 ? 2 : 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 baseResponse2) throws Exception {
                        // The local state is derived from the bean at response time: 1 becomes 0
                        // and any other value becomes 1, so a worn card sent 2 shows 0 afterwards.
                        int useState = namePlateBean.getUseState();
                        // Both adapters drop their selection after a wear change; the position
                        // fields in this activity are left as they are.
                        effectAdapter.clearSelection();
                        noEffectAdapter.clearSelection();
                        adapter.getData().get(position).setUseState(useState == 1 ? 0 : 1);
                        adapter.notifyItemChanged(position);
                    }
                });
    }
}
