/*
 * Runs a bottom-sheet dialog for buying a goods item outright or bidding on it at auction; the
 * isBuyOut argument picks the mode. newInstance packs the goods detail and the mode into
 * arguments, and onViewReady reads them, fills the views, preselects the first spec and wires the
 * price-choice listeners. The buy button checks the spec, the address and the price. In buy-out
 * mode it then shows a confirm dialog; in auction mode it calls submitBid directly. submitBid
 * turns the server reply into a result code, and showResult turns that code into a dialog.
 * addressId is the shared state that only GoodsAddressEvent sets, and it arrives over EventBus
 * between registration in onViewReady and unregistration in onDestroyView.
 */
package com.synofen.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.GoodsAddressEvent;
import com.synofen.app.bean.eventbus.RefreshGoodsInfoEvent;
import com.synofen.app.bean.netresponse.AddressBean;
import com.synofen.app.bean.netresponse.BuyGoodsResponse;
import com.synofen.app.bean.netresponse.GoodsDetailBean;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.widget.YmCommon1Dialog;
import com.synofen.app.widget.YmCommon3Dialog;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import api.MainApi;

import io.reactivex.Observable;

import listener.BuyClickListener;

import app.network.ServiceFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.KeyboardUtils;
import app.util.ToastUtils;

import java.util.List;
import java.util.Set;

public class GoodsPayFragment extends BaseDialog {
    /**
     * Zero means no delivery address is chosen yet, and the buy button stops with a toast while it
     * stays zero.
     */
    public int addressId = 0;
    public TextView goodsNameText;
    public GoodsDetailBean goodsDetail;
    public ImageView coverImage;
    /**
     * True for buy-out mode and false for auction mode. It is read once in onViewReady and used
     * again when the server reply arrives, to pick the success dialog.
     */
    public boolean buyOut;
    public TagFlowLayout specFlow;
    public TextView specText;
    public TextView priceText;
    public TextView addressText;
    public TextView minPriceText;
    public TextView customPricePrefixText;
    public EditText customPriceEdit;
    public LinearLayout customPriceLayout;
    public TextView buyButton;

    /**
     * The detail bean and the mode go into arguments, which Android restores when it re-creates
     * the fragment, so onViewReady can always read them back.
     */
    public static GoodsPayFragment newInstance(GoodsDetailBean data, boolean buyOut) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putBoolean("isBuyOut", buyOut);
        GoodsPayFragment fragment = new GoodsPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_goods_pay;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.DialogBottomAnim;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onViewReady(View view) {
        // Registration here is paired with unregistration in onDestroyView, so address events
        // reach this sheet only while its view exists.
        EventBus.getDefault().register(this);
        goodsDetail = (GoodsDetailBean) getArguments().getSerializable("data");
        buyOut = getArguments().getBoolean("isBuyOut");
        TextView titleText = view.findViewById(R.id.tv_title);
        coverImage = view.findViewById(R.id.iv_cover);
        goodsNameText = view.findViewById(R.id.tv_goods_name);
        specText = view.findViewById(R.id.tv_spec);
        priceText = view.findViewById(R.id.tv_price);
        addressText = view.findViewById(R.id.tv_address);
        LinearLayout auctionPriceLayout = view.findViewById(R.id.ll_auction_price);
        customPriceLayout = view.findViewById(R.id.ll_custom_price);
        minPriceText = view.findViewById(R.id.tv_min_price);
        customPricePrefixText = view.findViewById(R.id.tv_custom_price_prefix);
        customPriceEdit = view.findViewById(R.id.et_custom_price);
        addressText = view.findViewById(R.id.tv_address);
        specFlow = view.findViewById(R.id.flow_spec);
        buyButton = view.findViewById(R.id.tv_buy);
        titleText.setText(buyOut ? "买断商品" : "竞拍商品");
        // The current addressId is passed along so the list can open with the existing choice in
        // view.
        addressText.setOnClickListener(v -> {
            AddressListActivity.start(getContext(), addressId);
        });
        Glide.with(view).load(goodsDetail.getProductPicUrl()).into(coverImage);
        goodsNameText.setText(goodsDetail.getProductName());
        // The VIP badge shows only when getIsVip() is 1; passing 0 as the resource clears any left
        // drawable.
        goodsNameText.setCompoundDrawablesWithIntrinsicBounds(goodsDetail.getIsVip() == 1 ? R.drawable.ic_vip_mall : 0
                , 0, 0, 0);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        TagAdapter<GoodsDetailBean.SpecListBean> specAdapter = new TagAdapter<GoodsDetailBean.SpecListBean>(goodsDetail.getSpecList()) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsDetailBean.SpecListBean specListBean) {
                // Inflating against the flow layout with attachToRoot false gives the tag view the
                // right layout params, while TagFlowLayout adds the view itself.
                TextView view = (TextView) inflater.inflate(R.layout.item_flow_goods_spec, getSpecFlow(GoodsPayFragment.this), false);
                view.setText(specListBean.getSpecName());
                return view;
            }
        };
        specFlow.setAdapter(specAdapter);
        List<GoodsDetailBean.SpecListBean> specs = goodsDetail.getSpecList();
        // The listener receives selected positions, and only the first one is used. An empty set
        // leaves the previous spec label unchanged.
        specFlow.setOnSelectListener(selectedSet -> {
            if (selectedSet.size() > 0) {
                GoodsDetailBean.SpecListBean spec = specs.get(selectedSet.iterator().next());
                specText.setText("规格：" + spec.getSpecName());
            }
        });
        // Position 0 is preselected so a spec is chosen by default; the size check keeps an empty
        // spec list from raising an index error.
        if (specs.size() > 0) {
            specAdapter.setSelectedList(0);
            specText.setText("规格：" + specs.get(0).getSpecName());
        }
        if (buyOut) {
            auctionPriceLayout.setVisibility(View.GONE);
            buyButton.setText("买断商品");
            priceText.setText(buildPriceText("当前买断价", goodsDetail.getBuyoutPrice() + ""));
        } else {
            buyButton.setText("参与竞拍");
            buyButton.setBackgroundResource(R.drawable.shape_4dp_rectangle_ff8e00_ff5300);
            int currentPrice, minPrice;
            // With no bids the minimum bid equals the start price. Otherwise it is the final price
            // plus the minimum increment: final 150 with increment 10 gives a minimum of 160,
            // while the current price shown stays 150.
            if (goodsDetail.getBuyerRecordList().size() == 0) {
                currentPrice = goodsDetail.getStartPrice();
                minPrice = goodsDetail.getStartPrice();
            } else {
                currentPrice = goodsDetail.getFinalPrice();
                minPrice = goodsDetail.getFinalPrice() + goodsDetail.getMinYdAdd();
            }
            priceText.setText(buildPriceText("当前竞拍价", currentPrice + ""));
            minPriceText.setText("最低竞拍价：" + minPrice + "豆");
            customPriceEdit.setHint("不得低于" + minPrice + "豆");
        }
        bindBuyClick();
        // The minimum-price chip and the custom-price row act as a two-way choice through their
        // selected state, and bindBuyClick reads that state to decide which price to send.
        minPriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMinPriceText(GoodsPayFragment.this).setSelected(true);
                getCustomPricePrefixText(GoodsPayFragment.this).setSelected(false);
                getCustomPriceLayout(GoodsPayFragment.this).setSelected(false);
                getCustomPriceLayout(GoodsPayFragment.this).requestFocus();
            }
        });
        customPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMinPriceText(GoodsPayFragment.this).setSelected(false);
                getCustomPricePrefixText(GoodsPayFragment.this).setSelected(true);
                getCustomPriceLayout(GoodsPayFragment.this).setSelected(true);
                KeyboardUtils.showSoftInput(getCustomPriceEdit(GoodsPayFragment.this));
            }
        });
        // Focusing the edit field by tapping it also selects the custom-price option, so typing a
        // price never leaves the minimum chip selected.
        customPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getMinPriceText(GoodsPayFragment.this).setSelected(false);
                    getCustomPricePrefixText(GoodsPayFragment.this).setSelected(true);
                    getCustomPriceLayout(GoodsPayFragment.this).setSelected(true);
                }
            }
        });
    }

    private void bindBuyClick() {
        buyButton.setOnClickListener(view -> {
            // Holds positions in the spec list, not spec ids.
            Set<Integer> specSet = specFlow.getSelectedList();
            if (specSet.size() == 0) {
                ToastUtils.showTopToast("请先选择一种规格");
                return;
            }
            if (addressId == 0) {
                ToastUtils.showTopToast("请先填写收货地址");
                return;
            }
            // The first selected position is mapped to the spec id that the server request needs.
            int specId = goodsDetail.getSpecList().get(specSet.iterator().next()).getSpecId();
            // Buy-out mode asks for confirmation at the buy-out price first; BuyClickListener gets
            // this fragment and the chosen spec id.
            if (buyOut) showConfirmDialog(goodsDetail.getBuyoutPrice() + "", new BuyClickListener(this, specId));
            else {
                String customPrice = customPriceEdit.getText().toString();
                int tempPrice;
                // The minimum is computed again with the same rule used for the label, so the
                // check matches what the user was shown.
                if (goodsDetail.getBuyerRecordList().size() == 0) {
                    tempPrice = goodsDetail.getStartPrice();
                } else {
                    tempPrice = goodsDetail.getFinalPrice() + goodsDetail.getMinYdAdd();
                }
                // One of the two options must be selected. If the minimum chip is selected,
                // tempPrice stays the computed minimum. Otherwise the typed value must be
                // non-empty and at least that minimum: typing 155 against a minimum of 160 is
                // refused, while 170 replaces tempPrice.
                if (minPriceText.isSelected() || customPriceLayout.isSelected()) {
                    if (!minPriceText.isSelected()) {
                        if (customPrice.isEmpty()) {
                            ToastUtils.showTopToast("请先输入竞拍价格");
                            return;
                        }
                        int parsedPrice = Integer.parseInt(customPrice);
                        if (parsedPrice < tempPrice) {
                            ToastUtils.showTopToast("不得低于最低竞拍价格");
                            return;
                        }
                        tempPrice = parsedPrice;
                    }
                } else {
                    ToastUtils.showTopToast("请先选择价格");
                    return;
                }
                // The same tempPrice is sent as the bid and passed on as text, so the success
                // dialog can show the amount bid.
                submitBid(ServiceFactory.createService(MainApi.class).buyProduct(goodsDetail.getProductId(), specId, addressId, tempPrice), tempPrice + "");
            }
        });
    }

    /**
     * These static accessors return fields of the given fragment; the anonymous listeners in
     * onViewReady reach the price views through them.
     */
    public static TagFlowLayout getSpecFlow(GoodsPayFragment fragment) {
        return fragment.specFlow;
    }

    public static TextView getMinPriceText(GoodsPayFragment fragment) {
        return fragment.minPriceText;
    }

    public static TextView getCustomPricePrefixText(GoodsPayFragment fragment) {
        return fragment.customPricePrefixText;
    }

    public static LinearLayout getCustomPriceLayout(GoodsPayFragment fragment) {
        return fragment.customPriceLayout;
    }

    public static EditText getCustomPriceEdit(GoodsPayFragment fragment) {
        return fragment.customPriceEdit;
    }

    public static int getAddressId(GoodsPayFragment fragment) {
        return fragment.addressId;
    }

    /**
     * This helper and callSubmitBid let code that holds only a fragment reference reach the
     * private showResult and submitBid.
     */
    public static void callShowResult(GoodsPayFragment fragment, boolean buyOut, int resultCode, String price) {
        fragment.showResult(buyOut, resultCode, price);
    }

    public static void callSubmitBid(GoodsPayFragment fragment, Observable observable, String price) {
        fragment.submitBid(observable, price);
    }

    /**
     * The span starts at length minus the price length minus 1, covering the price and the
     * one-character unit after it. For a 5-character name and price "120" the text is 10
     * characters, and the span covers indices 6 to 10.
     */
    private CharSequence buildPriceText(String name, String price) {
        SpannableString spannableString = new SpannableString(name + " " + price + "豆");
        int priceColor = ContextCompat.getColor(getContext(), R.color.color_fe355d);
        spannableString.setSpan(new ForegroundColorSpan(priceColor), spannableString.length() - price.length() - 1
                , spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The size is given in dip because the second argument is true.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true),
                spannableString.length() - price.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void showConfirmDialog(String price, YmCommon1Dialog.ActionListener clickListener) {
        SpannableString message = new SpannableString("是否支付" + price + "豆购买该商品");
        int priceColor = ContextCompat.getColor(getContext(), R.color.color_fe355d);
        // The prefix is 4 characters, so the span runs from index 4 to price length plus 5,
        // covering the price and the unit character: price "50" colours indices 4 to 7.
        message.setSpan(new ForegroundColorSpan(priceColor), 4, price.length() + 5
                , SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        new YmCommon1Dialog.Builder(getContext())
                .setTitle("提示")
                .setDesc(message)
                .setLeftText("再想想")
                .setRightText("立刻购买")
                .setListener(clickListener)
                .create()
                .show();
    }

    /**
     * The request goes through RemoteTransformer, and bindUntilEvent drops the subscription when
     * the fragment is destroyed, so no result dialog is raised after that point.
     */
    private void submitBid(Observable<BaseResponse<BuyGoodsResponse>> observable, String price) {
        observable
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<BuyGoodsResponse>(getContext()) {
                    @Override
                    public void onNext(BuyGoodsResponse data) {
                        // The sheet is closed before the result dialog opens, so the two dialogs
                        // never stack.
                        dismissIfShowing();
                        if (data.hasHigherPrice()) {
                            String highPrice = data.getMaxPrice();
                            // A reply reporting a higher price is treated as code 906 and carries
                            // the server's maximum price instead of the user's bid.
                            showResult(buyOut, 906, highPrice);
                        } else {
                            showResult(buyOut, data.biz_code, price);
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        // Failures reuse showResult with the exception code and an empty price. A
                        // code with no matching case produces no dialog, apart from the toast from
                        // super.onError.
                        showResult(buyOut, exception.code, "");
                    }
                });
    }

    private void showResult(boolean buyOut, int resultCode, String price) {
        Context context = getContext();
        // The host's goods detail is reloaded before any dialog for every result code, but only
        // when the host is GoodsDetailActivity.
        if (context instanceof GoodsDetailActivity) {
            GoodsDetailActivity activity = (GoodsDetailActivity) context;
            activity.loadGoodsDetail();
        }
        // Codes outside the listed cases fall through with no dialog.
        switch (resultCode) {
            // success
            case 200:
                String title;
                CharSequence desc;
                String buttonText = "关闭";

                if (buyOut) {
                    // Only a successful buy-out posts RefreshGoodsInfoEvent, carrying the product
                    // id and the price paid.
                    EventBus.getDefault().post(new RefreshGoodsInfoEvent(goodsDetail.getProductId(), price));
                    title = "恭喜您购买成功";
                    desc = "小助手会第一时间通知您快递信息";
                    buttonText = "知道了";
                } else {
                    SpannableString message = new SpannableString("您的竞拍价" + price + "豆为当前最高价\n平台回通过系统消息告知最新动态");
                    int priceColor = ContextCompat.getColor(getContext(), R.color.color_fe355d);
                    // The prefix is 5 characters, so the span runs from 5 to price length plus 6,
                    // covering the bid and its unit: price "170" colours indices 5 to 9.
                    message.setSpan(new ForegroundColorSpan(priceColor), 5, price.length() + 6
                            , SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    desc = message;
                    title = "参与成功";
                }
                new YmCommon3Dialog.Builder(getContext())
                        .setTitle(title)
                        .setDesc(desc)
                        .setButtonText(buttonText)
                        .create()
                        .show();
                break;
            // another user has placed a higher bid
            case 906:
                SpannableString message = new SpannableString("其他用户发起了" + price + "豆的竞拍，超过了您的竞拍价。");
                int priceColor = ContextCompat.getColor(getContext(), R.color.color_fe355d);
                // The prefix is 7 characters, so the span runs from 7 to price length plus 8,
                // covering the higher price and its unit.
                message.setSpan(new ForegroundColorSpan(priceColor), 7, price.length() + 8
                        , SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                new YmCommon1Dialog.Builder(getContext())
                        .setTitle("竞拍失败")
                        .setDesc(message)
                        .setLeftText("取消")
                        .setRightText("重新竞拍")
                        .create()
                        .show();
                break;
            // the goods were already bought by another user
            case 201:
                new YmCommon3Dialog.Builder(getContext())
                        .setTitle("购买失败")
                        .setDesc("很遗憾!该商品已被其他用户购买")
                        .setButtonText("关闭")
                        .create()
                        .show();
                break;
            // insufficient balance
            case 202:
                new YmCommon1Dialog.Builder(getContext())
                        .setTitle("余额不足")
                        .setDesc("您的余额不足，请先充值")
                        .setLeftText("取消")
                        .setRightText("去充值")
                        .setListener(new YmCommon1Dialog.ActionListener() {
                            @Override
                            public void onRightClick() {
                                // This uses the context captured when showResult ran, since the
                                // sheet is already dismissed when the user taps the button.
                                Intent intent = new Intent(context, NewRechargeActivity.class);
                                context.startActivity(intent);
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    @Subscribe
    public void subscribeAddress(GoodsAddressEvent event) {
        AddressBean.AddressListBean address = event.getAddress();
        // A null address resets addressId to 0, which blocks the buy button until a new address
        // arrives.
        if (address == null) {
            addressId = 0;
            addressText.setText("请选择收获地址");
        } else {
            addressId = address.getAddressId();
            // Shows the region and the detailed address on one line, and the recipient name and
            // phone on the next.
            addressText.setText(address.getAddress() + address.getDetailAddress() + "\n" + address.getUserName() + " " + address.getMobile());
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down keeps subscribeAddress from writing to
        // addressText after the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
