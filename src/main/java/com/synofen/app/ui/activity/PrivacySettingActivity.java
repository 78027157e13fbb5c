/*
 * Shows the user's privacy settings as a list of switches and sends each toggle to the server.
 * initViews sets up the RecyclerView and adapter, registers the switch callback, then fetches the
 * list. A tap goes to updateSetting, which flips the row's status and either posts it with
 * setSecrecy or, when type 13 is being turned on, hands off to checkFeaturePermission, whose
 * VipPromptObserver updates the row itself. Replies update both the row's switch view and the
 * adapter data, and they are dropped once the activity is finishing.
 */
package com.synofen.app.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.PrivacySettingsResponse;
import com.synofen.app.ui.adapter.PrivacySettingsAdapter;
import com.synofen.app.widget.YmSwitchView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiService;
import com.synofen.app.bean.ymresponse.BaseResponse2;
import app.net2.ApiClients;
import app.util.StatusBarUtils;

public class PrivacySettingActivity extends BaseActivity {

    /**
     * Assigned by PrivacySettingActivity_ViewBinding; it is null before binding and after unbind.
     */
    @BindView(R.id.rv_privacy)
    public RecyclerView mRvPrivacy;

    /**
     * Public so VipPromptObserver can reach the row views and write a row's status back into the
     * data.
     */
    public PrivacySettingsAdapter adapter;

    @Override
    public void initVariables() {

    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public void initViews() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        // The adapter must exist before the listener is set and before the load reply tries to
        // fill it.
        adapter = new PrivacySettingsAdapter();
        mRvPrivacy.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPrivacy.setAdapter(adapter);
        adapter.setListener(new PrivacySettingsAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(int positon) {
                // The position comes from the adapter, so it indexes the adapter's current data
                // list.
                PrivacySettingsResponse.ListBean item = adapter.getData().get(positon);
                updateSetting(item, positon);
            }
        });

        // Loading last means the reply always finds the adapter already attached to the list.
        loadPrivacySettings();
    }

    private void loadPrivacySettings(){
        // bindUntilEvent drops the reply if the activity is destroyed first, and the isFinishing
        // check covers the window before that.
        ApiClients.createYmApiService(ApiService.class)
                .getSecrecySettings()
                .compose(new YmRemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<PrivacySettingsResponse>(this) {
                    @Override
                    public void onCatchNext(PrivacySettingsResponse response) throws Exception {
                        if (!isFinishing()) {
                            if (adapter != null) {
                                // Replaces the whole list, so positions held by later callbacks
                                // index the new list.
                                adapter.setNewData(response.getList());
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server whether the user may turn the type 13 setting on; the reply, together with
     * the row position, goes to VipPromptObserver.
     */
    private void checkFeaturePermission(int position){
        ApiClients.createYmApiService(ApiService.class)
                .closeFloatScreen()
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new VipPromptObserver(this, getContext(), position));
    }

    private void updateSetting(PrivacySettingsResponse.ListBean item, int position) {
        // With status 0 or 1, XOR with 1 gives 0 to 1 and 1 to 0.
        int status = item.getStatus();
        // the requested status is the current one flipped
        int value = (status ^ 1);
        int type = item.getType();

        // Only turning type 13 on is diverted; turning it off takes the normal setSecrecy path
        // below.
        if (type == 13) {
            // turning this setting on needs a permission check first
            if (value == 1) {
                checkFeaturePermission(position);
                return;
            }
        } 

        // The switch and the model change only after the server accepts the new value.
        ApiClients.createYmApiService(ApiService.class)
                .setSecrecy(type, value)
                .compose(new YmRemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 baseResponse) throws Exception {
                        if (!isFinishing()) {
                            if (adapter != null) {
                                // item still holds the old status at this point, so getStatus() ==
                                // 0 means the new state is on; writing the model first would
                                // invert the switch.
                                View viewByPosition = adapter.getViewByPosition(mRvPrivacy, position,
                                        R.id.sv_switch);
                                if (viewByPosition != null) {
                                    ((YmSwitchView) viewByPosition).setStateWithoutListener(item.getStatus() == 0);
                                }
                                // Stores the flipped value so the next tap flips from it.
                                adapter.getData().get(position).setStatus(value);
                                // Only type 2 rows have this extra view to toggle, and a null view
                                // is skipped.
                                if (type == 2) {
                                    // the guard section is shown only while this setting is on
                                    View v = adapter.getViewByPosition(mRvPrivacy, position, R.id.rl_guard);
                                    if (v != null) {
                                        v.setVisibility(value == 1 ? View.VISIBLE : View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        int viewID = view.getId();
        // The back button closes the screen.
        if (viewID == R.id.iv_back) {
            finish();

        }
    }


}
