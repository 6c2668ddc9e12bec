package com.valrario.soccer.loader;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a mail through the Mailgun messages API: a form POST of the params (from, to, subject,
 * html, ...) with the same Basic authorization as the feedback mail. The answer is the response
 * text.
 */
public class MailGunRequest extends Request<String> {

    private static final String URL = "https://api.mailgun.net/v2/mail.example/messages";
    private static final String API_KEY = "api:YOUR_MAILGUN_API_KEY";

    private final Map<String, String> params;
    private final Response.Listener<String> responseListener;

    public MailGunRequest(Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, URL, errorListener);
        this.params = params;
        this.responseListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        // NO_WRAP keeps the Base64 text on one line, because a line break would corrupt the header.
        headers.put("Authorization", "Basic " + Base64.encodeToString(API_KEY.getBytes(), Base64.NO_WRAP));
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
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
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
