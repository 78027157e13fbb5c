/*
 * Lists the accounts passed in the starting Intent and lets the user pick one. The pick goes back
 * to the caller as the chosen item's UID with RESULT_OK, and the screen closes. initViews builds
 * the adapter from accountList, so initVariables must fill that list first. Pressing the back icon
 * closes the screen with no result set.
 */
package com.synofen.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.netresponse.LoginMobileResponse;
import com.synofen.app.ui.adapter.AccountSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import com.jaeger.library.StatusBarUtil;

public class AccountSelectActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_account)
    public RecyclerView mRvAccount;

    public AccountSelectAdapter adapter;
    public List<LoginMobileResponse.AccountBean> accountList = new ArrayList<>();


    @Override
    public void initVariables() {
        Intent intent = getIntent();
        // This replaces the empty list made at declaration. If the Intent has no
        // "account_bean_list" extra, the field becomes null.
        accountList = intent.getParcelableArrayListExtra("account_bean_list");
    }

    @Override
    public void initViews() {
        // The light status bar flag exists only from API 23, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        adapter = new AccountSelectAdapter(accountList);
        mRvAccount.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvAccount.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent();
                // Position i indexes the adapter's own data. The item is cast to AccountBean to
                // read its uid.
                intent.putExtra("UID", ((LoginMobileResponse.AccountBean) adapter.getData().get(i)).getUid());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mRvAccount.setAdapter(adapter);
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_account_select;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * Only the back icon routes here, through the generated binding, and the id check matches that
     * single case.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
