// Stand-in for Fabric's PinningInfoProvider (io.fabric.sdk.android.services.network.PinningInfoProvider):
// the key store stream and its password.
package io.fabric.sdk.android.services.network;

import java.io.InputStream;

public interface PinningInfoProvider {

    InputStream getKeyStoreStream();

    String getKeyStorePassword();
}
