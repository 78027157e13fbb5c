/*
 * A full-screen dialog that lists today's gifts in a horizontal RecyclerView under a title. The
 * two-argument constructor inflates the layout and sets up the views and adapter. bindGift then
 * fills them from a response, and the accept button dismisses the dialog.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.TodayGiftResponse;
import com.synofen.app.ui.adapter.TodayGiftAdapter;

public class TodayGiftDialog extends Dialog {

    public RecyclerView recyclerView;
    public TextView titleView;
    public TodayGiftAdapter adapter;

    /**
     * Builds no views, so bindGift needs a dialog made with the two-argument constructor.
     */
    public TodayGiftDialog(Context context) {
        super(context);
    }

    public void bindGift(TodayGiftResponse response) {
        // A null response or an empty prize list leaves the current title and list unchanged.
        if (response == null || response.getPrizeList() == null || response.getPrizeList().size() == 0) {
            return;
        }
        titleView.setText(response.getDesc());
        adapter.setNewData(response.getPrizeList());
    }

    public TodayGiftDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_today_gift, null);
        setContentView(view);
        Window window = getWindow();
        // The transparent background removes the default dialog frame, and the window is sized to
        // the full display, e.g. 1080 by 2340 px, so only the inflated layout shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 获取分辨率
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        window.setAttributes(params);
        recyclerView = view.findViewById(R.id.recyclerView_today_gift);
        titleView = view.findViewById(R.id.tv_title_today);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new TodayGiftAdapter();
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
