// Stand-in for Crashlytics' CrashlyticsPinningInfoProvider: hands on the key store of the provider it wraps.
package com.crashlytics.android.core;

import io.fabric.sdk.android.services.network.PinningInfoProvider;

public class CrashlyticsPinningInfoProvider {

    /** The wrapped provider. */
    public PinningInfoProvider pinningInfo;
}
