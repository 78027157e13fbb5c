/*
 * Carries a productId and a price String in public fields.
 */
package com.synofen.app.bean.eventbus;

public class RefreshGoodsInfoEvent {

    public int productId;
    public String price;

    public RefreshGoodsInfoEvent(int productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    /**
     * Returns an empty string in place of null, so a null price passed to the constructor reads as
     * "".
     */
    public String getPrice() {
        return price == null ? "" : price;
    }

    public int getProductId() {
        return productId;
    }
}
