// Stand-in for the database library's table (io.realm.internal.Table), in-process: named typed columns and rows keyed by row key.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A column key is the column's index. An object schema is a table without rows, so its handle
 * also serves as the object schema handle.
 */
public class Table {
    public static final long NO_MATCH = -1;

    public final long nativePtr;
    public final OsSharedRealm context;
    final String name;
    String primaryKey;
    final ArrayList<String> names = new ArrayList<>();
    final ArrayList<RealmFieldType> types = new ArrayList<>();
    LinkedHashMap<Long, ArrayList<Object>> rows = new LinkedHashMap<>();
    long nextKey;

    public Table(String name, OsSharedRealm context) {
        this.name = name;
        this.context = context;
        this.nativePtr = OsSharedRealm.put(this);
    }

    static Object defaultValue(RealmFieldType type) {
        return type == RealmFieldType.INTEGER ? (Object) 0L : type == RealmFieldType.BOOLEAN ? (Object) false : null;
    }

    public String getName() {
        return name;
    }

    /**
     * Handle of a new query over all rows; its conditions are a column key to value map.
     */
    public long nativeWhere(long tablePtr) {
        // tablePtr is ignored, and the handle names only a bare condition map that TableQuery
        // reads back, unlike Realm, where it is a native query bound to that table.
        return OsSharedRealm.put(new LinkedHashMap<Long, Object>());
    }

    public synchronized RealmFieldType getColumnType(long column) {
        return types.get((int) column);
    }

    public synchronized long getColumnKey(String field) {
        return names.indexOf(field);
    }

    public synchronized void addColumn(String field, RealmFieldType type) {
        names.add(field);
        types.add(type);
        for (ArrayList<Object> values : rows.values()) {
            values.add(defaultValue(type));
        }
    }

    /**
     * A column key here is the list index, so removing a column shifts every later column's key
     * down by one, unlike Realm, whose column keys stay fixed when other columns are removed.
     */
    public synchronized void removeColumn(String field) {
        int column = names.indexOf(field);
        names.remove(column);
        types.remove(column);
        for (ArrayList<Object> values : rows.values()) {
            values.remove(column);
        }
    }

    public synchronized void renameColumn(String field, String newName) {
        names.set(names.indexOf(field), newName);
    }

    /**
     * Keys of the rows whose cells equal every condition, in table order.
     */
    public synchronized List<Long> find(Map<Long, Object> conditions) {
        List<Long> found = new ArrayList<>();
        rows:
        for (Map.Entry<Long, ArrayList<Object>> row : rows.entrySet()) {
            for (Map.Entry<Long, Object> condition : conditions.entrySet()) {
                if (!Objects.equals(row.getValue().get((int) (long) condition.getKey()), condition.getValue())) {
                    continue rows;
                }
            }
            found.add(row.getKey());
        }
        return found;
    }

    private long findFirst(long column, Object value) {
        List<Long> found = find(Collections.singletonMap(column, value));
        return found.isEmpty() ? NO_MATCH : found.get(0);
    }

    public synchronized boolean hasRow(long rowKey) {
        return rows.containsKey(rowKey);
    }

    public synchronized Object getValue(long column, long rowKey) {
        return rows.get(rowKey).get((int) column);
    }

    public synchronized void setValue(long column, long rowKey, Object value) {
        checkImmutable();
        rows.get(rowKey).set((int) column, value);
    }

    public synchronized void removeRow(long rowKey) {
        checkImmutable();
        rows.remove(rowKey);
    }

    /**
     * Insert, or with update the row whose primary key equals the given one; returns its key.
     */
    public synchronized long createOrUpdate(Map<Long, Object> values, boolean update) {
        checkImmutable();
        long primaryKeyColumn = getColumnKey(primaryKey);
        long rowKey = update ? findFirst(primaryKeyColumn, values.get(primaryKeyColumn)) : NO_MATCH;
        if (rowKey == NO_MATCH) {
            rowKey = nextKey++;
            ArrayList<Object> defaults = new ArrayList<>();
            for (RealmFieldType type : types) {
                defaults.add(defaultValue(type));
            }
            rows.put(rowKey, defaults);
        }
        for (Map.Entry<Long, Object> value : values.entrySet()) {
            rows.get(rowKey).set((int) (long) value.getKey(), value.getValue());
        }
        return rowKey;
    }

    synchronized LinkedHashMap<Long, ArrayList<Object>> copyRows() {
        LinkedHashMap<Long, ArrayList<Object>> copy = new LinkedHashMap<>();
        for (Map.Entry<Long, ArrayList<Object>> row : rows.entrySet()) {
            copy.put(row.getKey(), new ArrayList<>(row.getValue()));
        }
        return copy;
    }

    synchronized void restoreRows(LinkedHashMap<Long, ArrayList<Object>> saved) {
        rows = saved;
    }

    /**
     * Rows change only inside a write transaction.
     */
    public void checkImmutable() {
        if (!context.inWrite) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public static long nativeFindFirstNull(long tablePtr, long column) {
        return ((Table) OsSharedRealm.get(tablePtr)).findFirst(column, null);
    }

    public static long nativeFindFirstString(long tablePtr, long column, String value) {
        return ((Table) OsSharedRealm.get(tablePtr)).findFirst(column, value);
    }

    /**
     * isDefault is ignored here and in the setters below, unlike Realm, which passes it on to mark
     * the write as a default value.
     */
    public static void nativeSetNull(long tablePtr, long column, long rowKey, boolean isDefault) {
        ((Table) OsSharedRealm.get(tablePtr)).setValue(column, rowKey, null);
    }

    public void setBoolean(long column, long rowKey, boolean value, boolean isDefault) {
        setValue(column, rowKey, value);
    }

    public void setLong(long column, long rowKey, long value, boolean isDefault) {
        setValue(column, rowKey, value);
    }

    public void setString(long column, long rowKey, String value, boolean isDefault) {
        setValue(column, rowKey, value);
    }
}
