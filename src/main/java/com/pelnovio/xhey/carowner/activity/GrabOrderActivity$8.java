package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.view.View;

class GrabOrderActivity$8 implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
        // Opens PersonalInfoActivity from the base context; no extras are added, so it gets no
        // order data.
        Intent intent = new Intent(activity.getBaseContext(), PersonalInfoActivity.class);
        activity.startActivity(intent);
    }

    GrabOrderActivity$8(GrabOrderActivity graborderactivity)
    {
        activity = graborderactivity;
    }

    final GrabOrderActivity activity;
}
