// Stand-in for Fabric's SystemKeyStore (io.fabric.sdk.android.services.network.SystemKeyStore): loads
// a key store from a stream with its password.
package f.a.a.a.p.e;

import java.io.InputStream;
import java.security.KeyStore;

public class f_2 {

    final KeyStore keyStore;

    public f_2(InputStream stream, String password) throws Exception {
        keyStore = KeyStore.getInstance("BKS");
        keyStore.load(stream, password.toCharArray());
    }
}
