/*
 * Holds TLS key material in static fields, loaded from raw app resources by two independent setup
 * paths. setContext builds a JDK SSLContext once from a client key store and a trust store, both
 * BKS, and exposes it through getInstance. setContext2 registers the BouncyCastle provider and
 * fills key, keyCertChain and rootFile. It loads a PEM certificate chain, a PKCS#8 EC private key
 * and an open stream of the root certificate. The trade channel handler reads those three fields
 * when it builds its netty SSL context, so setContext2 must have run first.
 */
package com.obnonia.net.netty;

import android.content.Context;
import android.util.Log;

import com.gallenor.base.utils.CommonUtils;
import com.obnonia.net.R;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class QLSSLContext {

    private static final String TAG = QLSSLContext.class.getSimpleName();
    /**
     * Stays null until setContext succeeds. Every failure resets it to null, so a later call tries
     * again.
     */
    private static SSLContext sslContext;
    private static final String CLIENT_KET_PASSWORD = "123456";
    private static final String CLIENT_TRUST_PASSWORD = "123456";
    /**
     * Replaced only when key decoding succeeds. A failed decode leaves the earlier key in place,
     * or null.
     */
    public static PrivateKey key;
    /**
     * Replaced by setContext2 only after every certificate in the chain has parsed.
     */
    public static X509Certificate[] keyCertChain;
    /**
     * Opened anew on every setContext2 call and left open, so the handler can read it when
     * building its context.
     */
    public static InputStream rootFile;

    /**
     * Returns null until setContext has completed without error.
     */
    public static SSLContext getInstance() {
        return sslContext;
    }

    public static void setContext(Context context) {
        try {
            // Once a context exists, later calls do nothing.
            if (sslContext != null) {
                return;
            }
            // 取得密匙管理器实例
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // 取得密匙库实例
            KeyStore kks = KeyStore.getInstance("BKS");
            // 载入客户端密匙
            InputStream keyIn = context.getResources().openRawResource(R.raw.dest);
            try {
                kks.load(keyIn, CLIENT_KET_PASSWORD.toCharArray());
            } finally {
                keyIn.close();
            }
            kmf.init(kks, CLIENT_KET_PASSWORD.toCharArray());
            // 客户端信任的服务器端证书
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The variable is reused for a new trust store instance; the key store was already
            // handed to kmf above.
            kks = KeyStore.getInstance("BKS");
            // 载入客户端的信任证书 存储信任的服务器证书
            InputStream trustIn = context.getResources().openRawResource(R.raw.servertrust);
            try {
                kks.load(trustIn, CLIENT_TRUST_PASSWORD.toCharArray());
            } finally {
                trustIn.close();
            }

            // 初始化信任证书管理器
            tmf.init(kks);
            // Assigned before init, so an init failure would leave a context that is not set up;
            // each catch below resets it to null.
            sslContext = SSLContext.getInstance("TLS");
            // 用密匙管理器和信任证书管理器初始化SSLContext
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        } catch (KeyManagementException e) {
            sslContext = null;
            Log.e(TAG, e.toString());

        } catch (NoSuchAlgorithmException e) {
            sslContext = null;
            Log.e(TAG, e.toString());

        } catch (KeyStoreException e) {
            sslContext = null;
            Log.e(TAG, e.toString());

        } catch (CertificateException e) {
            sslContext = null;
            Log.e(TAG, e.toString());

        } catch (IOException e) {
            sslContext = null;
            Log.e(TAG, e.toString());

        } catch (UnrecoverableKeyException e) {
            sslContext = null;
            Log.e(TAG, e.toString());
        }
    }

    public static void setContext2(Context mContext) {
        // Removing first means repeated calls leave a single BC provider, appended to the provider
        // list.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
        InputStream keyCertChainInputStream = mContext.getResources().openRawResource(R.raw.certgm);
        rootFile = mContext.getResources().openRawResource(R.raw.cagm);
        ByteBuf[] certChainBuf = null;
        try {
            // Each returned ByteBuf holds one certificate and is released inside
            // getCertificatesFromBuffers.
            certChainBuf = PemReader.readCertificates(keyCertChainInputStream);
        } catch (Exception e) {
            // A read failure aborts setContext2 with IllegalArgumentException, so key is not
            // reloaded and keyCertChain keeps its previous value.
            throw new IllegalArgumentException(
                    "File does not contain valid certificates: " + keyCertChainInputStream, e);
        } finally {
            CommonUtils.closeQuietly(keyCertChainInputStream);
        }

        try {
            X509Certificate[] certificates = getCertificatesFromBuffers(certChainBuf);
            keyCertChain = certificates;
        } catch (Exception e) {
            throw new IllegalArgumentException("File does not contain valid certificates: "
                    + keyCertChainInputStream, e);
        }
        InputStream keyInputStream = mContext.getResources().openRawResource(R.raw.keygm_pkcs8);
        try {
            ByteBuf encodedKeyBuf = PemReader.readPrivateKey(keyInputStream);
            byte[] encodedKey = new byte[encodedKeyBuf.readableBytes()];
            // readBytes returns the same buffer, so release frees it after its bytes are copied
            // into encodedKey.
            encodedKeyBuf.readBytes(encodedKey).release();
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encodedKey);
            // The key is decoded as EC through the BC provider registered at the top of this
            // method.
            PrivateKey pk = KeyFactory.getInstance("EC", "BC")
                    .generatePrivate(keySpec);
            key = pk;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(keyInputStream);
        }
    }

    /**
     * Parses each buffer as an X.509 certificate through BC, keeping the input order. Every buffer
     * is released whether parsing succeeds or throws.
     */
    private static X509Certificate[] getCertificatesFromBuffers(ByteBuf[] certs) throws CertificateException {
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509", "BC");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int i = 0;
        X509Certificate[] x509Certs = new X509Certificate[certs.length];
        try {
            for (; i < certs.length; i++) {
                // 关闭流时会释放对应的ByteBuf
                InputStream is = new ByteBufInputStream(certs[i], true);
                try {
                    x509Certs[i] = (X509Certificate) cf.generateCertificate(is);
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // This is not expected to happen, but re-throw in case it does.
                        throw new RuntimeException(e);
                    }
                }
            }
        } finally {
            // After a full loop i equals certs.length, so this releases nothing. If a parse
            // throws, it releases the buffers from the failing index onward.
            for (; i < certs.length; i++) {
                certs[i].release();
            }
        }
        return x509Certs;
    }
}
