/*
 * Builds a bottom sheet for a party room with two horizontal icon rows. The first row holds the
 * mixer, a mute toggle, a gift-effect toggle, the fan club and an optional extra entry; the second
 * row holds only recharge. Each row's click handler maps the tapped item's current label to an
 * action code and then acts on that code, so the labels also serve as state. The two toggles flip
 * their own item's icon and label in place and leave the sheet open. The other actions call the
 * listener set by setListener and then dismiss. The effect toggle also writes the preference that
 * decides its starting label.
 */
package app.ui.identity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.ShareBean;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.adapter.AudioMore2Adapter;

import java.util.ArrayList;
import java.util.List;

import app.ads.StatisticLogger;
import app.util.AppConstants;
import user.session.AppPrefs;

/**
 * @Class: AudioMoreDialog
 * @Description: 派对房更多弹窗
 */
public class AudioMoreDialog extends Dialog {
    /**
     * Receives the sheet's actions. While it is null, taps on the first row do nothing at all, but
     * the recharge tap still logs and dismisses.
     */
    public AudioMoreListener listener;

    /**
     * Both rows are built once, here. The click handlers read the listener field at tap time, so
     * setListener only has to run before the user taps.
     */
    public AudioMoreDialog(@NonNull Context context, int themeResId, boolean isSilent, boolean isOpenEffect,boolean isShowMorePR,boolean isShowPrRanking) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audio_more, null);
        setContentView(view);

        setCanceledOnTouchOutside(true);

        // Stretches the window to the full display width and pins it to the bottom. The attributes
        // must be written back with setAttributes for the change to apply.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.DialogBottomAnim);

        // An empty BitmapDrawable replaces the theme's window background, so only the inflated
        // layout's own background shows.
        window.setBackgroundDrawable(new BitmapDrawable());

        RecyclerView normalRecyclerView = view.findViewById(R.id.normal_rv);
        normalRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Item order fixes the positions: mixer at 0, the mute toggle at 1, the effects toggle at
        // 2, fan club at 3, and the optional entry at 4 when present. Positions only locate the
        // tapped item; they do not pick the action.
        List<ShareBean> moreBeanList = new ArrayList<>();
        moreBeanList.add(new ShareBean(R.mipmap.voice_adjust, "调音台"));
        // When remote audio is enabled the item starts as "静音", otherwise as "取消静音"; the click
        // handler later flips it between the two.
        if (VoiceService.remoteAudioEnabled) {
            moreBeanList.add(new ShareBean(R.mipmap.voice_audio, "静音"));
        } else {
            moreBeanList.add(new ShareBean(R.mipmap.voice_audio_mute, "取消静音"));
        }
        // Same pattern for gift effects: when the stored switch is on, the item starts as "屏蔽特效",
        // and when it is off, as "显示特效".
        if (AppPrefs.isVoiceGiftAnimateSwitch()) {
            moreBeanList.add(new ShareBean(R.mipmap.voice_effects, "屏蔽特效"));
        } else {
            moreBeanList.add(new ShareBean(R.mipmap.effects_forbid, "显示特效"));
        }
        moreBeanList.add(new ShareBean(R.mipmap.voice_my_fan_club, "粉丝团"));
        // The room's honey room entry, when the room has its sweet box on.
        if (isShowPrRanking) {
            // Its label is AppConstants.HONEY_HOUSE_TAG, which the click switch also uses as a
            // case label. The constant must therefore stay a compile-time String that differs from
            // every other label.
            moreBeanList.add(new ShareBean(R.mipmap.honey_person, AppConstants.HONEY_HOUSE_TAG));
        }
        AudioMore2Adapter moreAdapter = new AudioMore2Adapter(moreBeanList);
        normalRecyclerView.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (listener != null) {
                    int actionType = -1;
                    // Dispatch uses the item's current name, not its position, so a toggled item
                    // reaches the opposite case on its next tap. A label with no matching case
                    // leaves actionType at -1 and the tap does nothing, so renaming a label in the
                    // list without its case silently disables that item.
                    switch (moreAdapter.getData().get(position).getName()) {
                        case "取消静音":
                            actionType = 0;
                            break;
                        case "静音":
                            actionType = 1;
                            break;
                        case "屏蔽特效":
                            actionType = 2;
                            break;
                        case "显示特效":
                            actionType = 3;
                            break;
                        case "调音台":
                            actionType = 4;
                            break;
                        case "粉丝团":
                            actionType = 5;
                            break;
                        case AppConstants.HONEY_HOUSE_TAG:
                            actionType = 6;
                            break;
                        default:
                            break;
                    }
                    switch (actionType) {
                        // For example, tapping "取消静音" turns the item into "静音" and reports
                        // onSilentClick(true); tapping it again hits case 1 and reports false. The
                        // bean is edited in place, and notifyItemChanged redraws just that cell.
                        case 0:
                            // 取消静音变为静音
                            moreAdapter.getData().get(position).setIcon(R.mipmap.voice_audio);
                            moreAdapter.getData().get(position).setName("静音");
                            moreAdapter.notifyItemChanged(position);
                            listener.onSilentClick(true);
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "AudioMoreDialog", "派对房-更多|静音", "");
                            break;
                        case 1:
                            // 静音变取消静音
                            moreAdapter.getData().get(position).setIcon(R.mipmap.voice_audio_mute);
                            moreAdapter.getData().get(position).setName("取消静音");
                            moreAdapter.notifyItemChanged(position);
                            listener.onSilentClick(false);
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "AudioMoreDialog", "派对房-更多|取消静音", "");
                            break;
                        // The effects toggle saves its new state through AppPrefs and does not
                        // call the listener. The next time the sheet opens, its starting label is
                        // read from that same preference.
                        case 2:
                            AppPrefs.setVoiceGiftAnimateSwitch(false);
                            moreAdapter.getData().get(position).setIcon(R.mipmap.effects_forbid);
                            moreAdapter.getData().get(position).setName("显示特效");
                            moreAdapter.notifyItemChanged(position);
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "AudioMoreDialog", "派对房-更多|显示特效", "");
                            break;
                        case 3:
                            AppPrefs.setVoiceGiftAnimateSwitch(true);
                            moreAdapter.getData().get(position).setIcon(R.mipmap.voice_effects);
                            moreAdapter.getData().get(position).setName("屏蔽特效");
                            moreAdapter.notifyItemChanged(position);
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "AudioMoreDialog", "派对房-更多|屏蔽特效", "");
                            break;
                        // Navigation actions call the listener first and then dismiss. The
                        // honey-room case is the only one that logs no click statistic.
                        case 4:
                            listener.openMixer();
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "AudioMoreDialog", "派对房-更多|调音台", "");
                            dismiss();
                            break;
                        case 5:
                            listener.openFanClub();
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "AudioMoreDialog", "派对房-更多|我的粉丝团", "");
                            dismiss();
                            break;
                        case 6:
                            listener.openHoneyRoom();
                            dismiss();
                            break;
                    }
                }

            }
        });

        // The tools row has one fixed item, and its handler follows the same label-to-code pattern
        // as the first row.
        RecyclerView toolRecyclerView = view.findViewById(R.id.tool_rv);
        toolRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        List<ShareBean> toolBeanList = new ArrayList<>();
        toolBeanList.add(new ShareBean(R.mipmap.audio_recharge_center, "充值"));

        AudioMore2Adapter toolAdapter = new AudioMore2Adapter(toolBeanList);
        toolRecyclerView.setAdapter(toolAdapter);
        toolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                int actionType = -1;
                switch (toolAdapter.getData().get(position).getName()) {
                    case "充值":
                        actionType = 0;
                        break;
                }
                // Unlike the first row, the null check wraps only the callback, so with no
                // listener the tap still logs and closes the sheet.
                switch (actionType) {
                    case 0:
                        if (listener != null) {
                            listener.openRechargeCenter();
                        }
                        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "AudioMoreDialog", "派对房-更多|充值中心", "");

                        dismiss();
                        break;
                }

            }
        });
    }

    /**
     * Can be called at any time before a tap, because the handlers read the field when clicked.
     * Passing null disables the first row.
     */
    public void setListener(AudioMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from this sheet. Of these, this dialog calls only openRechargeCenter, openFanClub,
     * openMixer, onSilentClick and openHoneyRoom.
     */
    public interface AudioMoreListener {
        /**
         * Receives true when the tapped item read "取消静音" and false when it read "静音".
         */
        void onSilentClick(boolean silent);

        void openMixer();

        void openHoneyRoom();

        void openFanClub();

        void onFanClubHint();

        void openRechargeCenter();

        void onLockRoom();

        void onRedPacket();

        void onBeeFlowCard();

        void onSweetBox();

        void onRoomSetting();

        void onBlacklist();

        void onAdminList();

        void onReport();
    }

}
