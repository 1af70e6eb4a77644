/*
 * Shows a supplier's profile taken from the order passed in the intent, with a paged
 * pull-to-refresh list of their evaluations and a star-rating dialog. onInitData reads the
 * GoodsOrderInfo extra and builds the adapter and dialog. onCreateUI binds views, uses mAdapter,
 * mUserInfo and mGoodsOrderInfo, so it needs onInitData to have set them. getEvaluateList loads
 * one page, replacing the list for page 1 and appending otherwise, and records the page in
 * mCurrIndex. Submitting a rating posts it, marks the order rated, updates the stars from the
 * returned rate and appends the new evaluation locally.
 */
package com.pelnovio.xhey.carowner.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pullrefresh.PullToRefreshBase;
import com.pullrefresh.PullToRefreshListView;
import com.pullrefresh.c;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.Logger;
import com.pelnovio.util.PriceFormatter;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.widget.StarMarkView;
import com.pelnovio.xhey.BaseListAdapter;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.EvalulateInfo;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.entity.SupplierInfo;
import com.pelnovio.xhey.entity.UserInfo;
import com.pelnovio.xhey.picker.StarRatingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 供应商用户资料
 * */
public class UserInfoActivity extends BaseActivity {

	/**
	 * Used only by MyAdapter to format each evaluation's millisecond timestamp for its row.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");


	SupplierInfo mUserInfo;

	TextView mTxtViewHint;

	StarMarkView mStarMarkView;

	PullToRefreshListView mPullRefreshListView;

	GoodsOrderInfo mGoodsOrderInfo;

	View mViewEmptyData;

	/**
	 * Page number of the last successful load, starting at 1; only onSuccessResult changes it, so
	 * a failed page is asked for again on the next pull.
	 */
	int mCurrIndex = 1;

	View mViewGrpEvalulate;

	StarRatingDialog mEvalulateMsgDlg;

	MyAdapter mAdapter;

	TextView mTxtViewEvalulateCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateUI() {
		setContentView(R.layout.user_info);
		setTitle(R.string.personl_info);

		mTxtViewEvalulateCount = findViewById(R.id.txViewEvalulateCount);
		mViewEmptyData = findViewById(R.id.viewGrpEmptyData);
		mTxtViewHint = findViewById(R.id.txtViewHint);
		mPullRefreshListView = findViewById(R.id.pullListView1);
		mPullRefreshListView.a("");
		// mAdapter must already exist here; onInitData creates it.
		mPullRefreshListView.f().setAdapter(mAdapter);
		mPullRefreshListView.a(new c<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the page after the last loaded one; pull-down asks for page 1,
				// which clears the list on success.
				getEvaluateList(mCurrIndex + 1);
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getEvaluateList(1);
			}
		});

		findViewById(R.id.imgViewAvatar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showImageWindow(wrapImageUrl(mUserInfo
								.getHeadPic()));
					}
				});
		mStarMarkView = findViewById(R.id.starMarkView1);
		// Fills the header from the order's user; a null user leaves the layout untouched.
		refreshUserInfo(mUserInfo);

		mPullRefreshListView.d(true);
		mViewGrpEvalulate = findViewById(R.id.viewGrpEvaluate);
		// The code treats status "20" as completed; rating is wired up only for a completed order
		// whose EstimatedCargo is not "1", and onSuccessResult sets that "1" after rating.
		boolean isCompleted = "20".equals(mGoodsOrderInfo
				.getOrderStatus());
		//若尚未评价过
		if (!"1".equals(mGoodsOrderInfo.getEstimatedCargo()) && isCompleted) {
			// Otherwise no listener is attached and tapping the group does nothing.
			mViewGrpEvalulate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mEvalulateMsgDlg.resetAndShow();
				}
			});
		}
	}

	/**
	 * Requests page index of mUserInfo's evaluations with 10 per page; the callbacks keep the
	 * list, mCurrIndex and the empty view in step.
	 */
	final void getEvaluateList(final int index) {
		mWebApi.requestEvaluateList(mUserInfo.getUserId(), index, 10,
				new ApiCallbacks.ResultCallback<List<EvalulateInfo>>() {

					@Override
					public void onFailed(String code, String message) {
						ToastUtils.show(getBaseContext(), message);
						// On failure the loaded rows stay; the empty hint shows only if nothing
						// had been loaded.
						if (mAdapter.isEmpty()) {
							mTxtViewHint.setText(R.string.no_more_evaluate_data);
							mViewEmptyData.setVisibility(View.VISIBLE);
						} else {
							mViewEmptyData.setVisibility(View.INVISIBLE);
						}
						mPullRefreshListView.d();
						mPullRefreshListView.e();
					}

					@Override
					public List<EvalulateInfo> asDataObject(
							final String response) {
						List<EvalulateInfo> beanList = null;
						// An empty response gives an empty list rather than null.
						if (!TextUtils.isEmpty(response)) {

							String items = response;
							try {
								// If the response is not a JSON object the catch leaves items as
								// the raw text, so a bare JSON array still parses as the list.
								JSONObject object = new JSONObject(response);
								items = object.optString("items");
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										// total is read with opt, so a missing field shows as
										// "(null)".
										mTxtViewEvalulateCount.setText("("
												+ object.opt("total") + ")");
									}
								});
							} catch (JSONException e) {
								e.printStackTrace();
							}
							beanList = JsonUtils
									.fromJson(new TypeToken<List<EvalulateInfo>>() {
									}.getType(), items);
						} else
							beanList = new ArrayList<EvalulateInfo>();

						return beanList;
					}

					@Override
					public void onSuccessResult(List<EvalulateInfo> result) {
						// Set even when the page comes back empty, so after an empty page 3 the
						// next pull-up asks for page 4.
						mCurrIndex = index;
						// Page 1 replaces the rows; a later empty page only toasts no_more_data.
						if (index == 1) {
							mAdapter.clear();
						} else {
							if (result.isEmpty()) {
								ToastUtils.show(getBaseContext(), R.string.no_more_data);
							}
						}
						Logger.debug(tag, "index : " + index);
						mAdapter.addAll(result);
						mAdapter.notifyDataSetChanged();
						mPullRefreshListView.d();
						mPullRefreshListView.e();

						if (mAdapter.isEmpty()) {
							mTxtViewHint.setText(R.string.no_more_evaluate_data);
							mViewEmptyData.setVisibility(View.VISIBLE);
						} else {
							mViewEmptyData.setVisibility(View.INVISIBLE);
						}

					}
				});
	}

	/**
	 * Fills the header views from userInfo; the good rate is read as a number out of 100 and shown
	 * as stars and a one-decimal score.
	 */
	private void refreshUserInfo(SupplierInfo userInfo) {
		if (userInfo != null) {
			ImageView imgViewAvatar = findViewById(R.id.imgViewAvatar);
			mFinalBitmap.display(imgViewAvatar,
					wrapImageUrl(userInfo.getHeadPic()), mApp.defaultAvatar, mApp.defaultAvatar);

			TextView txtViewNick = findViewById(R.id.txtViewNick);
			txtViewNick.setText(userInfo.getMemberName());
			TextView txtViewPublishCount = findViewById(R.id.txtViewPublishCount);
			txtViewPublishCount.setText(userInfo.getPublishCount());

			TextView txtViewCompanyName = findViewById(R.id.txtViewCompanyName);
			txtViewCompanyName.setText(userInfo.getCompanyName());

			StarMarkView starMarkView = findViewById(R.id.starMarkView1);
			int goodRate = 0;
			try {
				// Fractions are truncated and an unparsable value leaves 0, e.g. "87.5" becomes
				// 87, the stars get 87 / 20 = 4 and the label gets round(4.35 * 10) / 10 = 4.4
				// before formatting.
				goodRate = (int) Float.parseFloat(userInfo.getGoodRate());
			} catch (Exception e) {
			}
			starMarkView.setStarScore(goodRate / 20);
			TextView txtViewGoodsRate = findViewById(R.id.txtViewGoodsRate);
			float rate = Math
					.round(((float) goodRate / 20) * 10) / (float) 10;
			txtViewGoodsRate.setText(PriceFormatter
					.formatNumber(String.valueOf(rate)));

		}
	}

	@Override
	protected void onInitData() {
		// Requires a GoodsOrderInfo under "extra_data"; the next line dereferences it.
		mGoodsOrderInfo = (GoodsOrderInfo) getIntent().getSerializableExtra(
				"extra_data");
		mUserInfo = mGoodsOrderInfo.getUserInfo();
		mAdapter = new MyAdapter(new ArrayList<EvalulateInfo>());
		mEvalulateMsgDlg = new StarRatingDialog(this);
		mEvalulateMsgDlg.setResultListener(new StarRatingDialog.ResultListener() {

			@Override
			public void handleResult(final String msg, final int score) {
				final UserInfo sellerInfo = mGoodsOrderInfo.getUserInfo();
				// The group stays disabled while the request runs and is re-enabled only on
				// failure, so a rating is sent at most once per success.
				mViewGrpEvalulate.setEnabled(false);
				mWebApi.evaluate(getCurrentUserId(), sellerInfo.getUserId(),
						mGoodsOrderInfo.getOrderId(), 0, score, msg,
						new ApiCallbacks.ResultCallback<String>() {

							@Override
							public void onFailed(String code, String message) {
								mViewGrpEvalulate.setEnabled(true);
								ToastUtils.show(getBaseContext(), message);
							}

							@Override
							public String asDataObject(String response) {
								// Returns the seller's new goodRate string, or null for an empty
								// or non-object response.
								if (!TextUtils.isEmpty(response))
									try {
										JSONObject object = new JSONObject(
												response);
										return object.optString("goodRate");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								return null;
							}

							@Override
							public void onSuccessResult(String result) {
								ToastUtils
										.show(getBaseContext(),
												R.string.evaluate_ok);
								// Keeps the order in step with the rated check in onCreateUI.
								mGoodsOrderInfo.setEstimatedCargo("1");
								mViewGrpEvalulate.setEnabled(false);
								//刷新评分值
								int goodRate = 0;
								// With no rate returned the stars keep their value; a non-numeric
								// rate leaves goodRate at 0 and sets them to 0.
								if (!TextUtils.isEmpty(result)) {
									try {
										goodRate = (int) Float
												.parseFloat(result);
									} catch (Exception e) {
										e.printStackTrace();
									}
									mStarMarkView.setStarScore(goodRate / 20);
								}
								//添加到评价明细里边
								EvalulateInfo evlInfo = new EvalulateInfo();
								evlInfo.setContent(msg);
								// The new row uses the current car owner's name and the local
								// clock rather than server data.
								CarOwnerInfo userInfo = mApp
										.getData(CarOwnerInfo.class);
								evlInfo.setName(userInfo.getMemberName());
								evlInfo.setScore(score);
								evlInfo.setTime(System.currentTimeMillis());
								mAdapter.addItem(evlInfo);
								mAdapter.notifyDataSetChanged();
							}
						});
			}
		});
	}

	/**
	 * Builds one evaluation row, inflating adapter_evaluate only when no view is given to reuse.
	 */
	class MyAdapter extends BaseListAdapter<EvalulateInfo> {

		public MyAdapter(List<EvalulateInfo> data) {
			super(data);
		}

		@Override
		protected View createView(EvalulateInfo bean, View convertView,
				ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						R.layout.adapter_evaluate, null, false);

			TextView text = convertView.findViewById(R.id.txtViewName);
			text.setText(bean.getName());

			text = convertView.findViewById(R.id.txtViewTime);
			text.setText(mDateFormat.format(new Date(bean.getTime())));

			StarMarkView starMarkView = convertView
					.findViewById(R.id.starMarkView1);
			// Integer division by 20, so a score of 90 shows 4 stars and anything under 20 shows
			// none.
			starMarkView.setStarScore(bean.getScore() / 20);

			text = convertView.findViewById(R.id.txtViewContent);
			text.setText(bean.getContent());
			return convertView;
		}
	}
}
