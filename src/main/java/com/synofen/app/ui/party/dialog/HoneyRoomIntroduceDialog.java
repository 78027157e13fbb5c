/*
 * Shows an introduction dialog whose advisory button appears only for user type 0. newInstance
 * stores the type in the arguments, initData reads it back, and initView shows or hides the
 * advisory button and wires it and the close button.
 */
package com.synofen.app.ui.party.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;

public class HoneyRoomIntroduceDialog extends BaseDialogFragment {

    @BindView(R.id.close_iv)
    public ImageView closeIv;

    @BindView(R.id.advisory_iv)
    public ImageView advisoryIv;

    /**
     * Only 0 shows the advisory button; any other value hides it with GONE.
     */
    public int userType;

    public AdvisoryClickListener advisoryListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_honey_room_introduce;
    }


    @Override
    public void initView() {
        if (userType == 0) {
            advisoryIv.setVisibility(View.VISIBLE);
            advisoryIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener, if set, is called before the dialog dismisses itself.
                    if (advisoryListener != null) {
                        advisoryListener.onAdvisoryClick();
                    }
                    dismiss();
                }
            });
        } else {
            advisoryIv.setVisibility(View.GONE);
        }

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Reads the "user_type" key that newInstance writes.
        userType = getArguments().getInt("user_type");
    }

    /**
     * Creating the dialog here ensures the arguments carry user_type, which initData reads.
     */
    public static HoneyRoomIntroduceDialog newInstance(int userType) {
        Bundle args = new Bundle();
        args.putInt("user_type", userType);
        HoneyRoomIntroduceDialog dialog = new HoneyRoomIntroduceDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setAdvisoryListener(AdvisoryClickListener advisoryListener) {
        this.advisoryListener = advisoryListener;
    }

    public interface AdvisoryClickListener {
        void onAdvisoryClick();
    }
}
