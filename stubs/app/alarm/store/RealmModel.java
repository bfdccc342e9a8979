// Stand-in for the database library's model marker (app.alarm.store.RealmModel), in-process: also the key type of the proxy's caches.
package app.alarm.store;

public interface RealmModel {
}
