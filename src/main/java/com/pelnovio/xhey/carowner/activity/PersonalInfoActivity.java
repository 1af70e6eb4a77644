/*
 * Shows the CarOwnerInfo that mApp holds and lets the user change the name, the avatar or the
 * driver-licence photo. Each change is made on a fresh clone of the profile in mApp. The clone is
 * passed to CarInfoActivity.postProfile with ACTION_POST_USERINFO. A photo change runs in this
 * order: PictureClickListener records mPicTarget, PhotoHelper asks for the source, and
 * onActivityResult decodes the result. It then stores it through outputBitmap and chooses the
 * field by comparing mPicTarget with the avatar view. The name goes through a reused InputDialog
 * instead.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.service.BGService;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.picker.BaseListPicker;
import com.pelnovio.xhey.picker.InputDialog;

/**
 * The driver's own data: phone, name, head picture and driver-licence photo. Each edit is stored
 * in the cached profile and sent to BGService, which uploads it. With the action "new.man" (first
 * login) a button leads on to the car data.
 */
public class PersonalInfoActivity extends BaseActivity {

    /**
     * Read once, only to fill the screen; each edit clones mApp's profile again rather than this
     * snapshot.
     */
    private CarOwnerInfo mUserInfo;
    private TextView mTxtViewNick;
    private ImageView mImgViewAvatar;
    private ImageView mImgViewDriveLicence;
    /**
     * Built once and reused; each open prefills it with the name currently shown.
     */
    private InputDialog mNickInputWindow;
    private PhotoHelper mPhotoHelper;
    /** The picture the next photo is for: the avatar or the driver licence. */
    private ImageView mPicTarget;

    @Override
    protected void onInitData() {
        mUserInfo = mApp.getData(CarOwnerInfo.class);
        mPhotoHelper = new PhotoHelper(this);
    }

    @Override
    protected void onCreateUI() {
        setContentView(R.layout.personal_info_driver);
        setTitle(R.string.personal_info);
        ((TextView) findViewById(R.id.txtViewPhone)).setText(mUserInfo.getMobile());
        mTxtViewNick = findViewById(R.id.txtViewNick);
        mTxtViewNick.setText(mUserInfo.getMemberName());
        mImgViewAvatar = findViewById(R.id.imgViewAvatar);
        mImgViewDriveLicence = findViewById(R.id.imgViewDriveLicence);
        // With no head picture, no display call is made, so the view keeps its layout image.
        if (!TextUtils.isEmpty(mUserInfo.getHeadPic())) {
            mFinalBitmap.display(mImgViewAvatar, wrapImageUrl(mUserInfo.getHeadPic()), mApp.defaultAvatar,
                    mApp.defaultAvatar);
        }
        if (!TextUtils.isEmpty(mUserInfo.getDriverLicensePic())) {
            // No fallback images are given here, unlike the avatar.
            mFinalBitmap.display(mImgViewDriveLicence, wrapImageUrl(mUserInfo.getDriverLicensePic()));
        }

        mNickInputWindow = new InputDialog(this);
        mNickInputWindow.setMessage(getString(R.string.input_real_name_hint));
        mNickInputWindow.setListener(new BaseListPicker.OnSelectListener() {
            @Override
            public void onSelect(View parent, Object item) {
                // Trimmed, so whitespace-only input such as "  " becomes "" and is ignored without
                // posting anything.
                String name = ((String) item).trim();
                if (!TextUtils.isEmpty(name)) {
                    // The shown name changes at once, before any upload result.
                    mTxtViewNick.setText(name);
                    // A clone is edited, not the cached object itself, and only the name differs
                    // from the current profile.
                    CarOwnerInfo info = mApp.getData(CarOwnerInfo.class).clone();
                    info.setMemberName(name);
                    CarInfoActivity.postProfile(PersonalInfoActivity.this, BGService.ACTION_POST_USERINFO, info);
                }
            }
        });
        findViewById(R.id.viewGrpNick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNickInputWindow.setText(mTxtViewNick.getText().toString());
                mNickInputWindow.show();
            }
        });
        // Both picture rows share the listener class and differ only in the view they target.
        findViewById(R.id.viewGrpAvatar).setOnClickListener(new PictureClickListener(mImgViewAvatar));
        findViewById(R.id.viewGrpDriveLicence).setOnClickListener(new PictureClickListener(mImgViewDriveLicence));

        CarInfoActivity.showNextButton(this, new Intent(this, CarInfoActivity.class)
                .setAction(CarLicenceActivity.ACTION_FIRST_REGISTER));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null for a cancel, another request code or an unreadable pick, so unrelated results are
        // ignored.
        Bitmap bitmap = mPhotoHelper.getPickedPicture(requestCode, resultCode, data);
        if (bitmap != null) {
            // The profile records the string that outputBitmap returns, not PhotoHelper's file.
            String path = outputBitmap(bitmap);
            mPicTarget.setImageBitmap(bitmap);
            CarOwnerInfo info = mApp.getData(CarOwnerInfo.class).clone();
            // Compared by identity; any target other than the avatar view is treated as the driver
            // licence.
            if (mPicTarget == mImgViewAvatar) {
                info.setHeadPic(path);
            } else {
                info.setDriverLicensePic(path);
            }
            CarInfoActivity.postProfile(this, BGService.ACTION_POST_USERINFO, info);
        }
    }

    /**
     * Takes a new photo for the picture.
     */
    class PictureClickListener implements View.OnClickListener {
        final ImageView target;

        PictureClickListener(ImageView target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            // Recorded before the dialog opens because the photo comes back later in
            // onActivityResult, which needs to know the field.
            mPicTarget = target;
            mPhotoHelper.showSourceDialog();
        }
    }
}
