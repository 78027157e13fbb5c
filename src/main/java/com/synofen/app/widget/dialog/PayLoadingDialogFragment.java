/*
 * Non-cancelable bottom dialog shown during a payment. Touching outside it and pressing back do
 * not close it, so it goes away only when code calls dismiss.
 */
package com.synofen.app.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;

import app.util.ScreenUtils;

public class PayLoadingDialogFragment extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_pay_loading;
    }


    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public int getDialogHeight() {
        return ScreenUtils.dp2px(384.0F);
    }

    @Override
    public void initView() {
        // setCancelable(false) already blocks back and outside touches. The key listener also
        // consumes every back key event, both down and up, before the dialog sees it, while other
        // keys pass through.
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The dialog may already be gone here. Clearing the key listener before super drops the
        // anonymous listener's hold on this fragment.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(null);
        }
        super.onDestroyView();
    }

}
