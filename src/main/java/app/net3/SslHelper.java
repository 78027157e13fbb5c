/*
 * Builds TLS socket factories, contexts and trust managers. It uses a client key store from the
 * app assets, the default trust manager from SslUtils, or a certificate file from the assets. Each
 * method catches the checked exceptions it lists, prints their stack trace and returns null, so
 * callers must check the result. ApiClients uses createDefaultSocketFactory for every client that
 * sets its own socket factory. The methods that read assets through StatisticLogger.appContext
 * need that context set before they are called.
 */
package app.net3;

import android.content.Context;

import app.ads.StatisticLogger;
import app.net.SslUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class SslHelper {
    /**
     * The same password both opens the key store and recovers its private key.
     */
    public static final String keyStorePassword = "<keystore-password>";
    public static final String sslProtocol = "TLS";
    public static final String keyManagerAlgorithm = "X509";
    public static final String keyStoreType = "BKS";
    public static final String clientKeyStoreFile = "client.bks";

    /**
     * Loads the client key store from assets so its key managers can present a client certificate,
     * while server certificates are checked by SslUtils.defaultTrustManager. Returns null if
     * loading or setup throws.
     */
    public static SSLSocketFactory createClientSocketFactory(Context context) {
        SSLSocketFactory socketFactory = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            InputStream keyIs = context.getAssets().open(clientKeyStoreFile);
            KeyManagerFactory keyFac;
            try {
                // The finally block closes the asset stream even when load or key manager setup
                // fails; the exception is then handled by the outer catches.
                keyStore.load(keyIs, keyStorePassword.toCharArray());

                keyFac = KeyManagerFactory.getInstance(keyManagerAlgorithm);
                keyFac.init(keyStore, keyStorePassword.toCharArray());
            } finally {
                keyIs.close();
            }

            TrustManager[] trustManager = new TrustManager[]{SslUtils.defaultTrustManager};

            SSLContext sslContext = SSLContext.getInstance(sslProtocol);
            // A fresh SecureRandom seeds each context; the key managers come from the store loaded
            // above.
            sslContext.init(keyFac.getKeyManagers(), trustManager, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return socketFactory;
    }

    /**
     * Uses no key managers, so no client certificate is offered; servers are checked only by
     * SslUtils.defaultTrustManager. Any exception leads to a null return, which ApiClients passes
     * straight to sslSocketFactory.
     */
    public static SSLSocketFactory createDefaultSocketFactory() {
        try {
            final TrustManager[] trustManagers = new TrustManager[]{SslUtils.defaultTrustManager};
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a context that trusts only the certificate read from server.cer.
     */
    public static SSLContext createServerSslContext() {
        InputStream ins = null;
        try {
            ins = StatisticLogger.appContext.getAssets().open("server.cer");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty key store, so the certificate added below is its only
            // trusted entry.
            keystore.load(null);
            keystore.setCertificateEntry(Integer.toString(0), certificateFactory.generateCertificate(ins));
            SSLContext sslContext = SSLContext.getInstance(sslProtocol);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keystore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // The finally block closes the asset stream on both the success and the failure path.
            return sslContext;
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } finally {
            if (null != ins) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Same trust setup as createServerSslContext, but from serverlinux.cer, and it returns the
     * trust managers instead of a context.
     */
    public static TrustManager[] loadServerTrustManagers() {
        TrustManager[] trustAllCerts = null;
        InputStream ins = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            ins = StatisticLogger.appContext.getAssets().open("serverlinux.cer");
            Certificate certificate = certificateFactory.generateCertificate(ins);

            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            keystore.load(null,null);
            // The certificate becomes the only entry in a freshly emptied key store.
            keystore.setCertificateEntry("",certificate);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keystore);
            trustAllCerts = trustManagerFactory.getTrustManagers();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (null != ins) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when any of the caught exceptions occurred; otherwise the factory's trust managers
        // for that one certificate.
        return trustAllCerts;
    }
}
