/*
 * Request verbs that RemoteApi.execute maps onto the matching HttpClient call.
 */
package com.galrerio.android.data.parse;

public enum HttpMethod {
    POST, GET, PUT, DELETE;
}
