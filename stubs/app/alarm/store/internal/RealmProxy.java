// Stand-in for the database library's proxy interface (app.alarm.store.internal.RealmProxy), in-process.
package app.alarm.store.internal;

import app.alarm.store.ProxyState;

import f.c.s0.n;

public interface RealmProxy extends n {
    void injectContext();

    ProxyState<?> getProxyState();

    /**
     * The model's constructor calls b(): it binds the proxy under construction to its row.
     */
    @Override
    default void b() {
        injectContext();
    }

    class ObjectCacheEntry<E> {
        public int minDepth;
        public final E object;

        public ObjectCacheEntry(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
