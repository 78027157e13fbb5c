package com.synofen.app.nim.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.synofen.app.R;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.session.module.list.MsgAdapter;
import com.synofen.app.nim.common.ui.imageview.HeadImageView;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.synofen.app.nim.common.ui.recyclerview.holder.BaseViewHolder;
import com.synofen.app.nim.common.ui.recyclerview.holder.RecyclerViewHolder;

import app.util.TimeFormatter;
import user.session.AppPrefs;

/**
 * Row of a chat (nim_message_item): the time line, the avatars on either side, the bubble holding
 * the message's own view (getContentResId, inflated once per row), the send state (progress, failed
 * button), the warning hint and the price label. Subclasses look up their views in
 * inflateContentView and fill them in bindContentView; they say whether the row shows avatars
 * (isShowHeadImage), sits centred without a bubble (isMiddleItem), which bubble it uses
 * (leftBackground for received, rightBackground for sent; 0 for none), and what a tap or a long
 * press does (onItemClick; onItemLongClick returns true when it handled the press itself,
 * otherwise the adapter's listener gets it).
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseViewHolder, IMMessage> {

    public BaseMultiItemFetchLoadAdapter adapter;
    public Context context;
    public BaseViewHolder holder;
    public View view;
    public IMMessage message;
    public int position;

    public TextView timeTextView;
    public LinearLayout bodyLayout;
    public FrameLayout contentContainer;
    public HeadImageView avatarLeft;
    public HeadImageView avatarRight;
    public View avatarFrameLeft;
    public View avatarFrameRight;
    public View alertButton;
    public ProgressBar progressBar;
    public TextView warningHint;
    public TextView priceTextView;

    /** Long press on the bubble: handed to onItemLongClick, then to the adapter's listener. */
    public View.OnLongClickListener longClickListener;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** Layout of the message's own view, inflated into the bubble. */
    public abstract int getContentResId();

    /** Looks up the views of getContentResId's layout. */
    public abstract void inflateContentView();

    /** Fills the message's own views for message. */
    public abstract void bindContentView();

    public void onItemClick() {
    }

    /** True when the press was handled here; false hands it to the adapter's listener. */
    public boolean onItemLongClick() {
        return false;
    }

    public int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    public int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    public boolean isShowHeadImage() {
        return true;
    }

    public boolean isMiddleItem() {
        return false;
    }

    public boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position) {
        boolean first = this.view == null;
        this.holder = holder;
        this.view = holder.getConvertView();
        this.context = view.getContext();
        this.message = data;
        this.position = position;
        if (first) {
            inflate();
        }
        refresh();
    }

    private void inflate() {
        timeTextView = findViewById(R.id.message_item_time);
        bodyLayout = findViewById(R.id.message_item_body);
        contentContainer = findViewById(R.id.message_item_content);
        avatarLeft = findViewById(R.id.message_item_portrait_left);
        avatarRight = findViewById(R.id.message_item_portrait_right);
        avatarFrameLeft = findViewById(R.id.siv_avatar_left);
        avatarFrameRight = findViewById(R.id.siv_avatar_right);
        alertButton = findViewById(R.id.message_item_alert);
        progressBar = findViewById(R.id.message_item_progress);
        warningHint = findViewById(R.id.message_item_warning_hint);
        priceTextView = findViewById(R.id.message_item_price);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MsgAdapter msgAdapter = getMsgAdapter();
                if (msgAdapter.getContainer() != null && msgAdapter.getContainer().proxy != null
                        && !msgAdapter.getContainer().proxy.isLongClickEnabled()) {
                    return false;
                }
                if (onItemLongClick()) {
                    return true;
                }
                return msgAdapter.getEventListener() != null
                        && msgAdapter.getEventListener().onViewHolderLongClick(contentContainer, view, message);
            }
        };
        contentContainer.setOnLongClickListener(longClickListener);
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMsgAdapter().getEventListener() != null) {
                    getMsgAdapter().getEventListener().onFailedBtnClick(message);
                }
            }
        });
        View.OnClickListener avatarClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NimUIKit.sessionListener != null) {
                    NimUIKit.sessionListener.onAvatarClicked(context, message);
                }
            }
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
    }

    private void refresh() {
        setTime();
        setAvatars();
        setBubble();
        setStatus();
        // Subclasses that use the hint set it in bindContentView; it is hidden for the others.
        warningHint.setVisibility(View.GONE);
        bindContentView();
    }

    private void setTime() {
        if (getMsgAdapter().needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeFormatter.formatRelativeDateTime(
                    TimeFormatter.formatMillis(message.getTime(), "yyyy-MM-dd HH:mm:ss")));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private void setAvatars() {
        boolean show = isShowHeadImage() && !isMiddleItem();
        boolean left = show && isReceivedMessage();
        boolean right = show && !isReceivedMessage();
        avatarLeft.setVisibility(left ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(right ? View.VISIBLE : View.GONE);
        if (left) {
            avatarLeft.loadBuddyAvatar(message.getFromAccount());
        } else if (right) {
            avatarRight.loadBuddyAvatar(message.getFromAccount());
        }
        // The avatar frames are played by MsgAdapter when the row is attached, only if visible.
        avatarFrameLeft.setVisibility(left && !TextUtils.isEmpty(getMsgAdapter().getAvatarCircle())
                ? View.VISIBLE : View.GONE);
        avatarFrameRight.setVisibility(right && !TextUtils.isEmpty(AppPrefs.getSvgaAvatar())
                ? View.VISIBLE : View.GONE);
    }

    private void setBubble() {
        if (isMiddleItem()) {
            bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            contentContainer.setBackgroundResource(0);
        } else if (isReceivedMessage()) {
            bodyLayout.setGravity(Gravity.START);
            contentContainer.setBackgroundResource(leftBackground());
        } else {
            bodyLayout.setGravity(Gravity.END);
            contentContainer.setBackgroundResource(rightBackground());
        }
    }

    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        progressBar.setVisibility(status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the price label of a sent message. Nothing in the tree says where a message's price is
     * kept, so the label stays hidden.
     */
    public void setMsgPriceTv() {
        gonePrice();
    }

    public void gonePrice() {
        priceTextView.setVisibility(View.GONE);
    }
}
