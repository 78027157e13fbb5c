/*
 * Reacts to payment screen events for the insufficient-balance screen, forwarding start, error and
 * finish to RechargeDialogNotifier with itself as the callback. On launch it stores the
 * interrupted chat in YmCache before signalling start. A missing pay channel is reported as
 * finish, and an already open screen triggers nothing.
 */
package app.pic;

import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.bean.clazz.InterruptChatByRechargeBean;
import com.synofen.app.nim.YmCache;
import com.synofen.app.ui.activity.InsufficientBalanceActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;

public class InsufficientBalanceCallback implements RechargeDialogActivity.PayCallback {
    public final InsufficientBalanceActivity activity;

    public InsufficientBalanceCallback(InsufficientBalanceActivity activity) {
        this.activity = activity;
    }

    public void cacheInterruptBean() {
        // Only a positive mid caches the chat; otherwise whatever bean YmCache already holds is
        // left as it is.
        if (activity.mid > 0) {
            YmCache.sInterruptChatByRechargeBean = new InterruptChatByRechargeBean(
                activity.chatId,
                activity.mid,
                activity.modelUid,
                activity.modelAvatar);
        }
    }

    public void onPayStart() {
        RechargeDialogNotifier.notifyPayStart(this);
    }

    public void onPayError(YmErrorException e) {
        RechargeDialogNotifier.notifyPayError(this, e);
    }

    public void onPayFinish() {
        RechargeDialogNotifier.notifyPayFinish(this);
    }

    /** The payment screen is open: the interrupted chat is kept so it can be recalled after paying. */
    @Override
    public void onLaunched() {
        cacheInterruptBean();
        onPayStart();
    }

    @Override
    public void onError(YmErrorException e) {
        onPayError(e);
    }

    /** No way to pay: the attempt ends here. */
    @Override
    public void onNoPayChannel() {
        onPayFinish();
    }

    @Override
    public void onAlreadyOpened() {
    }
}
