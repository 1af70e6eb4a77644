package com.pelnovio.xhey.carowner.activity;

import android.view.View;

class GrabOrderActivity$5 implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
        // Grabs only when checkUserFullInfo() passes and an order is loaded; otherwise the click
        // does nothing.
        if(activity.checkUserFullInfo() && activity.mOrderInfo != null)
            activity.doGrabOrder(activity.mOrderInfo);
    }

    GrabOrderActivity$5(GrabOrderActivity graborderactivity)
    {
        activity = graborderactivity;
    }

    final GrabOrderActivity activity;
}
