/*
 * Form for adding or editing a shipping address. start() passes an optional bean; with one, the
 * fields are prefilled and its id is kept, otherwise addressId stays 0 for a new address. Every
 * text change and every picker choice reruns updateSaveButton, which enables saving only when all
 * four fields hold text. Saving checks the phone length, posts saveAddress, then broadcasts
 * EditAddressEvent so the address list reloads, and closes shortly after.
 */
package com.synofen.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.EditAddressEvent;
import com.synofen.app.bean.netresponse.AddressBean;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.smarttop.library.widget.BottomDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.smarttop.library.widget.OnAddressSelectedListener;

import api.MainApi;
import app.network.ServiceFactory;
import org.greenrobot.eventbus.EventBus;

import com.jaeger.library.StatusBarUtil;

import app.util.ClickThrottle;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;
import app.util.TextWatcherAdapter;
import app.util.ToastUtils;

public class AddressEditActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView imgBack;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_address_detail)
    public EditText tvAddressDetail;
    @BindView(R.id.tv_save)
    public TextView tvSave;

    /**
     * Null when the screen was opened to add a new address.
     */
    public AddressBean.AddressListBean address;
    /**
     * Sent as is to saveAddress; stays 0 when there is no bean.
     */
    public int addressId = 0;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initVariables() {
        address = (AddressBean.AddressListBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 1);

        if (address != null) {
            addressId = address.getAddressId();
            etName.setText(address.getUserName());
            // Puts the cursor at the end of the name; assumes the bean's name is non-null.
            etName.setSelection(address.getUserName().length());
            etPhone.setText(address.getMobile());
            tvAddress.setText(address.getAddress());
            tvAddressDetail.setText(address.getDetailAddress());

            // 回显时检查保存按钮状态
            updateSaveButton();
        }

        // 添加输入监听
        etName.addTextChangedListener(new AddressTextWatcher());
        // The picked-address text view gets no watcher; the picker callback calls updateSaveButton
        // itself.
        etPhone.addTextChangedListener(new AddressTextWatcher());
        tvAddressDetail.addTextChangedListener(new AddressTextWatcher());

        imgBack.setOnClickListener(v -> onBackPressed());
        tvAddress.setOnClickListener(v -> showAddressPicker());
        tvSave.setOnClickListener(v -> {
            // Throttled so rapid taps do not post the same save twice.
            if (!ClickThrottle.isFastClick()) submitAddress();
        });

        // 延迟弹出键盘
        tvSave.postDelayed(() -> KeyboardUtils.showSoftInputFromActivity(AddressEditActivity.this), 200);
    }

    // 输入监听类
    public class AddressTextWatcher extends TextWatcherAdapter {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSaveButton();
        }
    }

    // 更新保存按钮状态
    private void updateSaveButton() {
        // TextUtils.isEmpty does not trim, so spaces alone count as filled here; submitAddress
        // trims before sending.
        boolean allFilled = !TextUtils.isEmpty(etName.getText()) &&
                !TextUtils.isEmpty(etPhone.getText()) &&
                !TextUtils.isEmpty(tvAddress.getText()) &&
                !TextUtils.isEmpty(tvAddressDetail.getText());

        tvSave.setEnabled(allFilled);
        tvSave.setBackgroundResource(allFilled ?
                R.drawable.bg_mall_grandient_4 :
                R.drawable.bg_mall_e3e3e3_4);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // 隐藏软键盘
        KeyboardUtils.hideSoftInputFromActivity(this);
        // Hides the keyboard first; the delayed close after a save also goes through here.
        super.onBackPressed();
    }

    public static void start(Context context, AddressBean.AddressListBean bean) {
        // Pass a null bean to open an empty form for a new address.
        context.startActivity(new Intent(context, AddressEditActivity.class).putExtra("bean", bean));
    }

    private void showAddressPicker() {
        // 隐藏软键盘
        KeyboardUtils.hideSoftInputFromActivity(this);

        final BottomDialog dialog = new BottomDialog(this);
        // Full width; the height is fixed at 500 dp.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(500.0F));
        dialog.getWindow().setWindowAnimations(R.style.DialogBottomAnim);
        dialog.show();

        // Joins the four names with spaces, using "" for any null level: province A, city B and
        // nulls give "A B  ", which submitAddress trims to "A B".
        dialog.setOnAddressSelectedListener((OnAddressSelectedListener) (province, city, town, zipcode) -> {
            String s = (province == null ? "" : province.name) + " " +
                    (city == null ? "" : city.name) + " " +
                    (town == null ? "" : town.name) + " " +
                    (zipcode == null ? "" : zipcode.name);
            tvAddress.setText(s);
            updateSaveButton();
            dialog.dismiss();
        });

        // Closing the picker without a choice leaves the address text unchanged.
        dialog.setDialogDismisListener(dialog::dismiss);
    }

    private void submitAddress() {
        String phone = etPhone.getText().toString().trim();
        // Checks only the trimmed length; "138 0000 0000" has 13 characters and is rejected.
        if (phone.length() != 11) {
            ToastUtils.showTopToast("请输入正确的手机号码");
            return;
        }

        String name = etName.getText().toString().trim();
        String address = tvAddress.getText().toString().trim();
        String detail = tvAddressDetail.getText().toString().trim();

        ServiceFactory.createService(MainApi.class).saveAddress(addressId, name, phone, address, detail)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        // Posted before closing so a subscribed address list reloads with the
                        // saved entry.
                        EventBus.getDefault().post(new EditAddressEvent());
                        ToastUtils.showTopToast("保存成功");
                        // Delayed 300 ms so the success toast shows before the screen closes.
                        tvSave.postDelayed(() -> onBackPressed(), 300);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                    }
                });
    }
}
