package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.view.View;

class GrabOrderActivity$6 implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
        // Opens CommonAddressActivity from the base context with no extras, so no order data goes
        // along.
        Intent intent = new Intent(activity.getBaseContext(), CommonAddressActivity.class);
        activity.startActivity(intent);
    }

    GrabOrderActivity$6(GrabOrderActivity graborderactivity)
    {
        activity = graborderactivity;
    }

    final GrabOrderActivity activity;
}
