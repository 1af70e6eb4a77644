/*
 * Click handler that, for car info not audited, starts CarLicenceActivity for a result with
 * request code 100, passing the current car info under the "extra_data" key.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.view.View;

class CarLicenceClickListener implements View.OnClickListener {
    final CarInfoActivity activity;

    CarLicenceClickListener( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果已经审核则不能修改
        if (!"1".equals(activity.mCarInfo.getIsAudit())) {
            Intent intent = new Intent(activity.getBaseContext(), CarLicenceActivity.class);
            intent.putExtra("extra_data", activity.mCarInfo);
            // The result comes back through this activity's onActivityResult with request code
            // 100.
            activity.startActivityForResult(intent, 100);
        }
    }
}
