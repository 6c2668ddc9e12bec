package com.valrario.soccer.loader;

import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valrario.soccer.helper.StreamManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

/**
 * Volley string request with a settable priority and manual gzip decoding on old platforms.
 */
public class AbstractLoaderTask$SupportV8StringRequest extends Request<String>
{
    private final Response.Listener<String> responseListener;

    /**
     * NORMAL until setPriority; Volley orders its queue by getPriority.
     */
    private Priority priority = Priority.NORMAL;

    public AbstractLoaderTask$SupportV8StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        this(Method.GET, url, listener, errorListener);
    }

    public AbstractLoaderTask$SupportV8StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, errorListener);
        this.responseListener = listener;
    }

    @Override
    protected void deliverResponse(String response)
    {
        responseListener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response)
    {
        String parsed = null;
        // On API level 8 and below the body is gunzipped by hand. Any IOException, such as a body
        // that is not gzip, falls back to plain decoding.
        if (Build.VERSION.SDK_INT <= 8)
        {
            try
            {
                ByteArrayInputStream bis = new ByteArrayInputStream(response.data);
                GZIPInputStream zis = new GZIPInputStream(bis);
                parsed = StreamManager.convertStreamToString(zis, true);
            }
            catch (IOException ne)
            {
            }
        }
        if (parsed == null)
        {
            try
            {
                // Uses the charset from Content-Type, or Volley's ISO-8859-1 default when none is
                // given; an unsupported charset falls back to the platform default.
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            }
            catch (UnsupportedEncodingException e)
            {
                parsed = new String(response.data);
            }
        }
        // Cache headers are still parsed, although networkRequest turns Volley's cache off.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Priority getPriority()
    {
        return priority;
    }

    public void setPriority(Priority priority)
    {
        this.priority = priority;
    }
}
