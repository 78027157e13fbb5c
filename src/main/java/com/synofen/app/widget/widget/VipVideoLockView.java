/*
 * A full-size overlay that swallows taps on whatever lies beneath it and, once loadVipGoods is
 * called, fills itself with a VIP purchase panel. The purchase options come from the shared
 * GiftCache list when it is non-empty; otherwise they are fetched from the server and the result
 * is stored in that cache. In the panel the user selects one option (the first is selected by
 * default), opens the VIP web page, or buys the selected option with the bean balance. A low
 * balance sends the user to a recharge dialog instead. A successful purchase updates the stored
 * VIP state and shows a hint dialog on the top activity. The detached flag stops late network
 * responses from building the panel on a view that has left the window.
 */
package com.synofen.app.widget.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.VipRechargeListResponse;
import com.synofen.app.bean.ymresponse.VipRechargeSuccessBean;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.adapter.VipGoodsAdapter;
import com.synofen.app.ui.fragment.VipOpenedHintDialog;

import app.config.GiftCache;
import app.core.ActivityStack;
import user.session.AppPrefs;
import app.util.TimeFormatter;
import app.net2.ApiClients;
import api2.ApiService;

import java.util.List;

public class VipVideoLockView extends FrameLayout {
    /**
     * Holds the root returned by the inflate call with attachToRoot true, which is this view
     * itself, so a non-null value means the panel has already been built.
     */
    public View lockView;
    public TextView titleView;
    /**
     * When true, the panel gets a translucent dark background; when false, it gets no background
     * and an alternative title.
     */
    public boolean videoPage = true;
    public int originType = 4;
    /**
     * Set once on detach and never cleared, so after that point loadVipGoods and any pending
     * response do nothing.
     */
    public boolean detached;

    public VipVideoLockView(@NonNull Context context) {
        this(context, null);
    }

    public VipVideoLockView(@NonNull Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipVideoLockView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Setting a click listener, even an empty one, makes the view clickable. It therefore consumes
     * taps that would otherwise reach the views under the overlay.
     */
    private void initView(Context context) {
        //拦截所有的触摸事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setVideoPage(boolean videoPage){
        this.videoPage = videoPage;
    }

    public void setOriginType(int type){
        this.originType = type;
    }

    public int getOriginType(){
        return originType;
    }

    @Override
    public void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }

    public void loadVipGoods() {
        if (detached) return;
        // The panel is inflated at most once per view, so repeated calls do not stack copies.
        if (lockView != null) return;
        List<VipRechargeListResponse.VipRechargeBean> vipRechargeList = GiftCache.vipRechargeList;
        // An empty cached list counts as missing and triggers a fresh request.
        if (vipRechargeList != null && !vipRechargeList.isEmpty()) {
            showGoods(GiftCache.vipRechargeList);
            return;
        }

        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.listVipRechargeOptions()
                .compose(new YmRemoteTransformer(getContext()))
                .subscribe(new YmToastObserver<VipRechargeListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(VipRechargeListResponse response) throws Exception {
                        // The response can arrive after the view was detached, and building the
                        // panel then would be wasted.
                        if (detached) return;
                        if (getContext() == null) return;
                        // An empty or missing list leaves the cache unset and shows nothing, so a
                        // later call will request again.
                        if (response.getRechargeList() == null || response.getRechargeList().isEmpty()) return;
                        List<VipRechargeListResponse.VipRechargeBean> lits = response.getRechargeList();
                        // The cached beans are shared by every lock view. Because the selection
                        // flag lives on each bean, showGoods resets it before use.
                        GiftCache.vipRechargeList = lits;
                        showGoods(lits);
                    }
                });
    }

    private void showGoods(List<VipRechargeListResponse.VipRechargeBean> goods) {
        // Inflates into this view and attaches to it. The lookups below then search this view's
        // own subtree.
        lockView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_video_vip_lock, this, true);
        titleView = lockView.findViewById(R.id.tv_vip_recharge_title);
        View lockRoot = lockView.findViewById(R.id.cl_lock_root);
        if(videoPage){
            lockRoot.setBackgroundResource(R.color._80000000);
        }else{
            titleView.setText("VIP专享作品\n开通即可解锁海量优质作品");
            lockRoot.setBackgroundResource(0);
        }
        RecyclerView recyclerView = lockView.findViewById(R.id.rv_vip_goods);
        TextView goVipView = lockView.findViewById(R.id.tv_go_vip);

        //默认选择第一个
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).setSelect(i == 0);
        }
        VipGoodsAdapter adapter = new VipGoodsAdapter(goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The handler changes the bean flags and flips the iv_select view of the affected rows
        // directly instead of rebinding the adapter. A row that is not on screen returns null from
        // getViewByPosition, so only its bean flag changes.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(goods==null){
                    return;
                }

                // Only the first selected bean is cleared, which is enough while at most one bean
                // is selected.
                for (int i = 0; i < goods.size(); i++) {
                    if (goods.get(i).isSelect()) {
                        goods.get(i).setSelect(false);
                        View v =  adapter.getViewByPosition(recyclerView,i,R.id.iv_select);
                        if(v!=null){
                            v.setSelected(false);
                        }
                        break;
                    }
                }

                // Selects the bean at the tapped position; a position outside the list selects
                // nothing.
                for (int i = 0; i < goods.size(); i++) {
                    if (i == position) {
                        goods.get(i).setSelect(true);
                        View v =  adapter.getViewByPosition(recyclerView,i,R.id.iv_select);
                        if(v!=null){
                            v.setSelected(true);
                        }
                        break;
                    }
                }
            }
        });

        goVipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both panel buttons send a logged-out user to the login screen first.
                if(!AppPrefs.isUserLoggedIn()){
                    Context context = getContext();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                MApplication application = MApplication.getInstance();
                YmInitResponse ymInitResponse = application.getYmInitResponse();
                // If the init data or its web URL list is missing, the tap does nothing.
                if (ymInitResponse != null && ymInitResponse.getWebUrlList() != null) {
                    String url = ymInitResponse.getWebUrlList().getOpenVip();
                    // Appends originType=4 with "&" when the URL already has a query, or with "?"
                    // when it does not.
                    if (url.contains("?")) {
                        url = url + "&originType=4";
                    } else {
                        url = url + "?originType=4";
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CommonH5Activity.class);
                    intent.putExtra("intent_url", url);
                    intent.putExtra("close_tag", true);
                    intent.putExtra("NEED_IMMERSIVE", true);
                    intent.putExtra("intent_vip_tag", true);
                    getContext().startActivity(intent);
                }
            }
        });


        // Buys the currently selected option. Nothing happens if no option is selected.
        lockView.findViewById(R.id.siv_open).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goods==null){
                    return;
                }

                if(!AppPrefs.isUserLoggedIn()){
                    Context context = getContext();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                VipRechargeListResponse.VipRechargeBean select = null;
                for (VipRechargeListResponse.VipRechargeBean item : goods) {
                    if (item.isSelect()) {
                        select = item;
                        break;
                    }
                }

                if (select == null) return;
                // Compares the bean balance with the price. For example, a price of 300 with a
                // balance of 120 opens the recharge dialog with the message "还需: 180豆" instead of
                // buying.
                if (AppPrefs.getYoudouCount() < select.getPrice()) {
                    RechargeDialogActivity.launchVip(getContext(),
                            0, 0, "余额不足", "还需: " + (select.getPrice() - AppPrefs.getYoudouCount()) +
                                    "豆", select.getId(), select.getGoodsname(), select.getPrice(), 0,0);
                    return;
                }

                buyVip(select.getId());
            }
        });
    }

    /**
     * Sends the purchase request for the given option id along with the fixed arguments 0 and 4.
     * On success it marks the user as VIP and stores the expiry date converted to milliseconds.
     */
    private void buyVip(int id) {
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.rechargeVipWithOrigin(id, 0, 4)
                .compose(new YmRemoteTransformer(getContext()))
                .subscribe(new YmToastObserver<VipRechargeSuccessBean>(getContext()) {
                    @Override
                    public void onCatchNext(VipRechargeSuccessBean bean) throws Exception {
                        AppPrefs.setMmVipState(true);
                        AppPrefs.setMmVipDate(TimeFormatter.toMillis(bean.getMemExpireDate()));
                        if (bean != null) {
                            // The dialog is shown on the activity at the top of ActivityStack, not
                            // on this view's context, and only when that activity is an
                            // AppCompatActivity.
                            Activity activity = ActivityStack.getInstance().top();
                            if (activity != null && activity instanceof AppCompatActivity) {
                                VipOpenedHintDialog.newInstance(bean.getGiftPackageList(),0)
                                        .show(((AppCompatActivity) activity).getSupportFragmentManager(), "VipOpenedHintDialog");
                            }
                        }
                    }
                });
    }
}
