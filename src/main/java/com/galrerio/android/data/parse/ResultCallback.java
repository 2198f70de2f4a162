package com.galrerio.android.data.parse;

/**
 * This callback is used to return the result of a request to the server
 *
 */
public interface ResultCallback {
    /**
     * success
     *
     * @param responseData response data as text
     */
    void onSuccess(String responseData);

    /**
     * failure
     *
     * @param errorMessage error response or text
     * @param errorData    error details
     **/
     void onFailure(String errorMessage, String errorData);
}
