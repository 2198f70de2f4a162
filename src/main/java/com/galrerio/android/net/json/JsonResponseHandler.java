package com.galrerio.android.net.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the reply of an HttpClient request, by the kind of its body.
 */
public interface JsonResponseHandler {
    void onSuccess(String content);

    void onFailure(String errorMessage, String errorData);

    void onSuccess(JSONArray response);

    void onFailure(JSONArray response, String errorMessage);

    void onSuccess(JSONObject response);

    void onFailure(JSONObject response, String errorMessage);
}
