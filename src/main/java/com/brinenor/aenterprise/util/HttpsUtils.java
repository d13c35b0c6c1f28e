/*
 * Builds a TLS socket factory and its matching X509 trust manager in one call, for clients that
 * need both. Given certificates go into an empty in-memory key store, and the trust manager
 * factory reads that store. With a BKS file and a password, a key manager factory supplies a
 * client key. Both kinds of manager feed one SSLContext, whose socket factory is returned.
 */
package com.brinenor.aenterprise.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the TLS settings of the app's HTTP clients: the given server certificates are trusted
 * (the platform's own when none are given), and a client key from a BKS file is offered when one
 * is given.
 */
public class HttpsUtils {

    /**
     * Both fields are filled by getSslSocketFactory from the same trust store, so the factory and
     * the manager agree.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore trustStore = null;
            if (certificates != null) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null makes an empty store, so only the given certificates are
                // trusted, under the aliases "0", "1", and so on by array index.
                trustStore.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    trustStore.setCertificateEntry(Integer.toString(i), factory.generateCertificate(certificates[i]));
                    certificates[i].close();
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null store (no certificates given) makes the factory use the platform's default
            // trust anchors.
            tmf.init(trustStore);
            KeyManager[] keyManagers = null;
            // Both values are needed, since the password opens the BKS store and also unlocks its
            // key.
            if (bksFile != null && password != null) {
                KeyStore clientKey = KeyStore.getInstance("BKS");
                clientKey.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientKey, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            SSLParams params = new SSLParams();
            // If the factory returns several X509 managers, the last one is kept.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    params.trustManager = (X509TrustManager) tm;
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{params.trustManager}, null);
            params.sSLSocketFactory = sslContext.getSocketFactory();
            return params;
        } catch (Exception e) {
            // Any failure, such as a bad certificate, a wrong password or a missing algorithm,
            // surfaces as an unchecked exception carrying the cause.
            throw new IllegalStateException(e);
        }
    }
}
