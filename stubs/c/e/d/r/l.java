// Stand-in for Firebase Remote Config's settings (com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings).
package c.e.d.r;

public class l {

    public l(b_2 builder, Object unused) {
    }

    /** Stand-in for FirebaseRemoteConfigSettings.Builder. */
    public static class b_2 {

        /** Minimum fetch interval in seconds. */
        public long c_4;
    }
}
