/*
 * Shows the user's saved common addresses in a pull-to-refresh list and keeps them in step with
 * the server. onInitData loads the local copy from mFinalDB and builds the region picker and the
 * delete menu, and onCreateUI wires row taps, long presses, the footer and pull-down refresh.
 * mTargetAddressInfo is the shared state that decides what a picker selection does: null means
 * add, and an entry means modify; the long-press menu deletes it. Each server call changes
 * mAddressList only on success and then notifies the adapter, and onStop writes the whole list
 * back to the database. When the screen is started with ACTION_PICK, tapping a row returns that
 * entry to the caller instead of editing it.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pullrefresh.PullToRefreshBase;
import com.pullrefresh.PullToRefreshListView;
import com.pullrefresh.c;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.BaseListAdapter;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.AddressInfo;
import com.pelnovio.xhey.entity.CommonAddressInfo;
import com.pelnovio.xhey.entity.DataDic;
import com.pelnovio.xhey.entity.RegionInfo;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.picker.RegionPicker;
import com.pelnovio.xhey.picker.BaseListPicker;
import com.pelnovio.xhey.picker.MenuPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用地址
 *
 */
public class CommonAddressActivity extends BaseActivity {


    private View mFooterView;

    static final int MAX_COUNT = 5;

    /**
     * Screen modes. onInitData sets pick when the caller asks for ACTION_PICK, edit is the
     * default, and the mode decides what a row tap does.
     */
    static enum Model {
        pick, edit, preview
    }

    Model mCurrModel = Model.edit;

    /**
     * Intent extra key under which the chosen AddressInfo is handed back to the caller in pick
     * mode.
     */
    public static final String EXTRA_PICK_DATA = "extra.pick.item.value";

    /**
     * Value a caller puts in the "extra_data" extra to open this screen in pick mode.
     */
    public static final String ACTION_PICK = "action.pick.item";


    RegionPicker mPopWindow;


    PullToRefreshListView mPullListView;

    MyAdapter mAdapter;

    /**
     * Rows shown by the list. onInitData fills it from the database, a successful fetch replaces
     * its contents, and saveData writes it back.
     */
    List<AddressInfo> mAddressList = new ArrayList<>();

    View mViewEmptyData;
    TextView mTxtViewHint;

    @Override
    public void onCreateUI() {
        setContentView(R.layout.common_address);
        setTitle(R.string.common_location);

        mViewEmptyData = findViewById(R.id.viewGrpEmptyData);
        mTxtViewHint = findViewById(R.id.txtViewHint);


        TextView maxCountView = findViewById(R.id.txtViewMaxCountHint);

        DataDic dic = ConfigHelper.getDataDic(this, "SystemParam", "SCYDZ01");
        // Fallback used when the SystemParam entry is missing, null or not a number, because any
        // exception in the try is swallowed. For example, a stored value of "10" puts 10 in the
        // hint, and "abc" leaves 8.
        int maxSize = 8;
        try {
            maxSize = Integer.parseInt(dic.getValue());
        } catch (Exception e) {
        }

        String maxHint = getString(R.string.common_address_hint, maxSize);

        maxCountView.setText(maxHint);

        mPullListView = findViewById(R.id.pullListView1);

        mPullListView.f()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Edit mode opens the region picker on the tapped entry, and pick mode
                        // returns the entry to the caller.
                        switch (mCurrModel) {
                            case edit:
                                // Remembered so that the picker's select listener modifies this
                                // entry rather than adding a new one.
                                mTargetAddressInfo = mAdapter.getItem(position);

                                mPopWindow.show();
                                mPopWindow.setAddress(mTargetAddressInfo);

                                break;
                            case pick:
                                Intent intent = new Intent();
                                // The caller reads the entry under EXTRA_PICK_DATA.
                                intent.putExtra(EXTRA_PICK_DATA, mAdapter.getItem(position));
                                // RESULT_OK together with the extra lets the calling screen read
                                // the choice, and finishing ends the pick.
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            default:
                                break;
                        }


                    }
                });

        mPullListView.f()
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stored so the delete menu knows which entry to remove. Returning true
                        // consumes the long press, so the tap listener does not also fire for it.
                        mTargetAddressInfo = mAdapter.getItem(position);
                        mMenuPopWindow.show();

                        return true;
                    }
                });

        mPullListView.a(new c<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A pull-down fetches the full list again from the server, replacing what is
                // shown.
                getAddressData();

            }
        });

        mFooterView = findViewById(R.id.viewGrpFooter);

        mFooterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing the target makes the next picker selection add a new address instead of
                // modifying one.
                mTargetAddressInfo = null;

                mPopWindow.show();

            }
        });

        mPullListView.b(false);

        mAdapter = new MyAdapter(mAddressList);

        mPullListView.f().setAdapter(mAdapter);


        // True when no fetch has yet succeeded on this device, since getAddressData sets the flag,
        // or when the list has no rows.
        if (!mSharePreferences.getBoolean("is.syn.common.address", false) || mAdapter.isEmpty()) {
            mPullListView.d(true);
        }

    }


    MenuPicker mMenuPopWindow;

    @Override
    public void onBackPressed() {
        // Back first closes an open region picker, and the screen is left only when the picker is
        // already closed.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            return;
        }

        super.onBackPressed();

    }

    class MyAdapter extends BaseListAdapter<AddressInfo> {

        public MyAdapter(List<AddressInfo> data) {
            super(data);
        }

        @Override
        protected View createView(AddressInfo data,
                                  View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled view. The delete icon is hidden once here,
            // and recycled views keep that state.
            if (convertView == null) {
                convertView = LayoutInflater.from(getBaseContext())
                        .inflate(R.layout.adapter_adress, null, false);

                convertView.findViewById(R.id.imgViewDelete).setVisibility(View.GONE);
            }

            TextView txtViewName = convertView.findViewById(R.id.txtViewName);

            txtViewName.setText(data.toPCString());

            // The tag is set again on every bind, so a recycled view carries the current row's
            // data.
            convertView.findViewById(R.id.imgViewDelete).setTag(data);

            return convertView;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    AddressInfo mTargetAddressInfo;

    @Override
    protected void onResume() {

        super.onResume();
        dismissInputMethod();

        mPullListView.a(mRelativeManager.getRefreshTimeLabel(tag));

    }


    @Override
    protected void onStop() {

        super.onStop();

        saveData();
    }

    private void saveData() {

        // Replaces the stored table wholesale: every old row is deleted, then the current list is
        // saved.
        mFinalDB.deleteAll(AddressInfo.class);

        for (AddressInfo info : mAddressList) {

            // Region objects are written into their JSON string fields so that onInitData can
            // rebuild them from the same fields.
            info.setCityJson(JsonUtils.toJson(info.getCity()));

            info.setProvinceJson(JsonUtils.toJson(info.getProvince()));

            info.setCountyJson(JsonUtils.toJson(info.getCounty()));
        }

        mFinalDB.save(mAddressList, AddressInfo.class);
    }


    @Override
    public void onInitData() {


        if (ACTION_PICK.equals(getIntent().getStringExtra("extra_data"))) {

            mCurrModel = Model.pick;

        }

        mPopWindow = new RegionPicker(this, 2, true, false);

        mPopWindow.setOnSelectListener(new BaseListPicker.OnSelectListener() {

            @Override
            public void onSelect(View view, Object item) {

                // The picker delivers its selection as an AddressInfo.
                AddressInfo info = (AddressInfo) item;

                // A selection whose province code is "00" is ignored. If only the city code is
                // "00", the city is dropped to null and the address is saved with its province
                // alone.
                if (!"00".equals(info.getProvince().getCode())) {

                    if ("00".equals(info.getCity().getCode())) {
                        info.setCity(null);
                    }

                    if (mTargetAddressInfo == null) {
                        addAddressData(info, 0);
                    } else {
                        modifyAddressData(mTargetAddressInfo, info, 0);
                    }
                }

            }
        });

        // Replaces the list with the stored rows, and the null check covers findAll returning
        // null.
        mAddressList = mFinalDB.findAll(AddressInfo.class);

        if (mAddressList != null) {
            for (AddressInfo info : mAddressList) {
                // Only non-empty JSON fields are parsed, so a region with an empty field stays as
                // loaded.
                if (!TextUtils.isEmpty(info.getCityJson())) {
                    info.setCity(JsonUtils.fromJson(RegionInfo.class, info.getCityJson()));
                }

                if (!TextUtils.isEmpty(info.getProvinceJson())) {
                    info.setProvince(JsonUtils.fromJson(RegionInfo.class, info.getProvinceJson()));
                }

                if (!TextUtils.isEmpty(info.getCountyJson())) {
                    info.setCounty(JsonUtils.fromJson(RegionInfo.class, info.getCountyJson()));
                }

            }
        }

        // The menu holds a single item whose id is the delete string resource, which the click
        // handler compares against.
        List<MenuPicker.MenuItem> items = new ArrayList<>();

        MenuPicker.MenuItem item = new MenuPicker.MenuItem();
        items.add(item);
        item.setId(R.string.delete);
        item.setTitle(getString(R.string.delete));

        mMenuPopWindow = new MenuPicker(this, items);
        mMenuPopWindow.setTitleRes(R.string.eidt);

        mMenuPopWindow.setOnMenuItemClickListener(new MenuPicker.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuPicker.MenuItem menuItem) {
                if (menuItem.getId() == R.string.delete) {
                    if (mTargetAddressInfo != null) {
                        deleteAddressData(mTargetAddressInfo);
                    }

                }
            }
        });
    }

    /**
     * 修改地址
     */
    final void modifyAddressData(final AddressInfo oldInfo, final AddressInfo newInfo, int type) {
        // Blocks input while posting. On failure the list is left unchanged and the server's
        // message is shown.
        showProgressDialog(R.string.post_ing, false);

        mWebApi.modifyCommonAddress(newInfo, getCurrentUserId(), oldInfo.getAddressId(), 0, new ApiCallbacks.ResultCallback<String>() {

            @Override
            public void onFailed(String errorNo, String errorMessage) {
                ToastUtils.show(mApp, errorMessage);
                dismissProgressDialog();

            }

            @Override
            public void onSuccessResult(String result) {
                dismissProgressDialog();

                // Copies the new values into the existing list object, so the entry keeps its
                // position.
                oldInfo.assign(newInfo);

                mAdapter.notifyDataSetChanged();

            }

            @Override
            public String asDataObject(String levelData) {
                // The result is not used on success, so nothing needs to be parsed.
                return null;
            }
        });
    }

    /**
     * 添加地址
     */

    final void addAddressData(final AddressInfo info, int type) {
        // Blocks input while posting. On failure nothing is added and the server's message is
        // shown.
        showProgressDialog(R.string.post_ing, false);

        mWebApi.addCommonAddress(info, getCurrentUserId(), type, new ApiCallbacks.ResultCallback<String>() {

            @Override
            public void onFailed(String errorNo, String errorMessage) {
                ToastUtils.show(mApp, errorMessage);
                dismissProgressDialog();

            }

            @Override
            public void onSuccessResult(String result) {
                dismissProgressDialog();

                // The raw response string, passed through by asDataObject, becomes the new entry's
                // id. Inserting at index 0 puts the newest address first.
                info.setAddressId(result);
                mAddressList.add(0, info);

                mAdapter.notifyDataSetChanged();

                // The list now has at least one row, so the empty-data view is hidden.
                mViewEmptyData.setVisibility(View.INVISIBLE);

            }

            @Override
            public String asDataObject(String levelData) {
                return levelData;
            }
        });
    }


    final void deleteAddressData(final AddressInfo info) {
        // On success the entry is removed locally, and on failure the list is left unchanged.
        showProgressDialog(R.string.post_ing, false);

        mWebApi.deleteCommonAddress(getCurrentUserId(), info.getAddressId(), new ApiCallbacks.ResultCallback<String>() {

            @Override
            public void onFailed(String errorNo, String errorMessage) {
                ToastUtils.show(mApp, errorMessage);
                dismissProgressDialog();

            }

            @Override
            public void onSuccessResult(String result) {
                dismissProgressDialog();

                // Removes the first element equal to info, which is the entry taken from the list
                // when it was long-pressed.
                mAddressList.remove(info);

                mAdapter.notifyDataSetChanged();

            }

            @Override
            public String asDataObject(String levelData) {
                return null;
            }
        });
    }

    final void getAddressData() {

        mWebApi.getCommonAddressList(getCurrentUserId(), new ApiCallbacks.ResultCallback<List<AddressInfo>>() {

            @Override
            public void onFailed(String errorNo, String errorMessage) {
                ToastUtils.show(mApp, errorMessage);

                // The refresh is ended on failure as well, so the list does not stay in its
                // loading state.
                mPullListView.d();

                // The error hint appears only when there are no rows, so rows loaded earlier stay
                // visible after a failed fetch.
                if (mAdapter.isEmpty()) {
                    mTxtViewHint.setText(R.string.no_order_data_net_error_hint);

                    mViewEmptyData.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onSuccessResult(List<AddressInfo> result) {

                // Records a successful sync, so the check in onCreateUI no longer forces a fetch
                // on later launches.
                mSharePreferences.edit().putBoolean("is.syn.common.address", true).apply();
                // Replaces the contents in place, keeping the same list object that saveData and
                // the other handlers use.
                mAddressList.clear();
                mAddressList.addAll(result);

                mAdapter.notifyDataSetChanged();

                mPullListView.d();

                mPullListView.a(mRelativeManager.updateRefreshTime(tag));

                // An empty server list shows the no-address hint instead of the network error
                // hint.
                if (mAdapter.isEmpty()) {
                    mTxtViewHint.setText(R.string.no_common_address_hint);
                    mViewEmptyData.setVisibility(View.VISIBLE);
                } else {
                    mViewEmptyData.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public List<AddressInfo> asDataObject(String levelData) {

                // Parses the response into CommonAddressInfo objects, then converts them for the
                // list.
                List<CommonAddressInfo> datas = JsonUtils.fromJson(new TypeToken<List<CommonAddressInfo>>() {
                }.getType(), levelData);

                return translateData(datas);
            }
        });
    }

    /**
     * Copies each CommonAddressInfo into a new AddressInfo through assign, keeping the same order.
     * An empty input gives an empty list.
     */
    final List<AddressInfo> translateData(List<CommonAddressInfo> datas) {

        List<AddressInfo> addresses = new ArrayList<>();

        for (CommonAddressInfo info : datas) {
            AddressInfo address = new AddressInfo();
            address.assign(info);
            addresses.add(address);
        }
        return addresses;
    }


}
