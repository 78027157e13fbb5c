/*
 * Shows a centered grid of candidate models, three per row, in which every entry starts selected.
 * The user can toggle entries, and countView always shows how many are selected. The main button
 * collects the selected entries into selectedModels and hands them to OnHeartModelSelectListener.
 * tv_change reloads the candidates from the server into the same adapter. A do-not-remind toggle
 * is read when the dialog is dismissed by any route and, if checked, stores the next allowed show
 * time under a per-user key.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.HeartModelResponse;
import com.synofen.app.ui.adapter.HeartModelAdapter;
import com.synofen.app.widget.CenterFontView;
import com.synofen.app.nim.common.ui.widget.CustomGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.SpUtils;
import app.util.ToastUtils;

import app.net2.ApiClients;

import api2.ApiService;

/**
 包名:app.dialog2
 */
public class HeartModelDialog extends Dialog {

    /**
     * Toggled by ll_not_hint_again, read only in the dismiss listener, and false at the start.
     */
    public boolean hintAgainChecked;
    /**
     * Null until the first button press; later presses clear and refill the same list instance, so
     * a listener that kept an earlier result sees it change.
     */
    public List<HeartModelResponse.UserModel> selectedModels; // 选中的心动女友
    public final HeartModelAdapter adapter;
    public final CenterFontView countView;

    public HeartModelDialog(@NonNull Context context, List<HeartModelResponse.UserModel> list, OnHeartModelSelectListener selectListener) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_heart_model, null);

        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = this.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_model);
        countView = contentView.findViewById(R.id.tv_number);

        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(context, 3, false);
        recyclerView.setLayoutManager(layoutManager);

        // Every incoming item is marked selected before the adapter sees it, so the first count
        // equals list.size().
        for (HeartModelResponse.UserModel item : list) {
            item.setSelect(true);
        }

        countView.setText(list.size() + "");

        adapter = new HeartModelAdapter(list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Reads the adapter's current data rather than the constructor list, because
                // loadUserModels may have replaced it. HeartModelDialog.this is needed because the
                // callback's own adapter parameter shadows the field.
                List<HeartModelResponse.UserModel> list = HeartModelDialog.this.adapter.getData();
                HeartModelResponse.UserModel item = list.get(i);
                item.setSelect(!item.isSelect());

                // getViewByPosition can return null for a row that is not bound, and then only the
                // model's flag changes here.
                View selectView = HeartModelDialog.this.adapter.getViewByPosition(recyclerView, i, R.id.iv_select);
                if (selectView != null) {
                    ((ImageView)selectView).setImageResource(item.isSelect() ? R.mipmap.icon_pink_select : R.mipmap.icon_pink_unselect);
                }

                // Recounts the whole list instead of adjusting the count by one. Example: with six
                // models all selected, one tap deselects a row and the text becomes 5; tapping the
                // same row again brings it back to 6.
                int selectCount = 0;
                for (HeartModelResponse.UserModel model : HeartModelDialog.this.adapter.getData()) {
                    if (model.isSelect()) {
                        selectCount++;
                    }
                }

                countView.setText(selectCount + "");
            }
        });

        contentView.findViewById(R.id.ll_heart_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns at once, doing nothing, whenever ClickThrottle.isSlowClick() is true.
                if (ClickThrottle.isSlowClick()) {
                    return;
                }

                List<HeartModelResponse.UserModel> list = HeartModelDialog.this.adapter.getData();
                // With nothing to choose from, the button just closes the dialog.
                if (list == null || list.isEmpty()) {
                    dismiss();
                    return;
                }

                if (selectedModels == null) {
                    selectedModels = new ArrayList<>();
                } else {
                    selectedModels.clear();
                }

                for (HeartModelResponse.UserModel item : list) {
                    if (item.isSelect()) {
                        selectedModels.add(item);
                    }
                }

                // A toast asks for a selection, the dialog stays open and the listener is not
                // called.
                if (selectedModels.isEmpty()) {
                    ToastUtils.showTopToast("请选择心动女神");
                    return;
                }

                // This handler does not dismiss the dialog after it reports the selection.
                if (selectListener != null) {
                    selectListener.onSelected(selectedModels);
                }
            }
        });

        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserModels();
            }
        });

        ImageView checkView = contentView.findViewById(R.id.iv_check);

        View hintAgainLayout = contentView.findViewById(R.id.ll_not_hint_again);
        hintAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintAgainChecked = !hintAgainChecked;
                checkView.setImageResource(hintAgainChecked ? R.mipmap.icon_check_box_checked : R.mipmap.icon_check_box_uncheck);
            }
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (hintAgainChecked) {
                    // Stores now plus 3 * 86400 * 1000 = 259,200,000 ms (three days) under
                    // next_show_heart_model followed by the user id. Dismissals while unchecked
                    // leave any stored value untouched.
                    SpUtils.getDefault().putLong("next_show_heart_model" + AppPrefs.getYmUserId(), System.currentTimeMillis() + 3 * 86400 * 1000);
                }
            }
        });
    }


    public interface OnHeartModelSelectListener {
        void onSelected(List<HeartModelResponse.UserModel> list);
    }

    /**
     * Fetches fresh candidates and, on success, replaces the adapter data and the count. A
     * response is ignored, leaving the current grid as it is, if it has no models, no config or a
     * switched-off config, or no gift, or if it arrives after the dialog has stopped showing.
     * Errors go to YmToastObserver's default handling.
     */
    public void loadUserModels() {
        ApiClients
                .createYmApiService(ApiService.class)
                .getDayImpressGoddessInfo()
                .compose(new YmRemoteTransformer<HeartModelResponse>(getContext()))
                .subscribe(new YmToastObserver<HeartModelResponse>(getContext()) {
                    @Override
                    public void onCatchNext(HeartModelResponse item) throws Exception {
                        if (item == null || item.getUserModelList() == null || item.getUserModelList().isEmpty()) {
                            return;
                        }

                        if (item.getConfig() == null || !item.getConfig().isSwitchOn()) {
                            return;
                        }

                        if (item.getGift() == null) {
                            return;
                        }

                        if (getContext() == null || !isShowing()) {
                            return;
                        }

                        for (HeartModelResponse.UserModel user : item.getUserModelList()) {
                            user.setSelect(true);
                        }

                        countView.setText(item.getUserModelList().size() + "");

                        adapter.setNewData(item.getUserModelList());
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                    }
                });
    }
}
