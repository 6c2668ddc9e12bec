/*
 * Adapts Apache HttpClient's SSLSocketFactory so that both createSocket overloads come from a JSSE
 * SSLContext's socket factory. That context is either built from a given trust store or passed in
 * ready-made.
 */
package com.valrario.soccer.data;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory {
    /**
     * The initializer runs before either constructor body; the SSLContext constructor replaces it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null or empty store passes null, which makes the factory use the platform's default
        // trust store.
        tmf.init(truststore != null && truststore.size() > 0 ? truststore : null);
        // No key managers are given, so no client certificate is offered.
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    public MySSLSocketFactory(SSLContext context) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
        // The cast picks the KeyStore constructor for the null argument.
        super((KeyStore) null);
        sslContext = context;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Wraps an already-connected socket, such as one tunnelled through a proxy, in TLS.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

}
