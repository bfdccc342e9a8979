// Stand-in for play-services-base's internal type zad: only the type of zab.zac, nothing calls into it.
package com.google.android.gms.internal.base;

public interface zad {
}
