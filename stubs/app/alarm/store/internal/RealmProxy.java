// Stand-in for the database library's proxy interface (app.alarm.store.internal.RealmProxy), in-process.
package app.alarm.store.internal;

import app.alarm.store.ProxyState;

public interface RealmProxy {
    /**
     * The model's constructor calls it: it binds the proxy under construction to its row.
     */
    void injectContext();

    ProxyState<?> getProxyState();

    class ObjectCacheEntry<E> {
        public int minDepth;
        public final E object;

        public ObjectCacheEntry(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
