package com.pelnovio.xhey.activity;

import com.pelnovio.util.DataSource;
import com.pelnovio.xhey.BaseApplication.AppEvent;
import com.pelnovio.xhey.entity.GoodsOrderInfo;

/**
 * The application events every screen listens to. Only the started screen answers: a frozen
 * account gets the forced-quit dialog, an order no driver took gets the raise-price dialog.
 */
class DataSourceListener implements DataSource.DataSourceRegistry<AppEvent, Object> {

    final BaseActivity activity;

    DataSourceListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(AppEvent key, Object value) {
        if (!activity.isTopActivity) return;
        switch (key) {
            case userfrozen:
                activity.showFoceQuitAlertDlg();
                break;
            case zeroGrabAlert:
                activity.showIsAddPriceAlertDlg((GoodsOrderInfo) value);
                break;
            default:
                break;
        }
    }
}
