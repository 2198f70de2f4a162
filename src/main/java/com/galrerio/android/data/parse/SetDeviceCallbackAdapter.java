/*
 * Reports a set-device call as true whenever the request succeeds, without reading the response
 * body; failures reach the listener's error method unchanged.
 */
package com.galrerio.android.data.parse;

final class SetDeviceCallbackAdapter implements ResultCallback {

    final StatusCallback callback;

    SetDeviceCallbackAdapter(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        callback.onResult(true);
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.error(errorMessage, errorData);
    }
}
