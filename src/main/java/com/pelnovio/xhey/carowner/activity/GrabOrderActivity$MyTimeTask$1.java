package com.pelnovio.xhey.carowner.activity;

class GrabOrderActivity$MyTimeTask$1
    implements Runnable
{

    public void run()
    {
        // Show the remaining time in whole seconds
        task.activity.mTxtViewGrabTimer.setText(String.valueOf(Math.round(left) / 1000));
    }

    GrabOrderActivity$MyTimeTask$1(GrabOrderActivity.MyTimeTask mytimetask, long l)
    {
        task = mytimetask;
        left = l;
    }

    final GrabOrderActivity.MyTimeTask task;
    /**
     * Remaining time in milliseconds; 4500 displays as 4, since division by 1000 drops the
     * fraction.
     */
    final long left;
}
