/*
 * Binds address rows with name, phone and full address, plus an action icon that shows edit or
 * delete depending on editMode. A row shows the checked radio image when its adapter position
 * equals selectedPosition or its address id equals selectedAddressId. Both start at -1.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.AddressBean;

public class AddressAdapter extends BaseQuickAdapter<AddressBean.AddressListBean, BaseViewHolder> {

    public boolean editMode = true;
    public int selectedPosition = -1;
    public int selectedAddressId = -1;

    public AddressAdapter() {
        super(R.layout.item_address);
    }

    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Clears the id-based selection so that only the position chooses the checked row.
        this.selectedAddressId = -1;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedAddressId(int selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    @Override
    public void convert(BaseViewHolder helper, AddressBean.AddressListBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_number, item.getMobile());
        // The two parts are joined with nothing between them, so any separator must already be in
        // the data.
        helper.setText(R.id.tv_address, item.getAddress() + item.getDetailAddress());
        ((ImageView) helper.getView(R.id.tv_edit))
                .setImageResource(editMode ? R.drawable.ic_address_edit : R.drawable.ic_address_delete);
        // Clicks on the icon go to the adapter's child-click listener, which handles both edit and
        // delete modes.
        helper.addOnClickListener(R.id.tv_edit);


        if (selectedPosition == helper.getAdapterPosition() || selectedAddressId == item.getAddressId()) {
            ((ImageView) helper.getView(R.id.radioButton)).setImageResource(R.drawable.icon_address_yes);
        } else {
            ((ImageView) helper.getView(R.id.radioButton)).setImageResource(R.drawable.icon_address_no);
        }
    }
}
