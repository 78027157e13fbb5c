package listener;

import com.synofen.app.bean.netresponse.AddressBean;
import com.synofen.app.ui.mall.AddressListActivity;
import com.synofen.app.widget.YmCommon1Dialog;

/**
 * Delete confirmation of an address: 删除 deletes it; the other button and closing do nothing.
 */
public class ConfirmDeleteListener implements YmCommon1Dialog.ActionListener {

    public final AddressListActivity activity;
    public final AddressBean.AddressListBean item;

    public ConfirmDeleteListener(AddressListActivity activity, AddressBean.AddressListBean item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onRightClick() {
        AddressListActivity.removeAddress(activity, item.getAddressId());
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onDialogDismiss() {
    }
}
