/*
 * Lazily creates one process-wide Volley request queue. The method is synchronized so that
 * concurrent first calls create only one queue.
 */
package com.valrario.soccer.helper;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
    private static RequestQueue requestQueue;

    public synchronized static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        return requestQueue;
    }
}
