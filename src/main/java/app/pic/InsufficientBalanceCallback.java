package app.pic;

import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.bean.clazz.InterruptChatByRechargeBean;
import com.synofen.app.nim.YmCache;
import com.synofen.app.ui.activity.InsufficientBalanceActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;

/**
 * Pay callback for the insufficient-balance screen. It forwards pay start, error and finish to
 * RechargeDialogNotifier, and can stash the interrupted chat in YmCache.
 */
public class InsufficientBalanceCallback implements RechargeDialogActivity.PayCallback {
    public final InsufficientBalanceActivity activity;

    public InsufficientBalanceCallback(InsufficientBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cacheInterruptBean() {
        // Only a positive mid is cached. With zero or a negative mid,
        // YmCache.sInterruptChatByRechargeBean keeps whatever it held before.
        if (InsufficientBalanceActivity.getMid(activity) > 0) {
            YmCache.sInterruptChatByRechargeBean = new InterruptChatByRechargeBean(
                InsufficientBalanceActivity.getChatId(activity),
                InsufficientBalanceActivity.getMid(activity),
                InsufficientBalanceActivity.getModelUid(activity),
                InsufficientBalanceActivity.getModelAvatar(activity));
        }
    }

    @Override
    public void onPayStart() {
        RechargeDialogNotifier.notifyPayStart(this);
    }

    @Override
    public void onPayError(YmErrorException e) {
        RechargeDialogNotifier.notifyPayError(this, e);
    }

    @Override
    public void onPayFinish() {
        RechargeDialogNotifier.notifyPayFinish(this);
    }
}
