/*
 * Funnels every form of JsonResponseHandler result, whether plain text, JSONArray or JSONObject,
 * into one text-based ResultCallback, so downstream adapters always parse a single string
 * regardless of how the HTTP layer decoded the body.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.net.json.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class JsonCallbackAdapter implements JsonResponseHandler {

    final ResultCallback callback;

    JsonCallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        callback.onSuccess(content);
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.onFailure(errorMessage, errorData);
    }

    //JSONARRAY
    @Override
    public void onSuccess(JSONArray response) {
        // Structured responses are turned back into their JSON text so every adapter parses the
        // same way.
        callback.onSuccess(response.toString());
    }

    @Override
    public void onFailure(JSONArray response, String errorMessage) {
        // A null JSON body becomes a null string here instead of being serialized, so the failure
        // still reaches the callback.
        String responseData = null;
        if (response != null) responseData = response.toString();
        callback.onFailure(responseData, errorMessage);

    }

    //JSONObject
    @Override
    public void onSuccess(JSONObject response) {
        callback.onSuccess(response.toString());
    }

    @Override
    public void onFailure(JSONObject response, String errorMessage) {
        String responseData = null;
        if (response != null) responseData = response.toString();
        callback.onFailure(responseData, errorMessage);
    }
}
