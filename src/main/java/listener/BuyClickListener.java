package listener;

import com.synofen.app.ui.mall.GoodsPayFragment;
import com.synofen.app.widget.YmCommon1Dialog;

import api.MainApi;
import app.network.ServiceFactory;

/**
 * Buy-out confirmation of the goods pay page: 立刻购买 buys the product outright in the chosen spec
 * and address at the buy-out price; 再想想 and closing do nothing.
 */
public class BuyClickListener implements YmCommon1Dialog.ActionListener {

    public final GoodsPayFragment fragment;
    public final int specId;

    public BuyClickListener(GoodsPayFragment fragment, int specId) {
        this.fragment = fragment;
        this.specId = specId;
    }

    @Override
    public void onRightClick() {
        GoodsPayFragment.callSubmitBid(fragment,
                ServiceFactory.createService(MainApi.class).buyoutProduct(fragment.goodsDetail.getProductId(),
                        specId, GoodsPayFragment.getAddressId(fragment)),
                fragment.goodsDetail.getBuyoutPrice() + "");
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onDialogDismiss() {
    }
}
