// Stand-in for AdMob's AdRequest (com.google.android.gms.ads.AdRequest): the error codes and a builder.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Stand-in for AdRequest.Builder. */
    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            // The id is ignored in this stub, while AdMob's builder records it as a test device.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
