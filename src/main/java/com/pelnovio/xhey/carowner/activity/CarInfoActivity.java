/*
 * Shows the driver's car from the cached CarOwnerInfo profile and keeps a CarInfo copy of it in
 * mCarInfo. Every edit goes through doPosUserInfo, which copies the one changed field into a clone
 * of the cached profile, stores that clone and starts BGService with it. Pickers, the capacity
 * dialog and PhotoHelper report back through listener objects. The plate and photo screens answer
 * through onActivityResult. postProfile and showNextButton are static and take the activity as a
 * parameter.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovio.util.JsonUtils;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.service.BGService;
import com.pelnovio.xhey.entity.CarInfo;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.DataDic;
import com.pelnovio.xhey.picker.BaseListPicker;
import com.pelnovio.xhey.picker.CarBrandPicker;
import com.pelnovio.xhey.picker.CarLengthPicker;
import com.pelnovio.xhey.picker.CarTypePicker;
import com.pelnovio.xhey.picker.InputDialog;
import com.pelnovio.xhey.picker.YearPicker;

import java.io.File;

/**
 * The driver's car: plate, type, capacity, length, brand, purchase year and the driving-licence
 * photo. The rows open their pickers (the listener classes beside this one), and each edit is
 * stored in the cached profile and sent to BGService, which uploads it. An audited car
 * (isAudit "1") is read-only. With the action "new.man" (first login) a button leads on to the
 * home screen.
 */
public class CarInfoActivity extends BaseActivity {

    /** Request code of the editable preview of the driving-licence photo. */
    static final int REQUEST_PREVIEW = 204;

    /**
     * The field an edit changes.
     */
    enum EditModel {
        /**
         * doPosUserInfo switches on these values to choose which fields to copy; CAR_LICENCE
         * copies two fields, the province and the number.
         */
        CAR_LICENCE, CAR_TYPE, CAR_CAPACITY, CAR_LENGTH, CAR_BRAND, BUY_DATE, DRIVING_LICENSE_PIC
    }

    /** The car as the pickers and the plate screen see it; follows the cached profile. */
    CarInfo mCarInfo;
    /**
     * showCarInfo fills these rows once from the cached profile, and the buy-date picker below
     * also writes its row.
     */
    TextView mTxtViewCarLicence;
    TextView mTxtViewCarType;
    TextView mTxtViewCarryCapacity;
    TextView mTxtViewCarLenght;
    TextView mTxtViewCarBrand;
    TextView mTxtViewCarBuyDate;
    ImageView mImgViewCarLicence;
    /**
     * Each picker is created in onCreateUI with its own select listener.
     */
    CarTypePicker mCarTypePickerWindow;
    CarBrandPicker mCarBrandPickerWindow;
    CarLengthPicker mCarLengthPickerWindow;
    YearPicker mBuyDatePickerWindow;
    InputDialog mTextEditPopWindowForCapacity;
    /** The driving-licence photo picked here, kept as a local file. */
    String mStrCarLicenceFilePath;
    /**
     * onActivityResult sets these to the file the camera or gallery returned, then posts the
     * runnable that reads them.
     */
    File mFileCamera;
    File mFileSelect;
    private PhotoHelper mPhotoHelper;

    @Override
    protected void onInitData() {
        // mCarInfo starts from the cached profile and is rebuilt after every edit, so audit checks
        // see the latest data.
        mCarInfo = toCarInfo(mApp.getData(CarOwnerInfo.class));
        mPhotoHelper = new PhotoHelper(this);
    }

    @Override
    protected void onCreateUI() {
        setContentView(R.layout.car_info);
        setTitle(R.string.my_car_info);
        mTxtViewCarLicence = findViewById(R.id.txtViewCarLicence);
        mTxtViewCarType = findViewById(R.id.txtViewCarType);
        mTxtViewCarryCapacity = findViewById(R.id.txtViewCarryCap);
        mTxtViewCarLenght = findViewById(R.id.txtViewCarLength);
        mTxtViewCarBrand = findViewById(R.id.txtViewCarBrand);
        mTxtViewCarBuyDate = findViewById(R.id.txtViewCarBuyDate);
        mImgViewCarLicence = findViewById(R.id.imgViewCarLicence);

        mCarTypePickerWindow = new CarTypePicker(this);
        mCarTypePickerWindow.setOnSelectListener(new CarTypeSelectListener(this));
        mCarBrandPickerWindow = new CarBrandPicker(this);
        mCarBrandPickerWindow.setOnSelectListener(new CarBrandSelectListener(this));
        mCarLengthPickerWindow = new CarLengthPicker(this);
        mCarLengthPickerWindow.setOnSelectListener(new CarLengthSelectListener(this));
        mBuyDatePickerWindow = new YearPicker(this);
        // The chosen year is shown at once and its hint cleared, so an empty hint does not linger
        // beside the text.
        mBuyDatePickerWindow.setOnSelectListener(new BaseListPicker.OnSelectListener() {
            @Override
            public void onSelect(View parent, Object item) {
                mTxtViewCarBuyDate.setText((String) item);
                mTxtViewCarBuyDate.setHint("");
                // A fresh CarOwnerInfo carries only the buy date; for BUY_DATE, doPosUserInfo
                // reads nothing else from it.
                CarOwnerInfo carOwnerInfo = new CarOwnerInfo();
                carOwnerInfo.setBuyDate((String) item);
                doPosUserInfo(EditModel.BUY_DATE, carOwnerInfo);
            }
        });
        mTextEditPopWindowForCapacity = new InputDialog(this);
        mTextEditPopWindowForCapacity.setMessage(getString(R.string.car_carry_capacity_hint));
        // The decimal flag allows values such as 2.5; without TYPE_NUMBER_FLAG_SIGNED a minus sign
        // cannot be typed.
        mTextEditPopWindowForCapacity.getInputField().setInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mTextEditPopWindowForCapacity.setListener(new CarCapacitySelectListener(this));

        findViewById(R.id.viewGrpCarLicence).setOnClickListener(new CarLicenceClickListener(this));
        findViewById(R.id.viewGrpCarType).setOnClickListener(new CarTypeClickListener(this));
        mTxtViewCarType.setOnClickListener(new CarTypeWindowClickListener(this));
        findViewById(R.id.viewGrpCarCapacity).setOnClickListener(new CarCapacityClickListener(this));
        // Length and brand share PickerClickListener and its audit check; the other rows have
        // their own listeners.
        findViewById(R.id.viewGrpCarLength).setOnClickListener(new PickerClickListener(mCarLengthPickerWindow));
        findViewById(R.id.viewGrpCarBrand).setOnClickListener(new PickerClickListener(mCarBrandPickerWindow));
        findViewById(R.id.viewGrpBuyDate).setOnClickListener(new BuyDateClickListener(this));
        mImgViewCarLicence.setOnClickListener(new CarLicenceImageClickListener(this));

        // The button appears only in the first-login flow, and there it leads to MainActivity.
        showNextButton(this, new Intent(this, MainActivity.class));
        // Rows are filled from the cached profile itself, not from mCarInfo.
        showCarInfo(mApp.getData(CarOwnerInfo.class));
    }

    private void showCarInfo(CarOwnerInfo info) {
        // The plate shows only when a number exists, with the province prepended; province "A" and
        // number "12345" show as "A12345".
        if (!TextUtils.isEmpty(info.getCarLicenceNo())) {
            mTxtViewCarLicence.setText(info.getCarNoProvince() + info.getCarLicenceNo());
        }
        // An unknown code shows as the raw code.
        mTxtViewCarType.setText(dictName("CarType", info.getCarType()));
        mTxtViewCarBrand.setText(dictName("CarBrand", info.getCarBrand()));
        // Load and length get their unit appended only when they are non-empty, so an empty field
        // never shows a bare unit.
        if (!TextUtils.isEmpty(info.getLoad())) {
            mTxtViewCarryCapacity.setText(info.getLoad() + getString(R.string.unit_ton));
        }
        if (!TextUtils.isEmpty(info.getCarLength())) {
            mTxtViewCarLenght.setText(info.getCarLength() + getString(R.string.unit_meter));
        }
        // The buy date is set without a check, so an empty value leaves the row blank and its hint
        // visible.
        mTxtViewCarBuyDate.setText(info.getBuyDate());
        if (!TextUtils.isEmpty(info.getDrivingLicensePic())) {
            // The stored picture value passes through wrapImageUrl before mFinalBitmap loads it
            // into the view.
            mFinalBitmap.display(mImgViewCarLicence, wrapImageUrl(info.getDrivingLicensePic()));
        }
    }

    /**
     * The name of a dictionary code; an unknown code shows as it is.
     */
    private String dictName(String category, String code) {
        DataDic dic = ConfigHelper.getDataDic(this, category, code);
        // With no dictionary entry the code itself is returned, even when it is null.
        return dic == null ? code : dic.getName();
    }

    /**
     * Asks camera or gallery for the driving-licence photo.
     */
    void showPicPickerWindow() {
        mPhotoHelper.showSourceDialog();
    }

    /**
     * Keeps the photo in the file, scaled down, as the driving-licence picture and sends it.
     */
    void handlePickedImage(String path) {
        Bitmap bitmap = PhotoHelper.decode(new File(path));
        // If decoding fails, nothing is written, shown or posted.
        if (bitmap == null) return;
        // The path returned by outputBitmap is what gets posted, not the path the photo was picked
        // from.
        mStrCarLicenceFilePath = outputBitmap(bitmap);
        mImgViewCarLicence.setImageBitmap(bitmap);
        CarOwnerInfo carOwnerInfo = new CarOwnerInfo();
        carOwnerInfo.setDrivingLicensePic(mStrCarLicenceFilePath);
        doPosUserInfo(EditModel.DRIVING_LICENSE_PIC, carOwnerInfo);
    }

    /**
     * Copies the edited field of info into the cached profile and sends the profile to BGService
     * to be uploaded.
     */
    void doPosUserInfo(EditModel model, CarOwnerInfo info) {
        // The edit goes into the result of clone(), which postProfile then makes the cached
        // profile.
        CarOwnerInfo owner = mApp.getData(CarOwnerInfo.class).clone();
        switch (model) {
            case CAR_LICENCE:
                owner.setCarNoProvince(info.getCarNoProvince());
                owner.setCarLicenceNo(info.getCarLicenceNo());
                break;
            case CAR_TYPE:
                owner.setCarType(info.getCarType());
                break;
            case CAR_CAPACITY:
                owner.setLoad(info.getLoad());
                break;
            case CAR_LENGTH:
                owner.setCarLength(info.getCarLength());
                break;
            case CAR_BRAND:
                owner.setCarBrand(info.getCarBrand());
                break;
            case BUY_DATE:
                owner.setBuyDate(info.getBuyDate());
                break;
            case DRIVING_LICENSE_PIC:
                owner.setDrivingLicensePic(info.getDrivingLicensePic());
                break;
        }
        // postProfile runs before mCarInfo is rebuilt from the same owner, so the cache and
        // mCarInfo agree afterwards.
        postProfile(this, BGService.ACTION_POST_CARINFO, owner);
        mCarInfo = toCarInfo(owner);
    }

    /**
     * Makes owner the cached profile and has BGService upload it with the action.
     */
    static void postProfile(BaseActivity activity, String action, CarOwnerInfo owner) {
        // The cache is replaced before the service is started, so reads of the cache see the edit
        // before BGService handles the intent.
        activity.mApp.putData(owner);
        Intent intent = new Intent(activity, BGService.class);
        intent.setAction(action);
        intent.putExtra(BGService.EXTRA_DATA, owner);
        activity.startService(intent);
    }

    /**
     * In the first-login flow (action "new.man") shows the screen's button that goes on to next.
     */
    static void showNextButton(final BaseActivity activity, final Intent next) {
        // The action of the given activity's own intent decides; any other action, including none,
        // leaves the button hidden.
        if (CarLicenceActivity.ACTION_FIRST_REGISTER.equals(activity.getIntent().getAction())) {
            View btnConfirm = activity.findViewById(R.id.btnConfirm);
            btnConfirm.setVisibility(View.VISIBLE);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(next);
                    // finish() removes this screen, so Back from next does not return to it.
                    activity.finish();
                }
            });
        }
    }

    private static CarInfo toCarInfo(CarOwnerInfo owner) {
        // The JSON round trip copies the fields whose names match between the two classes.
        return JsonUtils.fromJson(CarInfo.class, JsonUtils.toJson(owner));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both photo branches need a non-null file from getPicked, and the image work is posted to
        // mHandler instead of running here.
        File picked = mPhotoHelper.getPicked(requestCode, resultCode, data);
        if (requestCode == PhotoHelper.REQUEST_CAMERA && picked != null) {
            mFileCamera = picked;
            mHandler.post(new CameraImageRunnable(this));
        } else if (requestCode == PhotoHelper.REQUEST_ALBUM && picked != null) {
            mFileSelect = picked;
            mHandler.post(new SelectedImageRunnable(this));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PREVIEW) {
            // The preview's change button: take another photo.
            showPicPickerWindow();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // The plate from CarLicenceActivity.
            CarOwnerInfo licence = (CarOwnerInfo) data.getSerializableExtra(EXTRA);
            mTxtViewCarLicence.setText(licence.getCarNoProvince() + licence.getCarLicenceNo());
            // The returned CarOwnerInfo holds both province and number, which are the two fields
            // CAR_LICENCE copies.
            doPosUserInfo(EditModel.CAR_LICENCE, licence);
        }
    }

    /**
     * Opens a picker unless the car is audited.
     */
    class PickerClickListener implements View.OnClickListener {
        /**
         * This is the picker to open on click; one listener object serves exactly one picker.
         */
        final BaseListPicker<?> picker;

        PickerClickListener(BaseListPicker<?> picker) {
            this.picker = picker;
        }

        @Override
        public void onClick(View v) {
            // Only "1" counts as audited; any other value, null included, opens the picker.
            if (!"1".equals(mCarInfo.getIsAudit())) {
                picker.show();
            }
        }
    }
}
