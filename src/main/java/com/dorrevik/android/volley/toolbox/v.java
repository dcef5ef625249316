package com.dorrevik.android.volley.toolbox;

import com.dorrevik.android.volley.Response;

/**
 * The same request as {@link StringRequest} under its other name.
 */
public class v extends StringRequest {

    public v(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, byte method) {
        super(url, listener, errorListener, method);
    }
}
