package com.pelnovio.xhey.carowner.activity;

import android.view.View;

class GrabOrderActivity$7 implements android.view.View.OnClickListener
{

    /**
     * Clicks reach this listener but nothing happens; it only holds the activity.
     */
    public void onClick(View v)
    {
    }

    GrabOrderActivity$7(GrabOrderActivity graborderactivity)
    {
        activity = graborderactivity;
    }

    final GrabOrderActivity activity;
}
