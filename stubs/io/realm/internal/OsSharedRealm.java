// Stand-in for the database library's shared store (io.realm.internal.OsSharedRealm), in-process: tables, schema version, write state, the store file, and the registry behind every long handle.
package io.realm.internal;

import io.realm.RealmFieldType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The file is JSON: {"version": n, "tables": {name: {"primaryKey": field, "fields": {field: type},
 * "rows": [{field: value}]}}}; it is read when the store opens and written by every commit.
 */
public class OsSharedRealm {
    private static final HashMap<Long, Object> handles = new HashMap<>();
    private static long lastHandle;

    public final long nativePtr;
    public final LinkedHashMap<String, Table> tables = new LinkedHashMap<>();
    public long version;
    volatile boolean inWrite;
    private final File file;
    private Map<Table, LinkedHashMap<Long, ArrayList<Object>>> rowsAtBegin;

    public static synchronized long put(Object object) {
        handles.put(++lastHandle, object);
        return lastHandle;
    }

    public static synchronized Object get(long handle) {
        return handles.get(handle);
    }

    public static synchronized void free(long handle) {
        handles.remove(handle);
    }

    public OsSharedRealm(File file) {
        this.file = file;
        this.nativePtr = put(this);
        // A missing file is not created until the first commit in this stub, while Realm creates
        // it when the store opens.
        if (file.exists()) {
            read();
        }
    }

    /**
     * A table with the columns of an object schema (whose handle is a table too).
     */
    public void createTable(Table schema) {
        Table table = new Table(schema.getName(), this);
        for (int column = 0; column < schema.names.size(); column++) {
            table.addColumn(schema.names.get(column), schema.types.get(column));
        }
        table.primaryKey = schema.primaryKey;
        tables.put(table.getName(), table);
    }

    /**
     * This stub takes no lock, while in Realm a second writer waits until the first one commits or
     * cancels.
     */
    public void beginTransaction() {
        rowsAtBegin = new HashMap<>();
        for (Table table : tables.values()) {
            rowsAtBegin.put(table, table.copyRows());
        }
        inWrite = true;
    }

    /**
     * Writes the file; true when any row differs from the start of the write.
     */
    public boolean commitTransaction() {
        // This stub returns whether anything changed, while Realm's commit returns nothing. An
        // unchanged write still rewrites the file here.
        boolean changed = false;
        for (Table table : tables.values()) {
            changed |= !table.rows.equals(rowsAtBegin.get(table));
        }
        inWrite = false;
        rowsAtBegin = null;
        write();
        return changed;
    }

    public void cancelTransaction() {
        for (Map.Entry<Table, LinkedHashMap<Long, ArrayList<Object>>> saved : rowsAtBegin.entrySet()) {
            saved.getKey().restoreRows(saved.getValue());
        }
        inWrite = false;
        rowsAtBegin = null;
    }

    private void read() {
        try {
            JSONObject store = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            version = store.getLong("version");
            JSONObject tableObjects = store.getJSONObject("tables");
            for (Iterator<String> names = tableObjects.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject tableObject = tableObjects.getJSONObject(name);
                Table table = new Table(name, this);
                table.primaryKey = tableObject.optString("primaryKey", null);
                JSONObject fields = tableObject.getJSONObject("fields");
                for (Iterator<String> fieldNames = fields.keys(); fieldNames.hasNext(); ) {
                    String field = fieldNames.next();
                    table.addColumn(field, RealmFieldType.valueOf(fields.getString(field)));
                }
                JSONArray rows = tableObject.getJSONArray("rows");
                for (int r = 0; r < rows.length(); r++) {
                    JSONObject row = rows.getJSONObject(r);
                    ArrayList<Object> values = new ArrayList<>();
                    for (int column = 0; column < table.names.size(); column++) {
                        String field = table.names.get(column);
                        RealmFieldType type = table.types.get(column);
                        values.add(row.isNull(field) ? Table.defaultValue(type)
                                : type == RealmFieldType.INTEGER ? (Object) row.getLong(field)
                                : type == RealmFieldType.BOOLEAN ? (Object) row.getBoolean(field)
                                : row.getString(field));
                    }
                    table.rows.put(table.nextKey++, values);
                }
                tables.put(name, table);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private void write() {
        try {
            JSONObject tableObjects = new JSONObject();
            for (Table table : tables.values()) {
                JSONObject fields = new JSONObject();
                for (int column = 0; column < table.names.size(); column++) {
                    fields.put(table.names.get(column), table.types.get(column).name());
                }
                JSONArray rows = new JSONArray();
                for (ArrayList<Object> values : table.rows.values()) {
                    JSONObject row = new JSONObject();
                    for (int column = 0; column < table.names.size(); column++) {
                        row.put(table.names.get(column), values.get(column));
                    }
                    rows.put(row);
                }
                tableObjects.put(table.getName(), new JSONObject()
                        .put("primaryKey", table.primaryKey)
                        .put("fields", fields)
                        .put("rows", rows));
            }
            JSONObject store = new JSONObject().put("version", version).put("tables", tableObjects);
            Files.write(file.toPath(), store.toString(1).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
