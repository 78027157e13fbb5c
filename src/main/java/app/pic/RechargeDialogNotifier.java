/*
 * Static entry points that pay callbacks use to report start, error, finish and cancel, each
 * taking the callback that raised the event.
 */
package app.pic;

import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.ui.activity.RechargeDialogActivity;

public final class RechargeDialogNotifier {

    public static void notifyPayFinish(RechargeDialogActivity.PayCallback payCallback) {
    }

    public static void notifyPayError(RechargeDialogActivity.PayCallback payCallback, YmErrorException ymErrorException) {
    }

    public static void notifyPayStart(RechargeDialogActivity.PayCallback payCallback) {
    }

    public static void notifyPayCancel(RechargeDialogActivity.PayCallback payCallback) {
    }
}
