/*
 * A Volley request that decodes the response body as text and passes it to a single listener. The
 * shorter constructors default to GET, and the first of them also supplies an empty parameter map.
 */
package com.valrario.soccer.loader;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class StringRequest extends Request<String> {

    private Map<String, String> params;
    private final Response.Listener<String> responseListener;

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, new HashMap<String, String>(), listener, errorListener);
    }

    public StringRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, params, listener, errorListener);
    }

    public StringRequest(int method, String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseListener = listener;
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley writes these params as a form body only for POST and PUT; a GET sends none of
        // them.
        return params;
    }

    @Override
    protected void deliverResponse(String response) {
        responseListener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset is taken from the Content-Type header; Volley's parser falls back to
            // ISO-8859-1 when the header names none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If the named charset is unsupported, the bytes are decoded with the platform default
            // charset instead.
            parsed = new String(response.data);
        }
        // Cache headers are still parsed into the cache entry, although callers can turn caching
        // off for each request.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

}
