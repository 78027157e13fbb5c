package popup;

import com.synofen.app.widget.YmCommon1Dialog;

/**
 * Button hooks of the "VIP only" notice in GoodsDetailActivity. The notice closes itself on
 * either button and on back, and staying on the product page is all that "知道了" asks for, so
 * there is nothing left to do here.
 */
public class PopupHelper {

    public static void onDismiss(YmCommon1Dialog.ActionListener listener) {
    }

    public static void onLeftClick(YmCommon1Dialog.ActionListener listener) {
    }
}
