/*
 * Shows privacy options as rows with a title, a description and either a switch or an arrow.
 * Tapping a switch does not flip it. It only reports the row position through
 * OnSwitchClickListener, so the host decides and then rebinds the new status. showHintAt and the
 * payload-aware onBindViewHolder work together: a partial update only flashes an overlay on the
 * matching row, without rebinding its content.
 */
package com.synofen.app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PrivacySettingsResponse;
import com.synofen.app.widget.YmSwitchView;

import java.util.List;

public class PrivacySettingsAdapter extends BaseQuickAdapter<PrivacySettingsResponse.ListBean, BaseViewHolder> {
    public OnSwitchClickListener listener;

    public PrivacySettingsAdapter() {
        super(R.layout.item_privacy_setting);
    }

    /**
     * Only the first row whose type matches is refreshed. If no row matches, nothing happens.
     */
    public void showHintAt(int type) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getType() == type) {
                notifyItemChanged(i, "showHint");
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a normal full bind. Any payload is treated as the hint
        // request.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // payload update: briefly flash the overlay as a hint
            View overlayView = holder.getView(R.id.overlay_view);
            overlayView.setVisibility(View.VISIBLE);
            // The overlay hides itself after 2000 ms. If the view is rebound within that time, the
            // delayed hide still runs on the same view.
            overlayView.postDelayed(() -> overlayView.setVisibility(View.GONE), 2000);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, PrivacySettingsResponse.ListBean item) {
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_desc, item.getCompleteNote());

        YmSwitchView svSwitch = holder.getView(R.id.sv_switch);
        // The switch state is set without firing the listener, so binding a recycled row does not
        // report a user click.
        svSwitch.setStateWithoutListener(item.getStatus() == 1);
        // Turning off click-to-toggle keeps the switch showing the bound status until the data
        // changes and the row is rebound.
        svSwitch.setClickChange(false);
        svSwitch.setOnCheckListener(new YmSwitchView.OnCheckListener() {
            @Override
            public void onStateChanged(boolean state) {

            }

            @Override
            public void onClicked() {
                if (null != listener) {
                    // The position is read at click time, not bind time, so it is still correct if
                    // rows moved after binding.
                    listener.onSwitchClick(holder.getAdapterPosition());
                }
            }
        });

        // Type 6 rows show a navigation arrow instead of a switch. Every other type shows the
        // switch.
        holder.setVisible(R.id.iv_arrow, item.getType() == 6);
        holder.setVisible(R.id.sv_switch, item.getType() != 6);

        holder.addOnClickListener(R.id.rl_content);
        holder.addOnClickListener(R.id.rl_guard);
    }

    public void setListener(OnSwitchClickListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchClickListener {
        void onSwitchClick(int position);
    }
}
