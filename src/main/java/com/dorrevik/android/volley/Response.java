package com.dorrevik.android.volley;

/**
 * Volley's response callbacks (only the two listener types are used).
 */
public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
