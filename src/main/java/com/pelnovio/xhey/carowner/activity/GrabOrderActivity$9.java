package com.pelnovio.xhey.carowner.activity;

import android.view.View;

class GrabOrderActivity$9 implements android.view.View.OnClickListener
{

    /**
     * Clicks reach this listener but nothing happens; it only holds the activity.
     */
    public void onClick(View v)
    {
    }

    GrabOrderActivity$9(GrabOrderActivity graborderactivity)
    {
        activity = graborderactivity;
    }

    final GrabOrderActivity activity;
}
