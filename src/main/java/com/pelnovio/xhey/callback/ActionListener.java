/*
 * Callback with one plain action and one action for a list position.
 */
package com.pelnovio.xhey.callback;

public interface ActionListener {

    public void onAction();

    public void onActionIndex(int position);
}
