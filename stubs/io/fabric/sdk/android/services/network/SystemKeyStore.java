// Stand-in for Fabric's SystemKeyStore (io.fabric.sdk.android.services.network.SystemKeyStore): loads
// a key store from a stream with its password.
package io.fabric.sdk.android.services.network;

import java.io.InputStream;
import java.security.KeyStore;

public class SystemKeyStore {

    final KeyStore keyStore;

    public SystemKeyStore(InputStream stream, String password) throws Exception {
        keyStore = KeyStore.getInstance("BKS");
        keyStore.load(stream, password.toCharArray());
    }
}
