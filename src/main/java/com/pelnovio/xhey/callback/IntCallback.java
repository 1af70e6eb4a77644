/*
 * Single-method callback that delivers one int result.
 */
package com.pelnovio.xhey.callback;

public interface IntCallback {

    public void onIntResult(int result);
}
