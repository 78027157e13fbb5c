/*
 * Code entry field whose EditText text is mirrored into a row of TextView cells inside
 * container_ll. After XML inflation, onFinishInflate finds both views and makes a tap on the cells
 * open the keyboard. On each text change it copies every typed character into its cell and
 * highlights the next empty cell. It then tells the listener whether the input fills every cell.
 * The number of cells is the container's child count.
 */
package com.synofen.app.widget.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;

import app.util.TextWatcherAdapter;
import app.util.KeyboardUtils;

/**
 * 密码输入控件
 *
 */
@SuppressLint("AppCompatCustomView")
public class PasswordInputView2 extends RelativeLayout {

    /**
     * onInputComplete receives the text once its length equals the cell count; onInputIncomplete
     * follows every other change, including a deletion from a complete code.
     */
    public interface OnInputCompleteListener {
        void onInputComplete(String input);

        void onInputIncomplete();
    }

    /**
     * Assigned only in onFinishInflate; hideKeyboard, showKeyboard and clearInput use it.
     */
    public EditText inputEdit;
    public LinearLayout dotContainer;
    public OnInputCompleteListener completeListener;

    public PasswordInputView2(@NonNull Context context) {
        this(context, null, 0);
    }

    public PasswordInputView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so container_ll and input_et become children of this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_password2, this, true);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(inputEdit);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        KeyboardUtils.showSoftInput(inputEdit);
    }

    /**
     * 获取文本内容
     */
    public String getPassword() {
        // Returns an empty string while the views are not yet bound.
        if (inputEdit != null) {
            return inputEdit.getText().toString();
        }
        return "";
    }

    /**
     * 清除输入
     */
    public void clearInput() {
        inputEdit.setText("");
    }

    @Override
    public void onFinishInflate() {
        // Runs only when this view is itself inflated from XML; a view built in code keeps
        // inputEdit and dotContainer null.
        super.onFinishInflate();

        dotContainer = (LinearLayout) findViewById(R.id.container_ll);
        inputEdit = (EditText) findViewById(R.id.input_et);

        dotContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        inputEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                    // Every child of the container is cast to TextView.
                    TextView v = (TextView) dotContainer.getChildAt(i);
                    if (i < length) {
                        v.setText(String.valueOf(s.charAt(i)));
                    } else {
                        v.setText("");
                    }
                    // Cell i == length is the next one to fill and gets the highlighted
                    // background. With 6 cells and 2 characters, cell 2 is highlighted; with all 6
                    // filled, no cell is.
                    if (i == length) {
                        v.setBackgroundResource(R.drawable.rectangle_solid_fffff_stroke_ff3276_10dp);
                    } else {
                        v.setBackgroundResource(R.drawable.rectangle_solid_fbfbfb_stroke_dcdcdc_10dp);
                    }
                }
                if (completeListener != null) {
                    if (dotContainer.getChildCount() == s.length()) {
                        completeListener.onInputComplete(s.toString());
                    } else {
                        completeListener.onInputIncomplete();
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(OnInputCompleteListener inputCompleteListener) {
        this.completeListener = inputCompleteListener;
    }
}
