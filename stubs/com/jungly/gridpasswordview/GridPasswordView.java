// Stand-in for GridPasswordView (com.jungly.gridpasswordview.GridPasswordView), not served by any registry; the
// tree holds the rest of the library (package gridpasswordview: PasswordInput, PasswordMaskTransformation).
// Written from the app's calls: a row of cells, one per character, fed by a hidden input field; each change goes
// to onTextChanged and a full row to onInputFinish. The cells are masked unless visibility is on. The app's
// password screens take 4 characters, so the row has 4 cells.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import gridpasswordview.PasswordInput;
import gridpasswordview.PasswordMaskTransformation;

public class GridPasswordView extends LinearLayout implements PasswordInput {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private static final int PASSWORD_LENGTH = 4;
    private final EditText input;
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private final PasswordMaskTransformation mask = new PasswordMaskTransformation("●");
    private OnPasswordChangedListener listener;
    private boolean visible;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.setTextColor(0xff333333);
            cell.setTransformationMethod(mask);
            GradientDrawable box = new GradientDrawable();
            box.setStroke((int) density, 0xffcccccc);
            cell.setBackground(box);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            lp.leftMargin = lp.rightMargin = (int) (4 * density);
            addView(cell, lp);
            cells[i] = cell;
        }
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        input.setCursorVisible(false);
        input.setBackground(null);
        addView(input, new LayoutParams(1, 1));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    cells[i].setText(i < psw.length() ? String.valueOf(psw.charAt(i)) : "");
                }
                if (listener != null) {
                    listener.onTextChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) listener.onInputFinish(psw);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    @Override
    public void setPassword(String password) {
        input.setText(password);
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        input.setInputType(passwordType == PasswordType.NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        setPasswordVisibility(passwordType == PasswordType.TEXTVISIBLE);
    }

    @Override
    public void setPasswordVisibility(boolean visibility) {
        visible = visibility;
        for (TextView cell : cells) cell.setTransformationMethod(visible ? null : mask);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPassWord() {
        return input.getText().toString();
    }

    @Override
    public void clearPassword() {
        input.setText("");
    }

    /** Focuses the input and brings up the soft keyboard. */
    @Override
    public void showKeyboard() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
