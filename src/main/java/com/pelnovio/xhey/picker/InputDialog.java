/*
 * Top-positioned text-input popup. The constructor builds the view and wires the cancel, submit
 * and clear buttons; show() opens the popup and then raises the keyboard; submit passes the raw
 * field text to the listener. setMessage and setText act on views built in the constructor, so
 * they work before or after show.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnovio.xhey.R;

/**
 * 文本输入弹出框。
 */
public class InputDialog {
	PopupDialog popup;
	private TextView messageView;
	BaseListPicker.OnSelectListener listener;
	EditText inputField;
	private Activity activity;
	/**
	 * Bound to the constructing thread's Looper, so the constructor has to run on a thread that
	 * has one, normally the UI thread.
	 */
	private Handler handler = new Handler();

	public InputDialog(Activity activity) {
		this.activity = activity;
		this.popup = new PopupDialog(activity, PopupDialog.POSITION_TOP);

		LayoutInflater inflater = LayoutInflater.from(activity);
		View customView = inflater.inflate(R.layout.input_dialog, null);

		this.popup.setCustomView(customView);
		messageView = customView.findViewById(R.id.msg_text);
		inputField = customView.findViewById(R.id.input_field);
		customView.findViewById(R.id.cancel_btn).setOnClickListener(
				new InputDialogCancelListener(this));
		customView.findViewById(R.id.submit_btn).setOnClickListener(
				new InputDialogConfirmListener(this));
		bindClearButton(inputField, customView.findViewById(R.id.clear_btn));
	}

	public void setListener(BaseListPicker.OnSelectListener listener) {
		this.listener = listener;
	}

	public EditText getInputField() {
		return inputField;
	}

	void bindClearButton(EditText input, View clearBtn) {
		// Returns quietly if either view is missing from the layout.
		if (input == null || clearBtn == null)
			return;
		clearBtn.setVisibility(View.INVISIBLE);
		clearBtn.setOnClickListener(new ClearTextClickListener(this, input));
		input.addTextChangedListener(new ClearVisibilityWatcher(this, clearBtn));
	}

	public void setMessage(String msg) {
		messageView.setText(msg);
	}

	public void setText(String text) {
		// A null text leaves the field empty.
		inputField.getEditableText().clear();
		if (text != null)
			inputField.append(text);
	}

	public void show() {
		this.popup.show();
		// The popup window starts with the keyboard state hidden, so ShowKeyboardTask requests the
		// keyboard 300 ms after the popup opens.
		handler.postDelayed(new ShowKeyboardTask(this), 300);
	}

	public void showKeyboard(View targetInput) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(targetInput, InputMethodManager.SHOW_IMPLICIT);
	}
}
