// Stand-in for Fabric's PinningTrustManager (io.fabric.sdk.android.services.network.PinningTrustManager):
// trusts server chains that the given key store trusts.
package io.fabric.sdk.android.services.network;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PinningTrustManager implements X509TrustManager {

    private final X509TrustManager systemTrust;

    /**
     * The pinningInfo argument is ignored in this stub, whereas Fabric's PinningTrustManager reads
     * the pins from its provider.
     */
    public PinningTrustManager(SystemKeyStore keyStore, CrashlyticsPinningInfoProvider pinningInfo) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore.keyStore);
        systemTrust = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates not supported!");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Only the key store's chain check runs here, whereas Fabric's class also rejects a chain
        // with no pinned key.
        systemTrust.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
