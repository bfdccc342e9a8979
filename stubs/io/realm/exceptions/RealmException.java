// Stand-in for the database library's exception (io.realm.exceptions.RealmException), in-process.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }
}
