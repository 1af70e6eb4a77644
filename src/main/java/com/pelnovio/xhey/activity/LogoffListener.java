package com.pelnovio.xhey.activity;

import android.content.Intent;

import com.pelnovio.xhey.callback.ActionListener;

/**
 * When logoff has finished: closes the progress dialog and restarts the app at its launcher
 * screen in a fresh task, which closes every open screen.
 */
class LogoffListener implements ActionListener {

    final BaseActivity activity;

    LogoffListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.mApp.setLogoffListener(null);
        activity.dismissProgressDialog();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onActionIndex(int position) {
    }
}
