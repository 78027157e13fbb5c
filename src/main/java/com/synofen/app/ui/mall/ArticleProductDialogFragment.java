/*
 * Shows a bottom dialog that lists the products linked to a picture and highlights the first
 * product whose picture ids include the current picture id. newInstance packs the picture id and
 * product list into the arguments, and initView reads them back, finds the highlighted index and
 * fills the adapter. Tapping a row or its buy button opens the goods detail screen for that
 * product. The adapter draws the prices, spec names, stock and a buy button whose state comes from
 * stock, state and deadline, with a countdown timer for each position. A RefreshGoodsInfoEvent
 * marks the matching product sold out, and onDestroy cancels the recorded timers.
 */
package com.synofen.app.ui.mall;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.bean.eventbus.RefreshGoodsInfoEvent;
import com.synofen.app.bean.netresponse.PicListResponse;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.util.TimeFormatter;

import app.core.ImageLoader2;

public class ArticleProductDialogFragment extends BaseDialogFragment {

    @BindView(R.id.rv_list)
    public RecyclerView mRvList;

    public ProductAdapter productAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_article_goods;
    }

    /**
     * The keys "currentPicId" and "products" must match the keys that initView reads back.
     */
    public static ArticleProductDialogFragment newInstance(int curPicId, ArrayList<PicListResponse.Product> list) {
        Bundle bundle = new Bundle();
        bundle.putInt("currentPicId", curPicId);
        bundle.putParcelableArrayList("products", list);
        ArticleProductDialogFragment fragment = new ArticleProductDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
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
    public void initView() {
        int currentPicId = getArguments().getInt("currentPicId");
        ArrayList<PicListResponse.Product> products = getArguments().getParcelableArrayList("products");
        // With no list, the method returns before an adapter is created, so productAdapter stays
        // null, which onDestroy checks for.
        if (products == null) {
            return;
        }

        // This is -1 when no product holds the picture id, and since adapter positions start at 0,
        // no row is highlighted.
        int position = findPicPosition(currentPicId, products);
        productAdapter = new ProductAdapter(position);
        mRvList.setAdapter(productAdapter);
        productAdapter.setNewData(products);
        // The whole-row listener and the child listener below do the same thing, and the child one
        // fires for the buy button that convert registers through addOnClickListener.
        productAdapter.setOnItemClickListener((adapter, view, position1) -> {
            PicListResponse.Product item = productAdapter.getItem(position1);
            GoodsDetailActivity.start(getContext(), item.getProductId());
        });

        productAdapter.setOnItemChildClickListener((adapter, view, position12) -> {
            PicListResponse.Product item = productAdapter.getItem(position12);
            GoodsDetailActivity.start(getContext(), item.getProductId());
        });
    }

    /**
     * A linear scan where the first match wins: picId 7 with products whose ids are [3] and [5, 7]
     * returns 1, and no match returns -1.
     */
    private int findPicPosition(int picId, List<PicListResponse.Product> products) {
        for (int i = 0; i < products.size(); i++) {
            PicListResponse.Product product = products.get(i);
            for (Integer picId2 : product.getPicIds()) {
                if (picId == picId2) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (productAdapter != null) {
            productAdapter.cancelAllTimers();
        }
    }

    /**
     * Only the first product with the event's id is changed: stock 0 makes convert show it as sold
     * out, the buyout price is replaced, and only that row is redrawn.
     */
    @Subscribe
    public void subscribeGoodsInfo(RefreshGoodsInfoEvent event) {
        List<PicListResponse.Product> data = productAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            PicListResponse.Product product = data.get(i);
            if (event.getProductId() == product.getProductId()) {
                product.setStockNum(0);
                product.setBuyoutPrice(event.getPrice());
                productAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public static class ProductAdapter extends BaseQuickAdapter<PicListResponse.Product, BaseViewHolder> {
        /**
         * Fixed when the adapter is built; -1 selects nothing.
         */
        public final int selectedPosition;
        public Drawable vipIcon;
        /**
         * A single builder reused and cleared by every formatCountdown call.
         */
        public final SpannableStringBuilder countdownBuilder = new SpannableStringBuilder();
        /**
         * Keyed by adapter position; used to cancel the old timer when a position is bound again,
         * and by cancelAllTimers.
         */
        public final SparseArray<CountDownTimer> countdownTimers = new SparseArray<>(); // 倒计时对象
        /**
         * Parsed deadlines cached by position, so each deadline string is parsed only once for a
         * given position.
         */
        public final SparseArray<Long> deadlines = new SparseArray<>(); // 结束时间

        public ProductAdapter(int selectedPosition) {
            super(R.layout.list_item_product_info);
            this.selectedPosition = selectedPosition;
        }

        /**
         * Loaded once and then shared by every VIP row.
         */
        private Drawable getVipIcon() {
            if (vipIcon == null) {
                vipIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_product_vip);
            }
            return vipIcon;
        }

        @Override
        public void convert(BaseViewHolder helper, PicListResponse.Product item) {
            List<PicListResponse.ProductSpec> specList = item.getSpecList();
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the spec names with "、", so names A, B and C give "A、B、C", and an empty list
            // gives an empty string.
            for (int i = 0; i < specList.size(); i++) {
                PicListResponse.ProductSpec spec = specList.get(i);
                stringBuilder.append(spec.getSpecName());
                if (i < specList.size() - 1) {
                    stringBuilder.append("、");
                }
            }

            int position = helper.getAdapterPosition();
            boolean isSelected = selectedPosition == position;
            boolean isSellOut = item.getStockNum() == 0;

            ImageView ivCover = helper.getView(R.id.iv_cover);
            TextView tvBuy = helper.getView(R.id.tv_buy);
            TextView tvName = helper.getView(R.id.tv_product_name);
            tvName.setCompoundDrawablesWithIntrinsicBounds(item.isVip() ? getVipIcon() : null, null, null, null);
            tvName.setText(item.getProductName());
            ImageLoader2.with(mContext)
                    .load(item.getProductPicUrl())
                    .into(ivCover);

            // 0 is transparent, which clears the highlight left on a recycled view.
            int rootBgColor = isSelected ? ContextCompat.getColor(mContext, R.color.color_fef6f7) : 0;
            // The final price is shown when present; otherwise the start price is shown.
            String startPrice = item.isFinalPriceEmpty() ? item.getStartPrice() : item.getFinalPrice();
            helper.setBackgroundColor(R.id.cl_root, rootBgColor)
                    .setText(R.id.tv_buyout_price, buildPriceText("买断价", item.getBuyoutPrice(), 0))
                    .setText(R.id.tv_start_price, isSellOut ? buildPriceText("成交价", item.getFinalPrice(), 16) : buildPriceText("竞拍价", startPrice, 0))
                    .setText(R.id.tv_spec, "规格：" + stringBuilder)
                    .setText(R.id.tv_number, "库存:" + item.getStockNum())
                    .setVisible(R.id.tv_current, isSelected);

            // A recycled view can still hold the previous row's timer in its tag, so both that
            // timer and the one stored for this position are cancelled; otherwise two timers could
            // write to the same button.
            Object holderTimer = tvBuy.getTag(R.id.tv_buy);
            if (holderTimer instanceof CountDownTimer) {
                ((CountDownTimer) holderTimer).cancel();
            }
            CountDownTimer countDownTimer = countdownTimers.get(helper.getAdapterPosition());
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Branch order matters: sold out wins over state 4, which wins over having no deadline
            // (buy open with no countdown), and a non-empty deadline starts a countdown.
            if (isSellOut) {
                tvBuy.setText("已售罄");
                disableButton(tvBuy);
            } else if (item.getState() == 4) { //已结束
                tvBuy.setText("已截止");
                disableButton(tvBuy);
            } else if (item.getDeadline().isEmpty()) {
                tvBuy.setText("去抢购");
                tvBuy.setEnabled(true);
                tvBuy.setBackgroundResource(R.drawable.shape_20dp_rectangle_ff5a5f_f900c5);
            } else if (item.getDeadline().length() > 0) {
                tvBuy.setEnabled(true);
                int adapterPosition = helper.getAdapterPosition();
                Long deadline = deadlines.get(adapterPosition);
                if (deadline == null) {
                    deadline = TimeFormatter.parseToMillis(item.getDeadline());
                    deadlines.put(adapterPosition, deadline);
                }
                // A deadline 90 minutes ahead gives 5,400,000 ms, and a past deadline gives a
                // negative value.
                long timeInMillis = deadline - System.currentTimeMillis();
                tvBuy.setBackgroundResource(R.drawable.shape_20dp_rectangle_ff8e00_ff5300);
                tvBuy.setText(formatCountdown(timeInMillis));
                // Ticks every 60,000 ms, so the shown time changes once a minute; when the time
                // left is not positive, CountDownTimer calls onFinish at once, which disables the
                // button.
                countDownTimer = new CountDownTimer(timeInMillis, 1000 * 60) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvBuy.setText(formatCountdown(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        disableButton(tvBuy);
                        tvBuy.setText("已截止");
                    }
                };

                // Stored both by position and in the view tag, so a later bind can find it from
                // either side.
                countdownTimers.put(helper.getAdapterPosition(), countDownTimer);
                tvBuy.setTag(R.id.tv_buy, countDownTimer);
                countDownTimer.start();
            } else {
                disableButton(tvBuy);
                tvBuy.setText("已截止");
            }
            helper.addOnClickListener(R.id.tv_buy);
        }

        /**
         * Builds "prefix price豆" and colours the price plus "豆": for "买断价" and "120", the text
         * "买断价 120豆" has length 8 and the span runs from 4 to 8, covering "120豆".
         */
        private CharSequence buildPriceText(String prefix, String price, int size) {
            SpannableString spannableString = new SpannableString(prefix + " " + price + "豆");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_fe355d));
            spannableString.setSpan(colorSpan, spannableString.length() - price.length() - 1, spannableString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // A size of 0 keeps the default text size; any other value is applied in dp, because
            // the span's dip flag is true.
            if (size != 0) {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
                spannableString.setSpan(sizeSpan, spannableString.length() - price.length() - 1, spannableString.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }

        /**
         * Returns the shared builder itself, which the next call clears and refills.
         */
        private CharSequence formatCountdown(long timeInMillis) {
            countdownBuilder.clear();
            countdownBuilder.append("去抢购\n");
            String countDown = TimeFormatter.formatDuration(timeInMillis);
            countdownBuilder.append(countDown);
            // Only the duration part after the first line is shrunk to 8dp.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(8, true);
            countdownBuilder.setSpan(sizeSpan, countdownBuilder.length() - countDown.length(), countdownBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return countdownBuilder;
        }

        private void disableButton(TextView v) {
            v.setEnabled(false);
            v.setBackgroundResource(R.drawable.rectangle_e3e3e3_18);
        }

        /**
         * Cancels every timer ever stored by position, but the entries are left in the map.
         */
        public void cancelAllTimers() {
            for (int i = 0, s = countdownTimers.size(); i < s; i++) {
                CountDownTimer valueAt = countdownTimers.valueAt(i);
                valueAt.cancel();
            }
        }
    }
}
