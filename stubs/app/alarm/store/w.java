// Stand-in for the database library's result collection view (app.alarm.store.w), in-process.
package app.alarm.store;

public interface w<E> extends Iterable<E> {
    int size();
}
