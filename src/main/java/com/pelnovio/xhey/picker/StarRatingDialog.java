/*
 * Star rating popup with a comment box. The constructor builds the view once and wires confirm to
 * SubmitClickListener and cancel to CancelClickListener. resetAndShow clears the previous score
 * and text before showing, and the submit handler reports a 0 to 100 score and the comment to
 * ResultListener.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelnovio.widget.StarMarkView;
import com.pelnovio.xhey.R2;

/**
 * 用于评价星级的弹出框，请注意：名称中的Dialog只是一个数量词，它并不是通常我们说的Dialog。
 */
public class StarRatingDialog {
	protected Activity activity;
	protected LayoutInflater inflater;
	private PopupDialog popup;
	StarMarkView starMark;
	EditText contentEdit;
	/**
	 * Read by SubmitClickListener; when it is null, confirm only closes the popup.
	 */
	protected ResultListener resultListener;
	/**
	 * Uses POSITION_TOP, the same default as BaseListPicker.
	 */
	public StarRatingDialog(Activity activity) {
		this(activity,PopupDialog.POSITION_TOP);
	}

	public StarRatingDialog(Activity activity, int type) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.popup = new PopupDialog(this.activity, type);
		View view = this.inflater.inflate(R2.Layout.star_rating,
				null);
		this.starMark = view.findViewById(R2.StringRes.star_mark);
		this.contentEdit = view.findViewById(R2.StringRes.input_edit);
		this.popup.setCustomView(view);
		view.findViewById(R2.StringRes.confirm_button).setOnClickListener(
				new SubmitClickListener(this));
		view.findViewById(R2.StringRes.cancel_button).setOnClickListener(
				new CancelClickListener(this));
	}
	
	/**
	 * Resets the score to 0 and clears the comment so input from an earlier showing does not carry
	 * over.
	 */
	public void resetAndShow(){
		this.starMark.setStarScore(0);
		contentEdit.getEditableText().clear();
		this.popup.show();
	}
	public void dismiss(){
		this.popup.dismiss();
	}
	public void setResultListener(ResultListener listener){
		this.resultListener=listener;
	}
	/**
	 * Receives the comment and a score already scaled to 0 to 100.
	 */
	public interface ResultListener{
		void handleResult(String content,int score);
	}

}
