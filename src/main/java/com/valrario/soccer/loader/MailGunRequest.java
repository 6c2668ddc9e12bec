/*
 * Builds an authenticated POST that sends one mail through the Mailgun messages endpoint. The
 * caller's params map is handed unchanged to the StringRequest constructor, which sends it as the
 * form body. getHeaders then adds HTTP Basic authorization built from the fixed credential string,
 * and the caller's listeners receive the response text or the error.
 */
package com.valrario.soccer.loader;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a mail through the Mailgun messages API: a form POST of the params (from, to, subject,
 * html, ...) with the same Basic authorization as the feedback mail. The answer is the response
 * text.
 */
public class MailGunRequest extends StringRequest {

    private static final String URL = "https://api.mailgun.net/v2/mail.example/messages";
    private static final String API_KEY = "api:YOUR_MAILGUN_API_KEY";

    /**
     * The params are passed through unchanged, so the caller must supply every form field the
     * endpoint needs.
     */
    public MailGunRequest(Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, URL, params, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on every call, so this request sends only the Authorization header
        // and none of the base class's headers.
        Map<String, String> headers = new HashMap<String, String>();
        // NO_WRAP keeps the Base64 text on one line, because a line break would corrupt the header.
        headers.put("Authorization", "Basic " + Base64.encodeToString(API_KEY.getBytes(), Base64.NO_WRAP));
        return headers;
    }
}
