/*
 * Builds TLS socket factories, contexts and trust managers for HTTPS. createClientSocketFactory
 * presents the key pair from the client.bks asset while trusting the platform's default
 * authorities, and getSslSocketFactory falls back to createDefaultSocketFactory, which trusts only
 * those authorities, when that fails. createServerSslContext and createTrustManagers instead trust
 * just one certificate read from an asset. The shared defaultTrustManager is built once during
 * class initialization, and each builder reports failure by printing the stack trace and returning
 * null, so callers must check results.
 */
package app.net;

import android.content.Context;

import com.synofen.app.MApplication;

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
import javax.net.ssl.X509TrustManager;

public final class SslUtils {

    public static final String keyManagerAlgorithm = "";
    public static final String clientKeystoreFile  = "client.bks";
    public static final String keyStoreType        = "";
    public static final String protocol            = "TLS";
    public static final String keystorePassword    = "KEYSTORE_PASSWORD";


    /**
     * Loads the client key store from assets with keystorePassword, unlocks its keys with the same
     * password, and pairs them with defaultTrustManager in a new context of protocol; any
     * exception along the way yields null.
     */
    public static SSLSocketFactory createClientSocketFactory(Context context) {

        try {
            //1、获得SSLSocketFactory
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            InputStream inputStream = context.getAssets()
                    .open(clientKeystoreFile);
            keyStore.load(inputStream, keystorePassword.toCharArray());
            KeyManagerFactory keyManager = KeyManagerFactory
                    .getInstance(keyManagerAlgorithm);
            keyManager.init(keyStore, keystorePassword.toCharArray());
            inputStream.close();
            // the platform's default trust
            TrustManager[] trustManagers = new TrustManager[]{defaultTrustManager};
            SSLContext sslContext = SSLContext.getInstance(protocol);
            sslContext.init(keyManager.getKeyManagers(), trustManagers,
                    new SecureRandom());
            return sslContext.getSocketFactory();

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
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The platform's default trust (its trusted authorities), which the factories below use too; OkHttp
     * needs it beside the socket factory.
     */
    public static final X509TrustManager defaultTrustManager = createDefaultTrustManager();

    /**
     * Uses the default algorithm's factory; init with a null KeyStore makes it use the system's
     * trusted authorities.
     */
    private static X509TrustManager createDefaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            // Takes the first manager the factory returns and casts it; a non-X509 first element
            // would throw ClassCastException, which is not caught here.
            return (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Checked failures become an IllegalStateException; because this runs from a static
            // field initializer, the whole class then fails to initialize.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The client-certificate factory; where client.bks can't be loaded, the default-trust one.
     */
    public static SSLSocketFactory getSslSocketFactory(Context context) {
        // Tries the client certificate first; null means some failure while loading it, and then
        // the default-trust factory is used, which can itself be null.
        SSLSocketFactory factory = createClientSocketFactory(context);
        return factory != null ? factory : createDefaultSocketFactory();
    }

    public static SSLSocketFactory getSslSocketFactory() {
        // Uses the application instance as the Context for reading assets.
        return getSslSocketFactory(MApplication.getInstance());
    }

    public static SSLContext createServerSslContext() {
        KeyStore keyStore = null;
        InputStream stream = null;

        try {
            // The server certificate is read from the server.cer asset; the finally block closes
            // this stream on every path.
            stream = MApplication.getInstance().getApplicationContext().getAssets().open("server.cer");
            CertificateFactory cf = CertificateFactory.getInstance("");
            // 生成ca证书
            Certificate ca = cf.generateCertificate(stream);

            //  初始化 keyStore ,
            String keyStoreType = KeyStore.getDefaultType();
            keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null gives an empty key store, into which the single certificate goes
            // under alias "0", so it is the only trusted authority.
            keyStore.load(null);
            keyStore.setCertificateEntry(Integer.toString(0), ca);
            //**************** 初始化 TrustManagerFactory *************
            String algorithm = "TLS";
            SSLContext sslContext = SSLContext.getInstance(algorithm);
            String defAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(defAlgorithm);
            tmf.init(keyStore);
            // No key managers are passed, so this context offers no client certificate; only the
            // trust side is set.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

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
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a caught exception, so callers get null instead of a context.
        return null;
    }

    /**
     * 按系统默认信任校验HTTPS服务器.
     */
    public static SSLSocketFactory createDefaultSocketFactory() {
        try {
            TrustManager[] trustManagers = new TrustManager[]{defaultTrustManager};

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * create TrustManager
     * @return TrustManager[]
     */
    public static TrustManager[] createTrustManagers() {
        TrustManager[] trustManagers = null;
        KeyStore keyStore = null;
        InputStream certInput = null;
        try {
            CertificateFactory cf = null;
            // getInstance is static, so calling it through the null variable is a plain static
            // call and throws no NullPointerException.
            cf = cf.getInstance("");

            // The trusted certificate comes from serverlinux.cer, a different asset from the one
            // createServerSslContext reads.
            certInput = MApplication.getInstance().getAssets().open("serverlinux.cer");
            Certificate ca = cf.generateCertificate(certInput);

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            keyStore.setCertificateEntry("", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Set only on success; every caught failure leaves it null, and that null is returned.
            trustManagers = tmf.getTrustManagers();

        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (certInput != null) {
                try {
                    certInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return trustManagers;
    }
}
