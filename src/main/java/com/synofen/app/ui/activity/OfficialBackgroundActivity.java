/*
 * Lets the user pick a background from an official list and returns the chosen URL to the caller.
 * initVariables reads the current URL from the intent, and initViews builds the list and then
 * loads it from the API. When the list loads, the item whose URL matches the current one is
 * preselected. A tap moves the selection, updating both the data flag and the visible row, and
 * shows the mask and the save button. Save returns the URL as a result extra under the same key it
 * was read from.
 */
package com.synofen.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.OfficialSelectBean;
import com.synofen.app.bean.ymresponse.OfficialBgListResponse;
import com.synofen.app.nim.common.util.YmSystemBarHelper;
import com.synofen.app.ui.adapter.BgSelectAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import app.util.DeviceUtils;

import api2.ApiService;

import app.net2.ApiClients;

public class OfficialBackgroundActivity extends BaseActivity {

    /**
     * URL of the current pick. It starts as the intent's value and is replaced by each new
     * selection.
     */
    public String selectedUrl;
    public BgSelectAdapter adapter;
    @BindView(R.id.rv_official_bg)
    public RecyclerView mRvOfficialBg;
    @BindView(R.id.tv_save)
    public TextView mTvSave;
    @BindView(R.id.view_mask)
    public View mViewMask;
    @BindView(R.id.view_status)
    public View mViewStatus;

    /**
     * Index of the selected item in the adapter data, or -1 while nothing is selected.
     */
    public int selectedIndex = -1;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_official_background;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        if (getIntent() != null) {
            selectedUrl = getIntent().getStringExtra("intent_url");
        }
        YmSystemBarHelper.immersiveStatusBar(this, 0);
    }

    @Override
    public void initViews() {
        // Sizes the spacer view to the status bar height, since initVariables makes the status bar
        // immersive.
        mViewStatus.getLayoutParams().height = DeviceUtils.getStatusBarHeight();
        mRvOfficialBg.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BgSelectAdapter();
        mRvOfficialBg.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the item that is already selected does nothing. Otherwise the old item
                // is cleared before selectedIndex changes, because updateItemSelection reads the
                // data item through selectedIndex. For example, moving from 2 to 5 first clears 2
                // and then marks 5.
                if (selectedIndex == position) {
                    return;
                }
                if (selectedIndex >= 0) {
                    updateItemSelection(selectedIndex, false);
                }
                selectedIndex = position;
                updateItemSelection(selectedIndex, true);
                // 已选择
                mViewMask.setVisibility(View.VISIBLE);
                mTvSave.setVisibility(View.VISIBLE);
            }
        });
        loadBackgrounds();
    }

    private void loadBackgrounds() {
        ApiClients.createYmApiService(ApiService.class)//创建接口的实现类
                .getMmUserOfficialBackgroundList()//设置请求的接口方法
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<OfficialBgListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(OfficialBgListResponse model) throws Exception {
                        // Stops if the activity is finishing or the bound views are already
                        // cleared, which shows as mViewMask being null.
                        if (isFinishing() || mViewMask == null) {
                            return;
                        }
                        // 获取背景列表
                        List<String> bgList = model.getData();
                        // A null or empty list leaves the adapter as it was.
                        if (bgList != null && !bgList.isEmpty()) {
                            List<OfficialSelectBean> list = new ArrayList<>();
                            for (int i = 0; i < bgList.size(); i++) {
                                OfficialSelectBean selectBean = new OfficialSelectBean();
                                selectBean.setUrl(bgList.get(i));
                                // Only a non-empty selectedUrl can preselect an item. If the URL
                                // appears more than once, each match is marked and selectedIndex
                                // ends at the last one.
                                if (!TextUtils.isEmpty(selectedUrl) && TextUtils.equals(selectedUrl, bgList.get(i))) {
                                    // 默认选中的背景
                                    selectBean.setSelect(true);
                                    selectedIndex = i;
                                    // 已选择
                                    mViewMask.setVisibility(View.VISIBLE);
                                    mTvSave.setVisibility(View.VISIBLE);
                                }
                                list.add(selectBean);
                            }
                            // 刷新背景列表
                            adapter.setNewData(list);
                        }
                    }
                });
    }

    /**
     * Sets the select flag on the data item at selectedIndex; both callers pass a position equal
     * to selectedIndex. It then restyles that row's border and check icon if they are bound, and
     * on select it copies the item's URL into selectedUrl.
     */
    private void updateItemSelection(int position, boolean isSelect) {
        // 维护选择状态
        adapter.getData().get(selectedIndex).setSelect(isSelect);
        // getViewByPosition returns null for rows that are not bound, and in that case only the
        // data flag changes.
        View view = adapter.getViewByPosition(mRvOfficialBg, position, R.id.cl_root);
        if (view != null) {
            if (isSelect) {
                view.setBackgroundResource(R.drawable.shape_6dp_rectangle_stroke_ff8ac3_2dp);
            } else {
                view.setBackgroundResource(R.drawable.shape_6dp_rectangle_stroke_ebebeb_2dp);
            }
        }
        View selectView = adapter.getViewByPosition(mRvOfficialBg, position, R.id.iv_select);
        if (selectView != null) {
            if (isSelect) {
                ((ImageView) selectView).setImageResource(R.mipmap.icon_bg_selected);
            } else {
                ((ImageView) selectView).setImageResource(R.mipmap.icon_bg_unselect);
            }
        }
        if (isSelect) {
            selectedUrl = adapter.getData().get(selectedIndex).getUrl();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // With no URL, the screen closes without calling setResult, so the caller receives
                // RESULT_CANCELED.
                if (!TextUtils.isEmpty(selectedUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra("intent_url", selectedUrl);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
