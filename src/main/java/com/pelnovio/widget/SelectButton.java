package com.pelnovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelnovio.xhey.R;

/**
 * A text button that a tap toggles between selected and not; the listener hears of taps only.
 */
public class SelectButton extends TextView {

    public interface OnSelectedChangedListener {
        void onChange(View view, boolean isSelect);
    }

    private OnSelectedChangedListener listener;

    public SelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelect(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(!isSelected());
                if (listener != null) listener.onChange(SelectButton.this, isSelected());
            }
        });
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects or clears the button without telling the listener.
     */
    public void setSelect(boolean select) {
        setSelected(select);
        setBackgroundColor(getResources().getColor(select ? R.color.text_red : R.color.white_gray));
        setTextColor(getResources().getColor(select ? R.color.white : R.color.black));
    }
}
