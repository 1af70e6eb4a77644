/*
 * Callback that delivers an int, double or String value, or reports a changed code, as with the
 * two code constants.
 */
package com.pelnovio.xhey.callback;

public interface ValueCallback {

    public static final int CODE_FIRST = 100;
    public static final int CODE_SECOND = 101;

    public void onIntValue(int value);

    public void onDoubleValue(double value);

    public void onStringValue(String value);

    public void onCodeChanged(int code);
}
