package mpoint.com.mpointintegration.sslpinning;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server only when its certificate is in date and its public key hashes to the pinned
 * value: the Base64 SHA-256 of the key's encoded form. Client certificates are never trusted.
 */
public class PubKeyManager implements X509TrustManager {

    private final String publicKeyHash;

    public PubKeyManager(String publicKeyHash) {
        this.publicKeyHash = publicKeyHash;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates are not trusted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("The server sent no certificate");
        }
        chain[0].checkValidity();
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(chain[0].getPublicKey().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
        if (!publicKeyHash.equals(Base64.encodeToString(hash, Base64.NO_WRAP))) {
            throw new CertificateException("The server's public key is not the pinned one");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
