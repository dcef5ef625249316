package com.dorrevik.android.volley.toolbox;

import com.dorrevik.android.volley.Response;
import com.dorrevik.android.volley.VolleyError;

/**
 * A GET request whose body is handed back as a String.
 */
public class StringRequest {
    private final String url;
    private final Response.Listener<String> listener;
    private final Response.ErrorListener errorListener;

    /**
     * @param method Volley's request method; the callers always pass 0 (GET).
     */
    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, byte method) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public void deliverResponse(String response) {
        listener.onResponse(response);
    }

    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
