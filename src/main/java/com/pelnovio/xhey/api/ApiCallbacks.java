package com.pelnovio.xhey.api;

/**
 * The callbacks of WebApi's requests.
 */
public class ApiCallbacks {

    /**
     * asDataObject gets the reply's data as text (JSON for objects and lists, plain text for a
     * scalar, "" for none) on a background thread. Then onSuccessResult gets its result, or
     * onFailed the error code and message, on the main thread.
     */
    public static abstract class ResultCallback<T> {

        public abstract T asDataObject(String data);

        public abstract void onSuccessResult(T result);

        public abstract void onFailed(String code, String message);
    }

    public static abstract class ResponseCallback<T> extends ResultCallback<T> {
    }
}
