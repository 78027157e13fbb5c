/*
 * Shows a bottom dialog listing room games in a horizontal row. A tapped game goes either to the
 * lucky-wheel callback or to a generic game callback with its content string and height. The
 * window's height is computed from the screen width and the number of games, and the dialog always
 * closes after a tap. The dismiss override clears the listener, so a reused instance needs
 * setListener again.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveBaseInfoResponse;
import com.synofen.app.ui.party.adapter.GameCenterAdapter;

import java.util.List;

import app.decoration.CenterSpacingDecoration;
import app.util.ScreenUtils;

/**
 * @Class: GameCenterDialog
 * @Description: 游戏中心列表
 */
public class GameCenterDialog extends Dialog {
    public GameCenterListener listener;

    public GameCenterDialog(@NonNull Context context, List<LiveBaseInfoResponse.PlayCenterInfoBean.GameBean> playCenterInfoList) {
        super(context, R.style.CustomBottomDialogStyle2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_center, null);
        // 设置宽
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A MATCH_PARENT width on the root keeps the content as wide as the window, which is sized
        // further down.
        view.setLayoutParams(params);
        setContentView(view);

        RecyclerView recyclerView = view.findViewById(R.id.game_center_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        GameCenterAdapter gameAdapter = new GameCenterAdapter(playCenterInfoList);
        recyclerView.setAdapter(gameAdapter);
        recyclerView.addItemDecoration(new CenterSpacingDecoration(ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(16.0F)));
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // Any content string containing "luckywheel" goes to openLuckyWheel. Every
                    // other game passes its content and androidHeight, read from the constructor's
                    // list at the same position, so that list and the adapter's data must stay in
                    // the same order.
                    if (gameAdapter.getData().get(position).getRelateContent().contains("luckywheel")){
                        listener.openLuckyWheel();
                    }else{
                        listener.openGame(playCenterInfoList.get(position).getRelateContent(), playCenterInfoList.get(position).getAndroidHeight());
                    }
                }
                // Runs whether or not a listener is set, and the overridden dismiss then clears
                // the listener.
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params1 = window.getAttributes();
        params1.width = ScreenUtils.getScreenWidth(context);
        // 高度按屏幕宽度等比缩放
        if (playCenterInfoList.size() <= 2) {
            // Worked example on a 1080-pixel-wide screen where dp2px(70) is 210 and dp2px(48) is
            // 144: (1080 - 144) / 2 = 468, and 468 * 204 / 164 = 582, so the height is 792. With
            // more than two games and dp2px(63) = 189: (1080 - 189) / 2 = 445, and 445 * 194 / 156
            // = 553, so the height is 763. Integer operations run left to right, so the halving
            // truncates before scaling. An empty list takes the first branch.
            params1.height = ScreenUtils.dp2px(70.0F) + (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(48.0F)) / 2 * 204 / 164;
        } else {
            params1.height = ScreenUtils.dp2px(70.0F) + (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(63.0F)) / 2 * 194 / 156;
        }
        params1.gravity = Gravity.BOTTOM;
        window.setAttributes(params1);

        window.setBackgroundDrawable(new BitmapDrawable());

        window.setWindowAnimations(R.style.DialogBottomAnim);

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener = null;
        }
    }

    public interface GameCenterListener {
        void openGame(String relateContent, float androidHeight);

        void openLuckyWheel();

    }

    public void setListener(GameCenterListener listener) {
        this.listener = listener;
    }
}
