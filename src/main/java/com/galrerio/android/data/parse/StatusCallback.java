package com.galrerio.android.data.parse;

/**
 * This callback is used to return the result operation server setting the input data
 *
 */
public interface StatusCallback {

    /**
     * It returns the result setting operation
     *
     * @param result
     */
    void onResult(boolean result);

    /**
     * It sends an error encountered during the operation setting the return callback
     *
     * @param errorMessage
     * @param errorData
     */
    void error(String errorMessage, String errorData);
}
