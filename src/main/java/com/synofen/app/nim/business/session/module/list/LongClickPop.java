/*
 * Builds a popup showing a horizontal row of action labels, with an arrow image offset by a
 * caller-given margin, and hands the tapped label to a listener. The shared MoonUtil.isClick flag
 * is set false when showing is requested and set back to true on every dismissal. Callers
 * construct it with the labels, set the listener, then call showAsDropDown.
 */
package com.synofen.app.nim.business.session.module.list;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.emoji.MoonUtil;

import java.util.List;

public class LongClickPop {


    public PopupWindow mPopupWindow;
    public Context mContext;
    public OnYmItemClickListener mOnYmItemClickListener;


    public LongClickPop(Context context, List<String> list,int margin) {
        mContext = context;
        initPop(list,margin);
    }


    private void initPop(List<String> list,int margin) {
        // With no labels no window is built, so mPopupWindow stays null and showAsDropDown shows
        // nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.popview_long_click, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere close the popup; a background drawable is
        // set with them because older Android PopupWindow versions only dismiss on outside touch
        // when a background exists.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ImageView iv = (ImageView) view.findViewById(R.id.iv_arrow);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iv.getLayoutParams();
        // The caller's margin places the arrow image from the popup's left edge.
        params.leftMargin = margin;
        iv.setLayoutParams(params);
        RecyclerView ymRv = (RecyclerView) view.findViewById(R.id.list_rv);
        ymRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter mAdapter = new LongClickAdapter(list);
        ymRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps do nothing until a listener is set; once one is, the popup closes before
                // the label is handed over.
                if (mOnYmItemClickListener != null) {
                    mPopupWindow.dismiss();
                    String item = (String) adapter.getData().get(position);
                    mOnYmItemClickListener.onYmItemClick(item);
                }
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from an item tap or an outside touch, restoring
                // the flag cleared in showAsDropDown.
                MoonUtil.isClick = true;
            }

        });
    }

    public void setOnYmItemClickListener(OnYmItemClickListener onYmItemClickListener) {
        mOnYmItemClickListener = onYmItemClickListener;
    }

    public interface OnYmItemClickListener {
        void onYmItemClick(String action);
    }

    public void showAsDropDown(View view, int xOff, int yOff) {
        MoonUtil.isClick = false;
        // A call while the popup is already showing does not reopen or move it.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(view, xOff, yOff);
        }
    }

}
