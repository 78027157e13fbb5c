/*
 * Builds and shows an update-prompt dialog through a chained Builder. The Builder collects a
 * title, a list of change lines, update and cancel listeners, a force-update flag and a link URL
 * with its link type. create() inflates the update layout, sizes the window to three quarters of
 * the screen width and wires each part from those fields. The dialog itself consumes the back-key
 * release, so back does not dismiss it through the default key handling.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.ui.adapter.UpdateFixAdapter;

import java.util.List;

import app.util.ScreenUtils;

public class NewVersionDialog extends Dialog {
    public NewVersionDialog(Context context) {
        super(context);
    }

    public NewVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back release that was tracked and not cancelled is reported as handled without calling
        // Dialog's own handling, so back does not close the dialog. Every other key returns false
        // without delegating to Dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            return true;
        }
        return false;
    }
    /**
     * Fields are public and each setter returns the same builder for chaining. The click handlers
     * built in create() read forceUpdate, updateListener, cancelListener and url from this builder
     * when a click happens. Setter calls made after create() therefore change what an existing
     * dialog does on its next tap.
     */
    public static class Builder {
        public View contentView = null;
        public Context context;
        public String title;
        public List<String> updateItems;
        public OnClickListener updateListener;
        public OnClickListener cancelListener;
        public View customView;
        public boolean forceUpdate;
        public String url;
        /**
         * Only the value 1 shows the link row; every other value, including the default 0, hides
         * it.
         */
        public int linkType;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUpdateItems(List<String> updateItems) {
            this.updateItems = updateItems;
            return this;
        }

        public Builder setUpdateListener(OnClickListener updateListener) {
            this.updateListener = updateListener;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setLinkType(int linkType) {
            this.linkType = linkType;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setCancelListener(OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public NewVersionDialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NewVersionDialog dialog = new NewVersionDialog(context, R.style.CustomDialogStyle);

            // The view is inflated with no parent, so the size given to addContentView below (wrap
            // content) is what applies, not the layout root's own size attributes.
            contentView = inflater.inflate(R.layout.layout_update, null);

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // On a screen 1080 px wide this gives a dialog width of (int)(1080 × 0.75) = 810 px.
            double width = context.getResources().getDisplayMetrics().widthPixels;
            params.width = (int) (width * 0.75);
            window.setAttributes(params);
            // The update button only gets a click handler when a listener was set. The builder
            // never dismisses the dialog itself; closing it is up to the listener.
            if (updateListener != null) {
                TextView updateView = contentView.findViewById(R.id.tv_update);
                updateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a forced update, the button shows a progress text and stops taking
                        // clicks, so repeated taps cannot call the listener again.
                        if (forceUpdate) {
                            updateView.setText("正在更新");
                            updateView.setClickable(false);
                        }
                        updateListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            // The cancel button is only touched inside this check, so it is hidden for a forced
            // update only when a cancel listener was also supplied.
            if (cancelListener != null) {
                TextView cancelView = contentView.findViewById(R.id.tv_cancel);
                if (forceUpdate) {
                    cancelView.setVisibility(View.GONE);
                }
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            // With no title, the text from the layout stays.
            if (null != title) {
                TextView tv_title = contentView.findViewById(R.id.update_title);
                tv_title.setText(title);
            }
            RecyclerView update_rv = contentView.findViewById(R.id.update_rv);
            update_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            update_rv.setAdapter(new UpdateFixAdapter(updateItems));
            LinearLayout url_ll = contentView.findViewById(R.id.url_ll);
            // linkType decides whether the link row can be seen. The link text and click handler
            // below are set up either way.
            if (1 == linkType) {
                url_ll.setVisibility(View.VISIBLE);
            } else {
                url_ll.setVisibility(View.GONE);
            }
            TextView url_tv = contentView.findViewById(R.id.url_tv);
            // A link starting with a Latin letter gets a small left margin
            if (!TextUtils.isEmpty(url) && isAsciiLetter(url.charAt(0))) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) url_tv.getLayoutParams();
                layoutParams.leftMargin = ScreenUtils.dp2px(1.0F);
                url_tv.setLayoutParams(layoutParams);
            }
            url_tv.setText(url);
            url_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the URL with a generic VIEW intent. Any exception, such as no app
                    // being able to handle the URI, is swallowed, so the tap then does nothing.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
        });
        dialog.setContentView(contentView);
        return dialog;
    }
}

    /**
     * Matches only the 52 unaccented Latin letters. For example 'h' and 'Q' are true, while '1',
     * '/' and '中' are false.
     */
    public static boolean isAsciiLetter(char ch) {
        return ((ch >= 'A') && (ch <= 'Z')) || ((ch >= 'a') && (ch <= 'z'));
    }
}
