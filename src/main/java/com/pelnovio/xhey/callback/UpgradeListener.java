/*
 * Single-method callback for a cancelled upgrade; it carries no data.
 */
package com.pelnovio.xhey.callback;

public interface UpgradeListener {

    public void onUpgradeCancel();
}
