/*
 * Builds the settings screen, where each row either opens another screen, runs an update check or
 * changes the run mode. Logging off goes through a confirmation dialog whose message names the
 * log-off button's own text. The version row relies on mUpdateHelper, which onInitData creates.
 * The checkbox stores "idle" or "busy" under "run.model" and asks BGService to play the matching
 * sound.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelnovio.update.UpdateHelper;
import com.pelnovio.util.AppStateUtils;
import com.pelnovio.widget.MessageDialog;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.service.BGService;

public class SettingActivity extends BaseActivity {
    UpdateHelper mUpdateHelper;
    CheckBox mCheckBox;

    @Override
    public void onCreateUI() {
        this.setContentView(R.layout.setting);

        this.setTitle(R.string.more_setting);

        final TextView logoffView = findViewById(R.id.btnLogoff);
        logoffView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm message embeds the button's own text, so it follows whatever label
                // the layout gives.
                new MessageDialog.Builder(SettingActivity.this)
                        .setTheme(R.style.dialog)
                        .setMessage(getString(R.string.confirm_do_something_alert, logoffView.getText().toString()))
                        .setPositiveButton(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doLogoff();
                                // Records the log-off with event id "20" after doLogoff is called.
                                mDetectorHelper.trackEvent("20");
                            }
                        })
                        .setNegativeButton(R.string.cancel, null).show();
            }
        });

        View viewGrpFeedback = findViewById(R.id.viewGrpFeedback);
        viewGrpFeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getBaseContext(), FeedbackActivity.class);
                startActivity(it);
            }
        });
        View viewGrpHelp = findViewById(R.id.viewGrpHelp);
        viewGrpHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getBaseContext(), QuestionHelpActiviy.class);
                startActivity(it);
            }
        });
        View viewGrpVersion = findViewById(R.id.viewGrpVersion);
        viewGrpVersion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mUpdateHelper.checkUpdate();
            }
        });
        View viewGrpAbout = findViewById(R.id.viewGrpAbout);
        viewGrpAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getBaseContext(), AboutActiviy.class);
                startActivity(it);
            }
        });
        TextView txtViewVersionNo = findViewById(R.id.txtViewVersionNo);
        // Shows the app's version name with a "V" prefix.
        txtViewVersionNo.setText("V" + AppStateUtils.getVersionName(this));

        View viewGrpUseProtocol = findViewById(R.id.viewGrpUseProtocol);
        viewGrpUseProtocol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getBaseContext(), UseProtocolActivity.class);
                startActivity(it);
            }
        });

        View viewGrpCheckBox = findViewById(R.id.viewGrpCheckBox);
        viewGrpCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Makes the whole row act as the checkbox; performClick toggles it and fires the
                // listener set below.
                mCheckBox.performClick();
            }
        });
        mCheckBox = findViewById(R.id.imgViewClearPhone);

        // A missing preference defaults to "idle", and checked means idle.
        String runModel = mApp.getPreferences().getString("run.model", "idle");
        // The state is set before the listener is attached, so restoring it does not rewrite the
        // preference or play a sound.
        mCheckBox.setChecked(runModel.equals("idle"));
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean isChecked) {
                String runModel;
                if (isChecked) {
                    runModel = "idle";
                } else {
                    runModel = "busy";
                }

                // update shareprefare
                mSharePreferences.edit().putString("run.model", runModel).apply();
                // The sound played matches the mode just saved: busy when unchecked, idle when
                // checked.
                if ("busy".equals(runModel)) {
                    playSound(R.raw.run_model_busy);
                } else {
                    playSound(R.raw.run_model_idle);
                }
            }
        });
    }

    /**
     * BGService plays the sound, receiving the raw resource id in "extra.data" with the
     * "com.pelnovio.action.playsound" action.
     */
    final void playSound(int resId) {
        Intent i = new Intent(this, BGService.class);
        i.setAction("com.pelnovio.action.playsound");
        i.putExtra("extra.data", resId);
        startService(i);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onInitData() {
        // The version row's click handler calls checkUpdate on this helper, so a click before this
        // method has run would find it null.
        mUpdateHelper = new UpdateHelper(this, false, mWebApi);
    }
}
