/*
 * Lets a Cursor be used in a for-each loop. Each iterator step moves the same cursor to its next
 * row and hands back that cursor, not a copy of the row.
 */
package app.cursor;

import android.database.Cursor;

import java.util.Iterator;

public class CursorIterable implements Iterable<Cursor> {
    public Cursor cursor;

    public CursorIterable(Cursor c){
        cursor = c;
    }

    public Iterator<Cursor> iterator() {
        return new CursorIterator(cursor);
    }

    public static class CursorIterator implements Iterator<Cursor>
    {

        public final Cursor cursor;

        public CursorIterator(Cursor cursor) {
            this.cursor = cursor;
        }

        public boolean hasNext() {
            // hasNext moves the cursor, so calling it twice skips a row. A closed cursor ends the
            // loop at once.
            return !cursor.isClosed() && cursor.moveToNext();
        }

        // Because this returns the Cursor again, use this class with care.
        public Cursor next() {
            return cursor;
        }


    }
}
