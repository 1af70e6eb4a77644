package com.pelnovio.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an EditText a decimal number of at most maxValue with at most maxDecimals fraction digits:
 * extra digits are cut, and an edit that leaves no such number is undone. Empty text is allowed.
 */
public class FloatLimitWatcher implements TextWatcher {
    private final EditText editText;
    private final float maxValue;
    private final int maxDecimals;
    private String before = "";

    public FloatLimitWatcher(EditText editText, float maxValue, int maxDecimals) {
        this.editText = editText;
        this.maxValue = maxValue;
        this.maxDecimals = maxDecimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        before = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.isEmpty()) return;
        String fixed = text.startsWith(".") ? "0" + text : text;
        int dot = fixed.indexOf('.');
        if (dot >= 0 && fixed.length() - dot - 1 > maxDecimals) {
            fixed = fixed.substring(0, maxDecimals > 0 ? dot + maxDecimals + 1 : dot);
        }
        try {
            if (Float.parseFloat(fixed) > maxValue) fixed = before;
        } catch (NumberFormatException e) {
            fixed = before;
        }
        if (!fixed.equals(text)) {
            s.replace(0, s.length(), fixed);
            editText.setSelection(editText.length());
        }
    }
}
