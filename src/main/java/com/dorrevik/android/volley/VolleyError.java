/*
 * Carries the exception that made a request fail to the ErrorListener.
 */
package com.dorrevik.android.volley;

public class VolleyError extends Exception {
    private static final long serialVersionUID = 1L;

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
