// Stand-in for the database library's object type (app.alarm.store.RealmObject), in-process: key type of the proxy's caches.
package app.alarm.store;

public interface RealmObject {
}
