// Stand-in for the database library's result collection view (app.alarm.store.RealmCollection), in-process.
package app.alarm.store;

public interface RealmCollection<E> extends Iterable<E> {
    int size();
}
