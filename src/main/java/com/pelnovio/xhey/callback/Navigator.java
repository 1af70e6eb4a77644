/*
 * Contract for opening a screen by class, optionally with a Bundle of extras.
 */
package com.pelnovio.xhey.callback;

import android.os.Bundle;

public interface Navigator {

    public void navigateWithExtras(Class<?> cls, Bundle extras, boolean sure);

    public void navigate(Class<?> cls, boolean sure);
}
