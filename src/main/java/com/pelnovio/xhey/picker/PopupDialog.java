/*
 * Full-screen popup that shows a custom view inside a bottom or top panel layout over a
 * translucent backdrop. The constructor picks the layout and loads the animations, and the setters
 * record options. The first show() builds the PopupWindow, and later calls reuse it. Tapping the
 * backdrop, touching outside or pressing back calls dismiss(), which hides the soft keyboard
 * before closing. Only bottom popups animate the custom panel in and out.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnovio.xhey.R;

public class PopupDialog {
	/**
	 * POSITION_BOTTOM uses popup_panel1 with a slide animation at the bottom; POSITION_TOP uses
	 * popup_panel2 at the top-left with no panel animation.
	 */
	public static final int POSITION_BOTTOM = 1;
	public static final int POSITION_TOP = 2;
	private Animation showAnim;
	private Animation hideAnim;

	protected Activity activity;
	protected LayoutInflater inflater;

	private View customView;
	private ViewGroup customContainer;
	private ViewGroup rootView;
	private int position = POSITION_BOTTOM;
	private PopupWindow.OnDismissListener dismissListener;

	/**
	 * Null until the first show(); isShowing and dismiss check for this.
	 */
	private PopupWindow popup;
	/**
	 * -1 means no colour was set, and PopupContent then uses its default translucent black. Any
	 * other value, opaque colours (negative ints) included, is used as it is.
	 */
	private int backdropColor = -1;

	private View titlePanel;
	private TextView messageView;

	public PopupDialog(Activity activity) {
		this(activity, POSITION_BOTTOM);
	}

	public PopupDialog(Activity activity, int position) {
		this.position = position;
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);

		if (this.position == POSITION_BOTTOM) {
			rootView = (ViewGroup) inflater.inflate(R.layout.popup_panel1, null,
					false);
		} else {
			rootView = (ViewGroup) inflater.inflate(R.layout.popup_panel2, null,
					false);
		}
		titlePanel = rootView.findViewById(R.id.title_panel);
		titlePanel.setVisibility(View.GONE);
		messageView = rootView.findViewById(R.id.msg_text);
		showAnim = AnimationUtils.loadAnimation(this.activity,
				R.anim.popup_show_anim);
		hideAnim = AnimationUtils.loadAnimation(this.activity,
				R.anim.popup_hide_anim);
	}

	public void setBackdropColor(int color) {
		this.backdropColor = color;
	}

	public void setDismissListener(PopupWindow.OnDismissListener listener) {
		this.dismissListener = listener;
	}

	public void setCustomView(View view) {
		this.customView = view;
		// The do-nothing listener makes the custom view clickable, so taps on it are consumed and
		// do not reach the backdrop's DismissClickListener.
		this.customView.setOnClickListener(new PopupClickListener(this));
	}

	public void showMessage(String msg) {
		titlePanel.setVisibility(View.VISIBLE);
		messageView.setText(msg);
		messageView.setVisibility(View.VISIBLE);
	}

	public void showMessageRes(int resId) {
		showMessage(activity.getString(resId));
	}

	public boolean isShowing() {
		return popup == null ? false : popup.isShowing();
	}

	@SuppressWarnings("deprecation")
	public void show() {
		// The window is built once and then reused. Later calls to setCustomView,
		// setDismissListener or setBackdropColor do not change it.
		if (popup == null) {
			PopupContent content = new PopupContent(activity);
			content.addView(rootView);
			customContainer = rootView
					.findViewById(R.id.custom_panel);
			if (customView != null) {
				customContainer.addView(customView);
			}
			// FILL_PARENT in both directions makes the window cover the screen, so PopupContent
			// acts as a backdrop that catches taps around the panel.
			popup = new PopupWindow(content,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			popup.setAnimationStyle(R.style.OverlapSheet);
			// Focusable lets the window receive the back key and text input; ADJUST_RESIZE shrinks
			// it above the keyboard, and STATE_HIDDEN starts with the keyboard closed.
			popup.setFocusable(true);
			popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			popup.setOnDismissListener(dismissListener);
		}

		switch (position) {
		case POSITION_BOTTOM:
			popup.showAtLocation(activity.getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			if (customView != null) {
				customContainer.startAnimation(showAnim);
			}
			break;
		case POSITION_TOP:
			popup.showAtLocation(activity.getWindow().getDecorView(),
					Gravity.TOP | Gravity.LEFT, 0, 0);
			break;
		}
	}

	public void dismiss() {
		if (popup != null) {
			// Runs before popup.dismiss(), while customContainer is still attached and has a
			// window token to hand to the input method manager.
			hideKeyboard(customContainer);
			popup.dismiss();
			if (position == POSITION_BOTTOM) {
				customContainer.startAnimation(hideAnim);
				popup.update();
			}
		}
	}

	public void hideKeyboard(View view){
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Root of the popup window. Its background colour comes from backdropColor as read at
	 * construction, which happens in the first show(), and clicks on it dismiss the popup.
	 */
	class PopupContent extends FrameLayout {
		public PopupContent(Context context) {
			super(context);
			if (backdropColor != -1) {
				setBackgroundColor(backdropColor);
			} else {
				setBackgroundColor(0xaf000000);
			}
			setOnClickListener(new DismissClickListener(this, PopupDialog.this));
		}

		@Override
		public boolean dispatchKeyEvent(android.view.KeyEvent event) {
			// Key返回事件处理
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				dismiss();
				return true;
			} else {
				return super.dispatchKeyEvent(event);
			}
		};

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			boolean result = true;
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			// A press outside the view's bounds, or an ACTION_OUTSIDE event, dismisses the popup
			// and is consumed. For example, x = -5 or y equal to getHeight() counts as outside;
			// every other event goes to normal FrameLayout handling.
			if ((event.getAction() == MotionEvent.ACTION_DOWN)
					&& ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
				dismiss();
			} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				dismiss();
			} else {
				result = super.onTouchEvent(event);
			}
			return result;
		}

	}

}
