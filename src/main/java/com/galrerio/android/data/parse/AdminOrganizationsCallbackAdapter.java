/*
 * Turns a response body into a yes/no status: on success the listener gets whether
 * ResponseParser.hasData finds data in the content, and failures are forwarded unchanged.
 */
package com.galrerio.android.data.parse;

final class AdminOrganizationsCallbackAdapter implements ResultCallback {

    final StatusCallback callback;

    AdminOrganizationsCallbackAdapter(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        callback.onResult(ResponseParser.hasData(content));
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.error(errorMessage, errorData);
    }
}
