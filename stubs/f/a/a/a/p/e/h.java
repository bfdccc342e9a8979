// Stand-in for Fabric's PinningInfoProvider (io.fabric.sdk.android.services.network.PinningInfoProvider):
// the key store stream and its password.
package f.a.a.a.p.e;

import java.io.InputStream;

public interface h {

    /** getKeyStoreStream. */
    InputStream b();

    /** getKeyStorePassword. */
    String a();
}
