/*
 * Recycler adapter for a chat message list: it maps each message to a view-holder class and view
 * type, tracks per message uuid whether a timestamp is shown and what send progress was reported,
 * and starts SVGA avatar-frame animations as rows attach. Timestamp flags are set by
 * updateShowTimeItem as batches arrive, chained from lastShowTimeItem, and repaired by deleteItem
 * when a timed message is removed. View holders read the container, progress, bubble and avatar
 * settings back through the getters.
 */
package com.synofen.app.nim.business.session.module.list;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.module.Container;
import com.synofen.app.nim.business.session.viewholder.MsgViewHolderBase;
import com.synofen.app.nim.business.session.viewholder.MsgViewHolderFactory;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.synofen.app.nim.common.ui.recyclerview.holder.BaseViewHolder;
import com.synofen.app.nim.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import user.session.AppPrefs;

import app.util.SvgaPlayHelper;

/**
 * 消息项适配器。
 * 负责加载，缓存消息创建item view。
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    public Container container;

    @Override
    public String getItemKey(IMMessage item) {
        // Messages are keyed by uuid, the same key used by timedItems and progresses.
        return item.getUuid();
    }

    // 需要显示时间的消息uuid集合
    public Set<String> timedItems;

    // 消息发送进度
    public Map<String, Float> progresses;

    // ViewHolder点击事件响应
    public interface ViewHolderEventListener {

        // 长按消息Item响应事件，由具体消息的 ViewHolder 响应
        boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item);

        // 消息底部点击事件响应
         void onFooterClick(IMMessage message);

        // 发送失败按钮点击事件响应
        void onFailedBtnClick(IMMessage item);
    }

    public int mid;
    public String mAvatarCircle;
    public String mChatBubble;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container, int mid,String mAvatarCircle,String mChatBubble) {
        super(recyclerView, data);

        this.mid = mid;
        this.mAvatarCircle = mAvatarCircle;
        this.mChatBubble = mChatBubble;
        timedItems = new HashSet<>();
        progresses = new HashMap<>();

        // 不同类型消息样式不同

            int type = 0;
            // View types are numbered 1, 2, 3 and so on in the order getAllViewHolders returns
            // classes, all sharing one item layout; holder2ViewType is already non-null here
            // because field initializers run right after super().
            for (Class<? extends MsgViewHolderBase> viewHolderClass : MsgViewHolderFactory.getAllViewHolders()) {
                type += 1;
                addItemType(type, R.layout.nim_message_item, viewHolderClass);
                this.holder2ViewType.put(viewHolderClass, type);
            }

        this.container = container;
    }

    // listener
    public ViewHolderEventListener eventListener;
    public String messageId;

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    @Override
    public int getViewType(IMMessage item) {
        // Every class getViewHolderByType can return must have been registered in the constructor,
        // otherwise the lookup yields null and unboxing it throws.
        return holder2ViewType.get(MsgViewHolderFactory.getViewHolderByType(item));
    }

    // msg和viewHolder的类型映射关系
    public Map<Class<? extends MsgViewHolderBase>, Integer> holder2ViewType = new HashMap<>();

    public AppCompatActivity getActivity() {
        if (container == null) {
            return null;
        }
       // Returns null when the adapter was built without a container, which callers such as
       // onViewAttachedToWindow check for.
       return (AppCompatActivity) container.activity;
    }

    public String getAvatarCircle() {
        return mAvatarCircle;
    }

    // 最近的一条显示时间的消息
    public IMMessage lastShowTimeItem;

    public Container getContainer() {
        return container;
    }

    public float getProgress(IMMessage message) {
        Float fl = progresses.get(message.getUuid());
        // Messages with no recorded progress report 0.
        return fl == null ? 0 : fl;
    }

    // 时间显示相关逻辑处理
    // 是否显示时间item
    public boolean needShowTime(IMMessage message) {
        return timedItems.contains(message.getUuid());
    }

    // 不显示消息时间
    private boolean hideTimeAlways(IMMessage message) {
        // Chat-room messages and notifications never carry a timestamp, whatever their time gap.
        if (message.getSessionType() == SessionTypeEnum.ChatRoom) {
            // 聊天室的消息，默认不显示时间
            return true;
        }

        switch (message.getMsgType()) {
            case notification:
                // 通知不显示时间
                return true;
            default:
                break;
        }

        return false;
    }

    private void setShowTime(IMMessage message, boolean display) {
        if (display) {
            timedItems.add(message.getUuid());
        } else {
            timedItems.remove(message.getUuid());
        }
    }

    /**
     * 设置每条消息是否显示时间
     *
     * @param anchor  对比基准
     * @param message 当前消息
     */
    private boolean setShowTimeFlag(IMMessage anchor, IMMessage message) {
        // Here anchor is the message being decided and message is the previous timed one, as
        // updateShowTimeItem passes them. With no previous one the message shows time; equal times
        // show it and also make it lastShowTimeItem; a gap below displayMsgTimeWithInterval hides
        // it; any other gap shows it.
        if (hideTimeAlways(anchor)) {
            setShowTime(anchor, false);
            return false;
        }

        if (message == null) {
            setShowTime(anchor, true);
            return true;
        }

        long time = message.getTime();
        long anchorTime = anchor.getTime();

        if (anchorTime - time == 0) {
            setShowTime(anchor, true);
            lastShowTimeItem = anchor;
            return true;
        } else if (anchorTime - time < NimUIKitImpl.getOptions().displayMsgTimeWithInterval) {
            setShowTime(anchor, false);
            return false;
        }

        setShowTime(anchor, true);
        return true;
    }

    // 更新showTimeItem
    public void updateShowTimeItem(List<IMMessage> items, boolean fetchMore, boolean update) {
        // fetchMore starts with no anchor, so the batch's first message shows time unless it is
        // always hidden; otherwise the batch continues from lastShowTimeItem. Each message that
        // shows time becomes the anchor for the next. Example with interval 300 and times 0, 100,
        // 400: 0 shows, 100 hides (gap 100), 400 shows (gap 400 from 0).
        IMMessage anchor = fetchMore ? null : lastShowTimeItem;
        for (IMMessage message : items) {
            boolean needShowTime = setShowTimeFlag(message, anchor);
            if (needShowTime) {
                anchor = message;
            }
        }

        // Only with update does the final anchor become lastShowTimeItem.
        if (update) {
            // 刷新时赋值
            lastShowTimeItem = anchor;
        }
    }

    // 删除消息后重新定位显示时间的消息
    private void relocateShowTimeItemAfterDelete(IMMessage anchor, int deletedItemPostion) {
        // Called after removal, so deletedItemPostion now indexes the following message, or equals
        // the size when the last message went, in which case the new last message is taken.
        // Nothing happens if the deleted message showed no time.
        if (!needShowTime(anchor)) {
            return;
        }

        setShowTime(anchor, false);
        boolean update = true;
        if (getDataSize() > 0) {
            IMMessage nextItem;
            if (deletedItemPostion == getDataSize()) {
                nextItem = getItem(deletedItemPostion - 1);
            } else {
                nextItem = getItem(deletedItemPostion);
            }

            // 重新定位后的原来顶部first如果也不允许显示时间
            if (hideTimeAlways(nextItem)) {
                // If the neighbour can never show time, lastShowTimeItem needs a rescan only when
                // it was the deleted message.
                setShowTime(nextItem, false);
                update = lastShowTimeItem != null && lastShowTimeItem.isTheSame(anchor);
            } else {
                // Otherwise the neighbour inherits the timestamp and, if the deleted message was
                // the latest timed one or none was recorded, also becomes lastShowTimeItem.
                setShowTime(nextItem, true);
                update = false;
                if (lastShowTimeItem == null || (lastShowTimeItem != null && lastShowTimeItem.isTheSame(anchor))) {
                    lastShowTimeItem = nextItem;
                }
            }
        } else {
            // An emptied list has no timed message.
            lastShowTimeItem = null;
            update = false;
        }

        if (update) {
            // Rescans from the end for the newest message still flagged to show time; if none is
            // found it stays null.
            lastShowTimeItem = null;
            int anchorIndex = getDataSize();
            for (int i = anchorIndex - 1; i >= 0; i--) {
                IMMessage item = getItem(i);
                if (needShowTime(item)) {
                    lastShowTimeItem = item;
                    break;
                }
            }
        }
    }

    /**
     * 删除消息Item
     *
     * @param item
     */
    public void deleteItem(IMMessage item, boolean isRelocateTime) {
        if (item == null) {
            return;
        }

        // Linear search by isTheSame; index ends equal to the size when nothing matches, and the
        // call then returns without change.
        int index = 0;
        List<IMMessage> data = getData();
        for (IMMessage message : data) {
            if (message.isTheSame(item)) {
                break;
            }
            index++;
        }

        if (index < getDataSize()) {
            remove(index);
        } else {
            return;
        }

        // 重新定位
        if (isRelocateTime) {
            // Relocation runs after remove so the neighbour lookup sees the shortened list.
            relocateShowTimeItemAfterDelete(item, index);
        }
    }

    public void setUuid(String id) {
        this.messageId = id;
    }

    public String getUuid() {
        return messageId;
    }

    public String getChatBubble() {
        return mChatBubble;
    }

    public void putProgress(IMMessage message, float progress) {
        progresses.put(message.getUuid(), progress);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition returns NO_POSITION (-1) for a holder being removed, hence the bounds
        // check before reading mData.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < mData.size()) {
            IMMessage imMessages = mData.get(position);
                // Incoming rows animate the adapter's mAvatarCircle and outgoing rows the stored
                // own SVGA avatar, each appended to the gift-animation URL prefix; nothing starts
                // when the name is empty, the view is missing or hidden, it is already animating,
                // or there is no activity.
                if (imMessages.getDirect() == MsgDirectionEnum.In) {
                    if (!TextUtils.isEmpty(mAvatarCircle)) {
                        View view = holder.getView(R.id.siv_avatar_left);
                        if (view != null) {
                            if (view.getVisibility() == View.VISIBLE) {
                                SVGAImageView imageView = (SVGAImageView) view;
                                if (!imageView.isAnimating()) {
                                    if (getActivity() != null) {
                                        SvgaPlayHelper.downloadAndPlay(getActivity(), AppPrefs.getUrlPrefixGiftAnimate() + mAvatarCircle, imageView);
                                    }
                                }
                            }
                        }
                    }
                }else{
                    String svgaAvatar = AppPrefs.getSvgaAvatar();
                    if (!TextUtils.isEmpty(svgaAvatar)){
                        View view = holder.getView(R.id.siv_avatar_right);
                        if (view != null) {
                        if (view.getVisibility() == View.VISIBLE) {
                            SVGAImageView  imageView = (SVGAImageView) view;
                            if (!imageView.isAnimating()) {
                                if (getActivity() != null) {
                                    SvgaPlayHelper.downloadAndPlay(getActivity(), AppPrefs.getUrlPrefixGiftAnimate() + svgaAvatar, imageView);
                                }
                            }
                     }
                   }
                }

            }
        }
    }

}
