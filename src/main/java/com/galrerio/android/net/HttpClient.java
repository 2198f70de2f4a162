/*
 * Each get, post, put or delete call builds its full URL through url, which also adds the given
 * headers to the shared AsyncHttpClient. It then sends the request with a new ReplyHandler.
 * ReplyHandler passes each body, whether object, array or plain text, to the JsonResponseHandler
 * given at construction. Failures also carry an error text, and the status code reaches the
 * handler only through that text.
 */
package com.galrerio.android.net;

import android.content.Context;


import com.galrerio.android.R;
import com.galrerio.android.net.json.JsonResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one request to the API base URL + path and hands the reply to the handler on the thread
 * that made the request. The base URL is the api_base_url string, which the "booking.api.url"
 * system property overrides.
 */
public class HttpClient {
    private final Context context;
    private final JsonResponseHandler handler;
    /**
     * One client serves all requests of this instance, and a header added to it stays on it. A
     * header passed once therefore also goes out with every later request made through this
     * HttpClient.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();

    public HttpClient(Context context, JsonResponseHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    private String url(String path, HashMap<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                client.addHeader(header.getKey(), header.getValue());
            }
        }
        // The system property is read on every call, so setting it before a request points that
        // request at another server. The path is appended as given, with no separator added.
        return System.getProperty("booking.api.url", context.getString(R.string.api_base_url)) + path;
    }

    public void get(String path, RequestParams params, HashMap<String, String> headers) {
        client.get(context, url(path, headers), params, new ReplyHandler());
    }

    public void post(String path, RequestParams params, HashMap<String, String> headers) {
        client.post(context, url(path, headers), params, new ReplyHandler());
    }

    public void put(String path, RequestParams params, HashMap<String, String> headers) {
        client.put(context, url(path, headers), params, new ReplyHandler());
    }

    public void delete(String path, RequestParams params, HashMap<String, String> headers) {
        // The null is the request's own header array, so delete requests send only the headers
        // already on the client, which url adds.
        client.delete(context, url(path, headers), null, params, new ReplyHandler());
    }

    /**
     * A request of no other verb goes out as a GET.
     */
    public void request(String path, RequestParams params, HashMap<String, String> headers) {
        get(path, params, headers);
    }

    private static String errorText(int statusCode, Throwable throwable) {
        // Uses the exception's message when there is one. With no exception or no message it falls
        // back to the status code as text, so a 404 with no throwable gives "404".
        return throwable != null && throwable.getMessage() != null ? throwable.getMessage() : String.valueOf(statusCode);
    }

    private class ReplyHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            handler.onSuccess(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            handler.onSuccess(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            handler.onSuccess(responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            handler.onFailure(errorResponse, errorText(statusCode, throwable));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            handler.onFailure(errorResponse, errorText(statusCode, throwable));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            handler.onFailure(responseString, errorText(statusCode, throwable));
        }
    }
}
