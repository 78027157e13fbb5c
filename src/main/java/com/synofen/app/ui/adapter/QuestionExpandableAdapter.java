/*
 * Shows an FAQ list with two row kinds: question rows that expand or collapse, and answer rows
 * that list texts and optional pictures. Tapping a question calls the base adapter's expand or
 * collapse at its current position, which inserts or removes its answer rows. Answer rows are
 * rebuilt from scratch on each bind. Each picture is scaled to a fixed width with its height
 * chosen to keep the resource's aspect ratio.
 */
package com.synofen.app.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.synofen.app.R;
import com.synofen.app.bean.AnswerItem;
import com.synofen.app.bean.QuestionItem;

import java.util.List;

import app.util.DensityUtils;

public class QuestionExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_ASK = 0;
    public static final int TYPE_ANSWER = 1;

    public QuestionExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_ASK, R.layout.item_expandable_ask);
        addItemType(TYPE_ANSWER, R.layout.item_expandable_answer);
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The row's view type, registered in the constructor, decides which cast is used. Each
        // entity's item type must therefore match its class, or the cast fails.
        int type = holder.getItemViewType();
        switch (type) {
            case TYPE_ASK:
                final QuestionItem question = (QuestionItem) item;
                // The arrow icon reflects the expanded state at bind time. It updates when the row
                // is rebound after expand or collapse.
                holder.setText(R.id.title, question.title)
                        .setImageResource(R.id.iv, question.isExpanded() ? R.mipmap.quesion_arrow_up : R.mipmap.quesion_arrow_down);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (question.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_ANSWER:
                AnswerItem answer = (AnswerItem) item;
                int size = answer.answers.length;
                LinearLayout llAnswer = ((LinearLayout) holder.getView(R.id.ll_answer));
                // Old child views are cleared first, because a recycled answer row would otherwise
                // keep the previous answer's texts and images.
                llAnswer.removeAllViews();
                for (int i = 0; i < size; i++) {
                    TextView tvContent = new TextView(mContext);
                    tvContent.setText(answer.answers[i]);
                    llAnswer.addView(tvContent);

                    // pics is read at the same index as answers, so it must be at least as long. A
                    // zero entry means that answer has no picture.
                    if (answer.pics[i] != 0) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        int[] imageSize = getImageSize(mContext, answer.pics[i]);
                        // The height keeps the picture's aspect ratio at a width of 190dp. For
                        // example, a 400x300 resource at density 3 gives a width of 570px and a
                        // height of 300 * 570 / 400 = 427px.
                        int replaceHeight = (imageSize[1] * DensityUtils.dp2px(mContext, 190.0F) / imageSize[0]);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 190.0F), replaceHeight);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        layoutParams.topMargin = DensityUtils.dp2px(mContext, 12.0F);
                        layoutParams.bottomMargin = DensityUtils.dp2px(mContext, 12.0F);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageResource(answer.pics[i]);
                        llAnswer.addView(imageView);
                    }
                }
                break;
        }
    }

    /**
     * inJustDecodeBounds makes BitmapFactory read only the dimensions into options, without
     * allocating the bitmap. The result is {width, height} in pixels.
     */
    private int[] getImageSize(Context context, int imageRes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), imageRes, options);

        return new int[]{options.outWidth, options.outHeight};
    }
}
