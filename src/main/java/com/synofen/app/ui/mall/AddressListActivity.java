/*
 * Lists the user's saved addresses for choosing, editing or deleting. The chosen id arrives
 * through start() and marks the matching row; tapping a row posts GoodsAddressEvent with that
 * address and closes. The row's child button edits or asks to confirm deletion, depending on
 * isEdit, which the "管理"/"完成" button toggles. EditAddressEvent from the edit screen triggers a
 * reload. Deletion goes through removeAddress; on success the list reloads, and deleting the
 * chosen address posts GoodsAddressEvent with null.
 */
package com.synofen.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.EditAddressEvent;
import com.synofen.app.bean.eventbus.GoodsAddressEvent;
import com.synofen.app.bean.netresponse.AddressBean;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.ui.adapter.AddressAdapter;
import com.synofen.app.widget.YmCommon1Dialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import listener.ConfirmDeleteListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.network.ServiceFactory;

import api.MainApi;

import org.greenrobot.eventbus.ThreadMode;

import app.util.ToastUtils;

import com.jaeger.library.StatusBarUtil;

public class AddressListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView imgBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.tv_add)
    public TextView tvAdd;
    @BindView(R.id.view2)
    public View view2;

    public AddressAdapter adapter;
    /**
     * True: child clicks open the editor and the toggle reads "管理"; false: child clicks ask to
     * delete and it reads "完成".
     */
    public boolean isEdit = true;
    /**
     * Id of the currently chosen address, 0 when none was passed; used to highlight a row and to
     * detect deletion of the chosen one.
     */
    public int addressId = 0;

    @Override
    public boolean shouldBindEvent() {
        // Returns true; refreshAddress below is an EventBus subscriber for EditAddressEvent.
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_mall_address;
    }

    @Override
    public void initVariables() {
        addressId = this.getIntent().getIntExtra("addressId", 0);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 1);

        adapter = new AddressAdapter();
        adapter.setSelectedAddressId(addressId);
        recyclerView.setAdapter(adapter);

        tvDelete.setOnClickListener(v -> toggleEdit());
        imgBack.setOnClickListener(v -> onBackPressed());
        // Null bean opens the editor for a new address.
        view2.setOnClickListener(v -> AddressEditActivity.start(AddressListActivity.this, null));

        adapter.setOnItemClickListener((adapter, view, position) -> {
            AddressBean.AddressListBean bean = this.adapter.getItem(position);
            this.adapter.setSelectedPosition(position);
            this.adapter.notifyDataSetChanged();
            // The chosen address goes to subscribers, then the screen closes.
            EventBus.getDefault().post(new GoodsAddressEvent(bean));
            finish();
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressBean.AddressListBean item = this.adapter.getItem(position);
            if (isEdit) {
                // 编辑
                AddressEditActivity.start(AddressListActivity.this, item);
            } else {
                // 删除
                new YmCommon1Dialog.Builder(this).setTitle("删除地址")
                        .setDesc("是否确认删除改地址?")
                        .setRightText("删除").setListener(new ConfirmDeleteListener(this, item))
                        .create().show();
            }
        });
        loadAddresses();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 离开页面时退出删除模式
        if (!isEdit) {
            toggleEdit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddress(EditAddressEvent event) {
        // Runs on the main thread after a save in AddressEditActivity, reloading from the server.
        loadAddresses();
    }

    private void toggleEdit() {
        isEdit = !isEdit;
        tvDelete.setText(isEdit ? "管理" : "完成");
        // The adapter is told the mode and redrawn so every row switches its child control at
        // once.
        adapter.setEditMode(isEdit);
        adapter.notifyDataSetChanged();
    }

    private void loadAddresses() {
        ServiceFactory.createService(MainApi.class).listUserAddress()
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<AddressBean>(getContext()) {
                    @Override
                    public void onNext(AddressBean bean) {
                        // Skips the update when the views are already unbound.
                        if (recyclerView == null || bean == null){
                            return;
                        }
                        adapter.setNewData(bean.getAddressList());
                    }
                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                    }
                });
    }

    public static void start(Context context, int addressId){
        context.startActivity(new Intent(context, AddressListActivity.class).putExtra("addressId", addressId));
    }

    /**
     * Static entry that forwards to the private deleteAddress on the given activity.
     */
    public static void removeAddress(AddressListActivity activity, int addressId) {
        activity.deleteAddress(addressId);
    }

    private void deleteAddress(int addressId){
        ServiceFactory.createService(MainApi.class).deleteAddress(addressId)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        ToastUtils.showTopToast("删除成功");
                        loadAddresses();
                        // The parameter shadows the field, hence the qualified name; deleting the
                        // chosen address posts null so subscribers drop it.
                        if (addressId == AddressListActivity.this.addressId) {
                            EventBus.getDefault().post(new GoodsAddressEvent(null));
                        }
                    }
                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                    }
                });
    }
}
