/*
 * Lets the user report one or more people from a privilege-card list, picking one of three
 * reasons. On start the screen loads the candidate users for the current voice room and intent id.
 * Tapping a row toggles its selection, and the reason buttons restyle themselves, showing the
 * free-text box only for reason 3. updateSubmitButton only changes how the submit button looks,
 * while submitReport repeats the same checks before sending the selected ids and reason text, then
 * closes the screen on success.
 */
package com.synofen.app.ui.party.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListPrivilegeCardSendUserReposne;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.adapter.PrivilegeReportUserAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.net2.ApiClients;

import api2.ApiService;

import app.util.TextWatcherAdapter;

import app.util.KeyboardUtils;

import app.util.StatusBarUtils;

import com.synofen.app.bean.ymresponse.BaseResponse2;

import app.popup.ToastUtils;

public class PrivilegeCardReportActivity extends BaseActivity {


    @BindView(R.id.tv_black)
    public TextView tvBlack;
    @BindView(R.id.tv_slight)
    public TextView tvSlight;
    @BindView(R.id.tv_other)
    public TextView tvOther;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.rv_user)
    public RecyclerView rvUser;


    /**
     * Defaults to 1, so submitting without tapping a reason sends the type-1 label.
     */
    public int reportType = 1; // 1=黑麦 2=敷衍了事 3=其他


    /**
     * Read from the launching intent under "intent_id" and sent with the user-list request; it is
     * null if the extra is absent.
     */
    public String intentId;

    public PrivilegeReportUserAdapter userAdapter;




    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_privilege_card_report;
    }

    @Override
    public void initVariables() {
        intentId = getIntent().getStringExtra("intent_id");
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 0.0F);

        userAdapter = new PrivilegeReportUserAdapter();
        rvUser.setAdapter(userAdapter);
        // Toggles the tapped row's select flag in place and redraws only that row; the submit
        // button is restyled because the selected count changed.
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            boolean select = userAdapter.getData().get(position).isSelect();
            userAdapter.getData().get(position).setSelect(!select);
            userAdapter.notifyItemChanged(position);
            updateSubmitButton();
        });

        loadSendUsers();

        // Restyles the submit button on every edit, since reason 3 needs non-blank text.
        etContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateSubmitButton();
            }
        });
    }

    private void loadSendUsers() {
        // A room id of 0 means no room, so it is sent as null
        ApiClients.createYmApiService(ApiService.class)
            .listPrivilegeCardSendUser(VoiceService.roomId == 0 ? null : VoiceService.roomId, intentId)
            .compose(new YmRemoteTransformer(this))
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new YmToastObserver<ListPrivilegeCardSendUserReposne>(getContext()) {
                @Override
                public void onCatchNext(ListPrivilegeCardSendUserReposne reposne) throws Exception {
                    // A null response leaves the list untouched.
                    if (reposne != null){
                        userAdapter.setNewData(reposne.getRecords());
                    }
                }
            });
    }

    @OnClick({R.id.iv_back, R.id.tv_black, R.id.tv_slight, R.id.tv_other, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_black:
                selectReportType(1);
                break;
            case R.id.tv_slight:
                selectReportType(2);
                break;
            case R.id.tv_other:
                selectReportType(3);
                break;
            case R.id.tv_submit:
                submitReport();
                break;
        }
    }

    /**
     * Any value other than 1 or 2 falls to the last branch and behaves as reason 3. The chosen
     * button gets the highlight colour and the outlined background, and the other two turn grey.
     * Only reason 3 shows the text box and opens the keyboard; the other two reasons hide both.
     */
    private void selectReportType(int type) {
        this.reportType = type;
        if (type == 1) {
            tvBlack.setTextColor(getResources().getColor(R.color.color_ff3662));
            tvSlight.setTextColor(getResources().getColor(R.color.color_9a9a9a));
            tvOther.setTextColor(getResources().getColor(R.color.color_9a9a9a));

            tvBlack.setBackgroundResource(R.drawable.shape_radius_20_33ff3662_stroke);
            tvSlight.setBackgroundResource(R.drawable.rectangle_f5f7fa_20dp);
            tvOther.setBackgroundResource(R.drawable.rectangle_f5f7fa_20dp);

            etContent.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(etContent);
        } else if (type == 2) {
            tvBlack.setTextColor(getResources().getColor(R.color.color_9a9a9a));
            tvSlight.setTextColor(getResources().getColor(R.color.color_ff3662));
            tvOther.setTextColor(getResources().getColor(R.color.color_9a9a9a));

            tvBlack.setBackgroundResource(R.drawable.rectangle_f5f7fa_20dp);
            tvSlight.setBackgroundResource(R.drawable.shape_radius_20_33ff3662_stroke);
            tvOther.setBackgroundResource(R.drawable.rectangle_f5f7fa_20dp);

            etContent.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(etContent);
        } else {
            tvBlack.setTextColor(getResources().getColor(R.color.color_9a9a9a));
            tvSlight.setTextColor(getResources().getColor(R.color.color_9a9a9a));
            tvOther.setTextColor(getResources().getColor(R.color.color_ff3662));

            tvBlack.setBackgroundResource(R.drawable.rectangle_f5f7fa_20dp);
            tvSlight.setBackgroundResource(R.drawable.rectangle_f5f7fa_20dp);
            tvOther.setBackgroundResource(R.drawable.shape_radius_20_33ff3662_stroke);

            etContent.setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftInput(etContent);
        }

        updateSubmitButton();
    }

    private void updateSubmitButton(){
        // The text is trimmed, so whitespace-only input counts as empty. Both failing cases use
        // the dimmed background, and the text colour stays white in every branch.
        if (reportType == 3 && TextUtils.isEmpty(etContent.getText().toString().trim())) {
            tvSubmit.setBackgroundResource(R.drawable.rectangle_4dff2d91_4dff3e35_20);
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
        }else if (userAdapter.getSelectedCount() == 0) {
            tvSubmit.setBackgroundResource(R.drawable.rectangle_4dff2d91_4dff3e35_20);
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSubmit.setBackgroundResource(R.drawable.rectangle_ff2d91_ff3e35_22);
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void submitReport() {
        String dataStr;
        if (reportType == 3) {
            // Reason 3 with blank text returns without any request or message, as does submitting
            // with no selected user below.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) return;
            dataStr = etContent.getText().toString().trim();
        } else {
            dataStr = (reportType == 1 ? "黑麦" : "敷衍了事");
        }

        if (userAdapter.getSelectedCount() == 0) return;

        // Builds a comma-separated id list with a trailing comma; for example, selected rows with
        // extra ids 5 and 9 give "5,9,".
        String ids = "";
        for (ListPrivilegeCardSendUserReposne.UserMain item : userAdapter.getData()) {
            if (!item.isSelect()) continue;
            ids += (item.getExtraId() + ",");
        }
        ApiClients.createYmApiService(ApiService.class)
            .tipsPrivilegeCardUser(ids, dataStr)
            .compose(new YmRemoteTransformer(this))
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                @Override
                public void onCatchNext(BaseResponse2 o) throws Exception {
                    // The toast uses the application context so it can still show after this
                    // activity finishes on the next line.
                    ToastUtils.showResult(PrivilegeCardReportActivity.this.getApplicationContext(), "举报已提交，阿福会尽快处理。", true);
                    PrivilegeCardReportActivity.this.onBackPressed();
                }
            });
    }
}
