/*
 * Shows a full-screen guide overlay that pushes its tip block down by a top margin given by the
 * caller, and closes on any tap. It also makes the status bar fully transparent once the dialog is
 * created.
 */
package app.ui.identity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;

import com.synofen.app.R;

import app.util.StatusBarUtils;

/**
 * @Class: GuideMoreRoomDialog
 * @Description: 引导查看更多房间弹窗
 */
public class GuideMoreRoomDialog extends Dialog {
    public GuideMoreRoomDialog(@NonNull Context context, int topMargin) {
        super(context, R.style.Fragment_dialog_style);
        // Getting the inflater from the system service gives the same inflater as
        // LayoutInflater.from(context).
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_guide_more_room, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        view.findViewById(R.id.root_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View alertTipView = view.findViewById(R.id.more_room_ll);
        // This cast only works while more_room_ll sits directly inside a LinearLayout. The
        // topMargin is in pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) alertTipView.getLayoutParams();
        params.topMargin = topMargin;
        alertTipView.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarAlpha(getWindow(), 0.0F);
    }
}
