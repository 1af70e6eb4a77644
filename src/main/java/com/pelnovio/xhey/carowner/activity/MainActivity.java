/*
 * Runs the car-owner home screen: a pager of banner images and a left drawer that shows the user's
 * avatar, name and phone, with entries that open other screens. onInitData loads banner JSON
 * cached in preferences, or builds one default banner, and creates the adapter; onCreateUI then
 * attaches that adapter to the pager. onStart fetches banners from the web API, overwrites the
 * cache and refreshes the pager. User info is fetched when the UI is built and again on every
 * userinfo event from the application; each result is stored with mApp.putData and shown in the
 * drawer. Some drawer entries first call checkUserFullInfo, which shows a dialog instead of
 * navigating when profile or car data are incomplete.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelnovio.util.DataSource;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.push.PushManager;
import com.pelnovio.widget.MessageDialog;
import com.pelnovio.widget.PagerNumberView;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.PhoneNumbers;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.FocusImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Elapsed-realtime of the last back press that showed the exit hint; 0 until the first such
     * press.
     */
    private long exitTime;
    /**
     * Banner data that MyPagerAdapter reads directly. onInitData and getFocusImage replace the
     * whole list, and a web result can leave it null, which getCount treats as zero pages.
     */
    List<FocusImage> mFocusImgList = new ArrayList<FocusImage>();
    PagerNumberView mPageNumView;
    DrawerLayout mDrawerLayout;
    /**
     * Created in onInitData, not here, so onCreateUI can only attach it after onInitData has run.
     */
    MyPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private ImageView mImgViewAvatar;
    private TextView mTxtViewUserName, mTxtViewPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.init(this);

        // The target activity is started on top while this activity is not finished, so it stays
        // beneath on the back stack.
        jumpOtherActivityIfNeed();
        // Paired with the unregister call in onDestroy. Each userinfo event re-fetches the user
        // from the server through getUserInfo.
        mApp.registerListener(BaseApplication.AppEvent.userinfo, mDataSourceListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the application would keep the anonymous listener, and through it this
        // activity, after destruction.
        mApp.unregisterListener(mDataSourceListener);
    }

    @Override
    public void onBackClick(View view) {
        // The title bar's back action is reused to open the drawer instead of leaving the screen.
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; only a closed drawer lets the double-press
        // exit logic run.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawers();
        } else {
            // A press more than 2000 ms after the last hint shows the hint again and restarts the
            // window. For example, a press at 10000 ms sets exitTime to 10000; a press at 11500
            // (1500 ms later) exits, but a press at 12500 (2500 ms later) only shows the hint
            // again.
            if (SystemClock.elapsedRealtime() - exitTime > 2000) {
                ToastUtils.show(mApp, R.string.exist_app_hint);
                exitTime = SystemClock.elapsedRealtime();
            } else {
                super.onBackPressed();
            }
        }
    }
    
    @Override
    protected void onCreateUI() {

        setContentView(R.layout.main_proxy);
        setTitle(R.string.app_name);

        findViewById(R.id.left_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prevent clickEvent passed to followed layout.
            }
        });

        mTxtViewUserName = findViewById(R.id.txtViewNick);
        mTxtViewPhone = findViewById(R.id.txtViewPhone);

        ImageView iv = findViewById(R.id.imgViewTitleLeft);
        iv.setImageResource(R.drawable.more_bg);

        mSharePreferences.getBoolean("is.show.guide.image", true);
        final ImageView imgViewGuide = findViewById(R.id.imgViewGuide);
        // The guide starts hidden. Its click handler hides it and stores false under
        // "is.show.guide.image".
        imgViewGuide.setVisibility(View.GONE);
        imgViewGuide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                mSharePreferences.edit().putBoolean("is.show.guide.image", false).apply();
            }
        });

        mDrawerLayout = findViewById(R.id.drawer_layout);

        mViewPager = findViewById(R.id.myViewPager1);
        mPageNumView = findViewById(R.id.pageNumView1);
        // mPagerAdapter must already hold the list built in onInitData; the listener below keeps
        // the page indicator on the selected page.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mPageNumView.move(position);
            }

            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mImgViewAvatar = findViewById(R.id.imgViewAvatar);
        
        mImgViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                // The 200 ms delay on mHandler lets closeDrawers take effect before the next
                // screen starts. Most drawer entries below use the same pattern.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getBaseContext(), PersonalInfoActivity.class);
                        startActivity(intent);
                    }
                }, 200);
            }
        });
        // Sizes the page indicator and sets its visibility for the cached banners before any web
        // result arrives.
        mPagerAdapter.notifyDataSetChanged();

        // set the left slide func activity.
        findViewById(R.id.viewGrpOrderRequirement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike most drawer entries, this one posts the launch without closing the
                // drawer.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getBaseContext(), OrderReqListActivity.class);
                        startActivity(intent);
                    }
                }, 200);
            }
        });

        findViewById(R.id.viewGrpMySupplier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getBaseContext(), MySupplierActivity.class);
                        startActivity(intent);
                    }
                }, 200);
            }
        });

        findViewById(R.id.viewGrpContactMe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials straight away, with no delay and no drawer close.
                startDialActivity(PhoneNumbers.SERVICE_PHONE);
            }
        });

        findViewById(R.id.viewGrpShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getBaseContext(), ShareFriendActivity.class);
                        startActivity(intent);
                    }
                }, 200);
            }
        });

        findViewById(R.id.viewGrpOrderRecommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getBaseContext(), PushedOrderListActivity.class);
                        startActivity(intent);
                    }
                }, 200);
            }
        });

        findViewById(R.id.viewGrpOderDeal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs at click time, so a dialog about missing data appears at once;
                // the screen is launched only when the check returns true.
                if (checkUserFullInfo()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getBaseContext(), GoodsOrderListActivity.class);
                            startActivity(intent);
                        }
                    }, 200);
                }
            }
        });

        findViewById(R.id.viewGrpCommonAddr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // When the check passes, this entry starts its screen immediately, without the 200
               // ms delay.
               if(checkUserFullInfo()){
                   Intent intent = new Intent(getBaseContext(), CommonAddressActivity.class);
                   startActivity(intent);
               }
            }
        });

        findViewById(R.id.viewGrpSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getBaseContext(), SettingActivity.class);
                        startActivity(intent);
                    }
                }, 200);
            }
        });

        findViewById(R.id.viewfeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getBaseContext(), FeedbackActivity.class);
                        startActivity(intent);
                    }
                }, 200);
            }
        });

        findViewById(R.id.viewGrpGrapOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getBaseContext(), GrabOrderActivity.class);
                        startActivity(intent);
                    }
                }, 200);
            }
        });

        findViewById(R.id.viewGrpHistoryOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Here the check runs only after the first 200 ms delay, and the launch
                        // waits another 200 ms, so the screen opens about 400 ms after the click.
                        if (checkUserFullInfo()) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getBaseContext(), HistoryOrderListActivity.class);
                                    startActivity(intent);
                                }
                            }, 200);
                        }
                    }
                }, 200);
            }
        });

        findViewById(R.id.viewGrpMyCar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getBaseContext(), CarInfoActivity.class);
                        startActivity(intent);
                    }
                }, 200);
            }
        });

        // getUserInfo answers asynchronously. Until then, refreshUserInfo shows whatever
        // CarOwnerInfo the application already holds, and a null value is ignored.
        getUserInfo();
        refreshUserInfo(mApp.getData(CarOwnerInfo.class));
    }

    /**
     * check user's info and car-info has been filled.
     */
    final boolean checkUserFullInfo() {
        // Returns true only when both isFullInfo and isFullCarInfo hold. Profile data is checked
        // first, so at most one dialog appears, for the first missing part. Its positive button
        // opens the matching editing screen, and false tells the caller to skip navigation.
        CarOwnerInfo userInfo = mApp.getData(CarOwnerInfo.class);
        if (!userInfo.isFullInfo()) {
            MessageDialog dialog = new MessageDialog.Builder(MainActivity.this)
                    .setTheme(R.style.dialog)
                    .setMessage(getString(R.string.fill_user_info_alert))
                    .setPositiveButton(R.string.go_fill_userinfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getBaseContext(), PersonalInfoActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.forgive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
            // Either dialog can also be dismissed with back or by tapping outside it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return false;
        }else if(!userInfo.isFullCarInfo()) {
            MessageDialog dialog = new MessageDialog.Builder(MainActivity.this)
                    .setTheme(R.style.dialog)
                    .setMessage(getString(R.string.fill_car_info_alert))
                    .setPositiveButton(R.string.go_fill_userinfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getBaseContext(), CarInfoActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.forgive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return false;
        }

        return true;
    }

    /**
     * Ignores the key and value it receives and re-fetches the whole user from the server.
     */
    private DataSource.DataSourceRegistry<BaseApplication.AppEvent, Object> mDataSourceListener =
            new DataSource.DataSourceRegistry<BaseApplication.AppEvent, Object>() {
        @Override
        public void onChange(BaseApplication.AppEvent key, Object val) {
            getUserInfo();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        getFocusImage();
        // Paired with stop in onStop, so the helper runs only while the activity is visible;
        // banners are refreshed on every start.
        mDetectorHelper.start(tag);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDetectorHelper.stop(tag);
    }

    final void getUserInfo() {
        // onFailed does nothing, so after a failed request the drawer keeps showing the data it
        // already had.
        mWebApi.getUserInfo(getCurrentUserId(), new ApiCallbacks.ResultCallback<CarOwnerInfo>() {

            @Override
            public void onFailed(String code, String codeMsg) {

            }

            @Override
            public CarOwnerInfo asDataObject(String json) {
                return JsonUtils.fromJson(CarOwnerInfo.class, json);
            }

            @Override
            public void onSuccessResult(CarOwnerInfo data) {
                // The data is stored in the application before it is shown, so later
                // checkUserFullInfo calls see the new values.
                mApp.putData(data);
                refreshUserInfo(data);
            }
        });
    }

    /**
     * refresh userinfo.
     */
    void refreshUserInfo(CarOwnerInfo info) {
        // A null info leaves the drawer unchanged. The avatar URL goes through wrapImageUrl, with
        // mApp.defaultAvatar passed for both fallback images.
        if(info != null) {
            mFinalBitmap.display(mImgViewAvatar, wrapImageUrl(info.getHeadPic()),
                    mApp.defaultAvatar, mApp.defaultAvatar);
            mTxtViewPhone.setText(info.getMobile());
            mTxtViewUserName.setText(info.getMemberName());
            mDrawerLayout.invalidate();
        }
    }

    /**
     * start the activity whose class is passed in the "class_name" extra.
     */
    private void jumpOtherActivityIfNeed() {
        // jump to another activity if needed.
        if(getIntent().hasExtra("class_name")) {
            // The extra must hold a serialized Class. All extras are copied, class_name included,
            // so the target activity receives it too.
            Class clz = (Class) getIntent().getSerializableExtra("class_name");
            Intent intent = new Intent(this, clz);
            intent.putExtras(getIntent());
            startActivity(intent);
        }
    }

    @Override
    protected void onInitData() {
        // load the cached focus images, or a default banner if there are none.
        String focusImageContent = mSharePreferences.getString("focus.image", "");
        // When parsing yields null, one default banner is built from the bundled drawable, encoded
        // with outputBitmap, and cached, so later launches read it back from preferences.
        mFocusImgList = JsonUtils.fromJson(new TypeToken<List<FocusImage>>(){}.getType(), focusImageContent);
        if(mFocusImgList == null) {
            mFocusImgList = new ArrayList<FocusImage>();
            FocusImage focusImage = new FocusImage();
            focusImage.setImageurl(outputBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.banner_2)));
            mFocusImgList.add(focusImage);
            String value = JsonUtils.toJson(mFocusImgList);
            mSharePreferences.edit().putString("focus.image", value).apply();
        }
        // Created after mFocusImgList is set, because the adapter reads that field directly for
        // its count and pages.
        mPagerAdapter = new MyPagerAdapter();
    }

    /**
     * get the focus images.
     */
    private void getFocusImage() {
        // "DriverBanner" is sent as the banner kind to request.
        mWebApi.getBannerImages(getCurrentUserId(), "DriverBanner", new ApiCallbacks.ResultCallback<List<FocusImage>>() {
            @Override
            public void onFailed(String code, String codeMsg) {

            }

            @Override
            public List<FocusImage> asDataObject(String json) {
                List<FocusImage> objects;
                if (!TextUtils.isEmpty(json)) {
                    TypeToken<List<FocusImage>> tt = new TypeToken<List<FocusImage>>() {
                    };
                    // The raw server JSON is saved synchronously with commit before parsing. The
                    // cache therefore holds the server text even if parsing returns null.
                    mSharePreferences.edit().putString("focus.image", json).commit();
                    objects = JsonUtils.fromJson(tt.getType(), json);
                } else {
                    // An empty response becomes an empty list and is not cached, so the pager
                    // shows no pages while the cached banners stay for the next launch.
                    objects = new ArrayList<FocusImage>();
                }
                return objects;
            }

            @Override
            public void onSuccessResult(List<FocusImage> data) {
                if (null != data) {
                    // The list is reversed in place before display; a null list is passed on as
                    // is, and getCount treats it as zero.
                    Collections.reverse(data);
                }
                mFocusImgList = data;
                // Goes through the adapter's override, which forces every live page to be rebuilt
                // and updates the indicator.
                mPagerAdapter.notifyDataSetChanged();
            }
        });
    }

    class MyPagerAdapter extends PagerAdapter {

        /**
         * How many more getItemPosition calls should answer POSITION_NONE after the last
         * notifyDataSetChanged.
         */
        private int mChildCount;

        public MyPagerAdapter() {
        }

        @Override 
        public int getItemPosition(Object object) {
            // refresh all pages
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Set before super.notifyDataSetChanged, because that call triggers the
            // getItemPosition queries that use the counter.
            mChildCount = getCount();
            super.notifyDataSetChanged();
            mPageNumView.setNumCount(getCount());
            // The indicator shows only when there are at least two pages. With one page or none it
            // is hidden.
            if (getCount() > 1) {
                mPageNumView.setVisibility(View.VISIBLE);
            } else {
                mPageNumView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getCount() {
            return mFocusImgList == null ? 0 : mFocusImgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and added by hand. The returned view is also
            // the page's key object, which isViewFromObject compares by identity.
            View v = mLayoutInflater.inflate(R.layout.focus_image, null);
            container.addView(v);
            ImageView iv = v.findViewById(R.id.imgViewFocus);
            FocusImage dataSource = mFocusImgList.get(position);
            mFinalBitmap.display(iv, wrapImageUrl(dataSource.getImageurl()));
            TextView txtViewTitle = v.findViewById(R.id.txtViewFocusTitle);
            // The title view is hidden when the banner has no title, leaving only the image.
            if (!TextUtils.isEmpty(dataSource.getTitle())) {
                txtViewTitle.setText(dataSource.getTitle());
            }else{
                txtViewTitle.setVisibility(View.GONE);
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so removing it clears exactly
            // that page.
            container.removeView((View) object);
        }
    }
}
