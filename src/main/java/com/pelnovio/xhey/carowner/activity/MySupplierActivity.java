/*
 * Lists the current user's suppliers, as returned by getMySuppliers, in a pull-to-refresh list.
 * onCreateUI binds the adapter that onInitData created with an empty list, and each pull-down
 * calls getSuppliers. A successful load replaces all rows and then shows or hides the empty-data
 * view based on the adapter's size. A failed load keeps the old rows and shows the server's
 * message. Each row's contact group carries its SupplierInfo as a tag, so one click listener per
 * inflated view dials whichever supplier that view currently shows.
 */
package com.pelnovio.xhey.carowner.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.BaseListAdapter;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.SupplierInfo;
import com.pullrefresh.PullToRefreshBase;
import com.pullrefresh.PullToRefreshListView;
import com.pullrefresh.c;

import java.util.ArrayList;
import java.util.List;

/**
 * The cargo owners the driver works for, who send him their orders; a row's button calls one.
 * Pulling down reloads the list.
 */
public class MySupplierActivity extends BaseActivity {

    private PullToRefreshListView mPullListView;
    /**
     * Visible only while the adapter has no rows; showEmptyHint sets both its text and its
     * visibility.
     */
    private View mViewEmptyData;
    private TextView mTxtViewHint;
    /**
     * One adapter for the activity's whole life; getSuppliers refills it in place, so the list
     * view never needs a new adapter.
     */
    private SupplierAdapter mAdapter;

    @Override
    protected void onInitData() {
        // Starts empty, so the list is blank until the first load returns.
        mAdapter = new SupplierAdapter(new ArrayList<SupplierInfo>());
    }

    @Override
    protected void onCreateUI() {
        setContentView(R.layout.mysupplier);
        setTitle(R.string.my_supplier);
        mViewEmptyData = findViewById(R.id.viewGrpEmptyData);
        mTxtViewHint = findViewById(R.id.txtViewHint);
        mPullListView = findViewById(R.id.pullListView1);
        mPullListView.f().setAdapter(mAdapter);
        mPullListView.b(false);
        // Only the pull-down direction loads data; the pull-up callback is left empty, so there is
        // no paging.
        mPullListView.a(new c<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getSuppliers();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mPullListView.d(true);
    }

    /**
     * Fetches every supplier of getCurrentUserId() in one request; nothing is appended to the old
     * rows, so each success replaces the whole list.
     */
    private void getSuppliers() {
        mWebApi.getMySuppliers(getCurrentUserId(), new ApiCallbacks.ResultCallback<List<SupplierInfo>>() {
            @Override
            public List<SupplierInfo> asDataObject(String json) {
                // The TypeToken keeps the element type through erasure, so the JSON array is
                // parsed into SupplierInfo objects rather than generic maps.
                return JsonUtils.fromJson(new TypeToken<List<SupplierInfo>>() {
                }.getType(), json);
            }

            @Override
            public void onSuccessResult(List<SupplierInfo> suppliers) {
                mPullListView.d();
                mPullListView.a(mRelativeManager.updateRefreshTime(tag));
                // Clearing before addAll makes repeated refreshes replace the rows instead of
                // adding duplicates; an empty result leaves the list empty and brings up the hint.
                mAdapter.clear();
                mAdapter.addAll(suppliers);
                mAdapter.notifyDataSetChanged();
                showEmptyHint(R.string.no_my_supplier_hint);
            }

            @Override
            public void onFailed(String code, String message) {
                mPullListView.d();
                ToastUtils.show(mApp, message);
                // The old rows are not cleared on failure, so this network-error hint appears only
                // when the list was already empty, such as after a failed first load.
                showEmptyHint(R.string.no_order_data_net_error_hint);
            }
        });
    }

    /**
     * Shows the hint while the list is empty.
     */
    private void showEmptyHint(int hint) {
        mTxtViewHint.setText(hint);
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        mViewEmptyData.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    class SupplierAdapter extends BaseListAdapter<SupplierInfo> {

        SupplierAdapter(List<SupplierInfo> list) {
            super(list);
        }

        @Override
        protected View createView(SupplierInfo item, View view, ViewGroup parent) {
            // The hidden bind-state group and the click listener are set up only on a fresh
            // inflate; recycled views keep both.
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.adapter_supplier_info, parent, false);
                // Every listed supplier is linked already: no binding to accept or deny.
                view.findViewById(R.id.viewGrpBindState).setVisibility(View.GONE);
                view.findViewById(R.id.viewGrpCarContact).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is read at click time, so a recycled view dials the supplier set
                        // on it by the latest bind.
                        startDialActivity(((SupplierInfo) v.getTag()).getMobile());
                    }
                });
            }
            // The default avatar is passed as both fallback images, so a row shows it while
            // loading or when there is no picture.
            mFinalBitmap.display(view.findViewById(R.id.imgViewAvatar), wrapImageUrl(item.getHeadPic()),
                    mApp.defaultAvatar, mApp.defaultAvatar);
            ((TextView) view.findViewById(R.id.txtViewNick)).setText(item.getMemberName());
            ((TextView) view.findViewById(R.id.txtViewCompanyName)).setText(item.getCompanyName());
            // Set on every bind, not only on inflate, because recycled views would otherwise keep
            // the previous row's supplier.
            view.findViewById(R.id.viewGrpCarContact).setTag(item);
            return view;
        }
    }
}
