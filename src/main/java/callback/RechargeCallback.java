package callback;

import android.support.v4.app.Fragment;

import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.fragment.SpecialFreeDialog;

/**
 * Result of opening the payment screen from a page of the special-offer dialog: once the payment
 * screen is open, the offer dialog holding the page closes. The other results leave it open (the
 * launcher already shows the warnings).
 */
public class RechargeCallback implements RechargeDialogActivity.PayCallback {

    public final Fragment page;

    public RechargeCallback(Fragment page) {
        this.page = page;
    }

    @Override
    public void onNoPayChannel() {
    }

    @Override
    public void onError(YmErrorException e) {
    }

    @Override
    public void onAlreadyOpened() {
    }

    @Override
    public void onLaunched() {
        if (page.getParentFragment() instanceof SpecialFreeDialog) {
            ((SpecialFreeDialog) page.getParentFragment()).closeDialog();
        }
    }
}
