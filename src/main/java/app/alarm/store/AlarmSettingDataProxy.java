/*
 * Maps AlarmSettingData objects onto rows of a Realm table with 21 columns. A static block
 * registers the expected schema, and ColumnInfo resolves each property name to its column index in
 * the opened file. Each realmGet$/realmSet$ pair then reads or writes that column on the row held
 * in proxyState. copyOrUpdate makes an object managed, either by overwriting the row with a
 * matching id or by inserting a new row, and passes the realm, row and column info to each new
 * proxy through the thread-local BaseRealm.objectContext, which injectContext reads.
 * createDetachedCopy goes the other way, filling a plain AlarmSettingData from a managed one,
 * while equality and hashing depend on file path, table name and row index rather than field
 * values.
 */
package app.alarm.store;

import app.alarm.store.internal.ColumnInfoBase;
import app.alarm.store.internal.ObjectRow;
import app.alarm.store.internal.RealmProxy;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of the model whose accessors go to a database row instead of Java fields; it stays
 * bound to one row, so the getters return stored values rather than values cached on the object.
 */
public class AlarmSettingDataProxy extends AlarmSettingData implements RealmProxy, AlarmSettingDataRealmAccessor {
    /**
     * Describes the 21 persisted properties as this code expects them; filled once by the static
     * block below and not reassigned afterwards.
     */
    public static final OsObjectSchemaInfo expectedRealmSchema;
    /**
     * Column indices for the opened file, taken from the thread-local context in injectContext;
     * every accessor indexes the row through it.
     */
    public ColumnInfo columnInfo;
    /**
     * Holds the realm, row, construction flag and default-value flag; null until injectContext
     * runs.
     */
    public ProxyState<AlarmSettingData> proxyState;

    static {
        // Class name, 21 persisted properties and 0 computed ones; 21 equals the number of
        // addPersistedProperty calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AlarmSettingData", 21, 0);
        // The three flags are primary key, indexed and required: id is the primary key and indexed
        // but not required, so a null id can be stored.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        // Every boolean and integer property is marked required, so its column holds no nulls and
        // the getters can return primitives.
        builder.addPersistedProperty("isAm", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("pendingRequestCode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("hour", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("min", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("alarmDayInBit", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("hasSpecificDay", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("year", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("monthOfYear", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("day", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("isAlarmOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isVibeOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isSoundOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("wakeupMode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("volumeSize", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("soundId", RealmFieldType.INTEGER, false, false, true);
        // soundTitle and soundUriString are the only optional properties besides id, which is why
        // only their setters have a null branch.
        builder.addPersistedProperty("soundTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("listPosition", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("notificationRequestCode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("soundUriString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isExternalUriSoundSelected", RealmFieldType.BOOLEAN, false, false, true);
        // Builds the schema info once; a builder whose positions are reset to -1 was already built
        if (builder.persistedPropertyPtrCurPos == -1 || builder.computedPropertyPtrCurPos == -1) {
            throw new IllegalStateException("'OsObjectSchemaInfo.build()' has been called before on this object.");
        }
        // Creates the native schema object for the class name, then adds all collected property
        // pointers in one native call.
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo(builder.className);
        OsObjectSchemaInfo.nativeAddProperties(schemaInfo.nativePtr, builder.persistedPropertyPtrArray,
                builder.computedPropertyPtrArray);
        // Resetting both positions to -1 marks this builder as used, the same state the check
        // above rejects.
        builder.persistedPropertyPtrCurPos = -1;
        builder.computedPropertyPtrCurPos = -1;
        expectedRealmSchema = schemaInfo;
    }

    /**
     * Maps each property name to its column index in the opened file; the indices are read from
     * the stored schema rather than taken from the declaration order above, so the accessors
     * follow the file's own column layout.
     */
    public static final class ColumnInfo extends ColumnInfoBase {
        public long idIndex;
        public long isAmIndex;
        public long pendingRequestCodeIndex;
        public long hourIndex;
        public long minIndex;
        public long alarmDayInBitIndex;
        public long hasSpecificDayIndex;
        public long yearIndex;
        public long monthOfYearIndex;
        public long dayIndex;
        public long isAlarmOnIndex;
        public long isVibeOnIndex;
        public long isSoundOnIndex;
        public long wakeupModeIndex;
        public long volumeSizeIndex;
        public long soundIdIndex;
        public long soundTitleIndex;
        public long listPositionIndex;
        public long notificationRequestCodeIndex;
        public long soundUriStringIndex;
        public long isExternalUriSoundSelectedIndex;
        /**
         * Largest column index in the stored schema; passed to each OsObjectBuilder created in
         * copyOrUpdate.
         */
        public long maxColumnIndexValue;
        public ColumnInfo(OsSchemaInfo schemaInfo) {
            // 21 matches the number of addColumnDetails calls below.
            super(21, true);
            // Looks up the stored schema of the AlarmSettingData class by name within the opened
            // file's schema.
            OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo(
                    OsSchemaInfo.nativeGetObjectSchemaInfo(schemaInfo.nativePtr, "AlarmSettingData"));
            // Each call takes the Java field name and the stored column name, which are identical
            // for every property here, and returns the index the accessors use.
            idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            isAmIndex = addColumnDetails("isAm", "isAm", objectSchemaInfo);
            pendingRequestCodeIndex = addColumnDetails("pendingRequestCode", "pendingRequestCode", objectSchemaInfo);
            hourIndex = addColumnDetails("hour", "hour", objectSchemaInfo);
            minIndex = addColumnDetails("min", "min", objectSchemaInfo);
            alarmDayInBitIndex = addColumnDetails("alarmDayInBit", "alarmDayInBit", objectSchemaInfo);
            hasSpecificDayIndex = addColumnDetails("hasSpecificDay", "hasSpecificDay", objectSchemaInfo);
            yearIndex = addColumnDetails("year", "year", objectSchemaInfo);
            monthOfYearIndex = addColumnDetails("monthOfYear", "monthOfYear", objectSchemaInfo);
            dayIndex = addColumnDetails("day", "day", objectSchemaInfo);
            isAlarmOnIndex = addColumnDetails("isAlarmOn", "isAlarmOn", objectSchemaInfo);
            isVibeOnIndex = addColumnDetails("isVibeOn", "isVibeOn", objectSchemaInfo);
            isSoundOnIndex = addColumnDetails("isSoundOn", "isSoundOn", objectSchemaInfo);
            wakeupModeIndex = addColumnDetails("wakeupMode", "wakeupMode", objectSchemaInfo);
            volumeSizeIndex = addColumnDetails("volumeSize", "volumeSize", objectSchemaInfo);
            soundIdIndex = addColumnDetails("soundId", "soundId", objectSchemaInfo);
            soundTitleIndex = addColumnDetails("soundTitle", "soundTitle", objectSchemaInfo);
            listPositionIndex = addColumnDetails("listPosition", "listPosition", objectSchemaInfo);
            notificationRequestCodeIndex = addColumnDetails("notificationRequestCode", "notificationRequestCode", objectSchemaInfo);
            soundUriStringIndex = addColumnDetails("soundUriString", "soundUriString", objectSchemaInfo);
            isExternalUriSoundSelectedIndex = addColumnDetails("isExternalUriSoundSelected", "isExternalUriSoundSelected", objectSchemaInfo);
            // Read only after all columns are registered.
            this.maxColumnIndexValue = OsObjectSchemaInfo.nativeGetMaxColumnIndex(objectSchemaInfo.nativePtr);
        }
        /**
         * Copies every index from one ColumnInfo to another; both arguments must be this
         * ColumnInfo type or the casts throw ClassCastException. A column added to the constructor
         * must also be copied here, or the destination keeps its old index for it.
         */
        @Override
        public final void copyColumnInfo(ColumnInfoBase rawSrc, ColumnInfoBase rawDst) {
            final ColumnInfo src = (ColumnInfo) rawSrc;
            final ColumnInfo dst = (ColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.isAmIndex = src.isAmIndex;
            dst.pendingRequestCodeIndex = src.pendingRequestCodeIndex;
            dst.hourIndex = src.hourIndex;
            dst.minIndex = src.minIndex;
            dst.alarmDayInBitIndex = src.alarmDayInBitIndex;
            dst.hasSpecificDayIndex = src.hasSpecificDayIndex;
            dst.yearIndex = src.yearIndex;
            dst.monthOfYearIndex = src.monthOfYearIndex;
            dst.dayIndex = src.dayIndex;
            dst.isAlarmOnIndex = src.isAlarmOnIndex;
            dst.isVibeOnIndex = src.isVibeOnIndex;
            dst.isSoundOnIndex = src.isSoundOnIndex;
            dst.wakeupModeIndex = src.wakeupModeIndex;
            dst.volumeSizeIndex = src.volumeSizeIndex;
            dst.soundIdIndex = src.soundIdIndex;
            dst.soundTitleIndex = src.soundTitleIndex;
            dst.listPositionIndex = src.listPositionIndex;
            dst.notificationRequestCodeIndex = src.notificationRequestCodeIndex;
            dst.soundUriStringIndex = src.soundUriStringIndex;
            dst.isExternalUriSoundSelectedIndex = src.isExternalUriSoundSelectedIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Clears the under-construction flag, after which setters write through to the row and setting
     * id throws; proxyState is dereferenced here, so injectContext must already have filled it.
     */
    public AlarmSettingDataProxy() {
        proxyState.underConstruction = false;
    }

    @Override
    public void injectContext() {
        // Runs once: a later call keeps the first row and column info.
        if (proxyState != null) {
            return;
        }
        // Reads the realm, row and column info that copyOrUpdate stores in this thread-local
        // context just before calling the constructor.
        final BaseRealm.LocalRealmContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ColumnInfo) context.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // acceptDefaultValue decides whether setter calls made during construction reach the row;
        // copyOrUpdate always sets it to false.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
    }
    /**
     * Reads the primary key; it can return null because the id column is not required.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.idIndex);
    }
    /**
     * During construction the call is ignored, since copyOrUpdate writes the id through the
     * builder; afterwards it checks the realm is still valid and then throws, so the key of a
     * managed object cannot be changed through this proxy.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.underConstruction) {
            return;
        }
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
    @Override
    public boolean realmGet$isAm() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.isAmIndex);
    }
    /**
     * During construction, values are dropped unless acceptDefaultValue is set; when it is set,
     * they go straight to the table with the last argument true, which flags the write as a
     * default value. Outside construction the realm must be valid and the row is updated directly.
     */
    @Override
    public void realmSet$isAm(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setBoolean(columnInfo.isAmIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isAmIndex, value);
    }
    @Override
    public int realmGet$pendingRequestCode() {
        proxyState.realm.checkIfValid();
        // The column stores a 64-bit integer and the cast keeps only the low 32 bits: a stored
        // 4294967297 would read back as 1, although values written through the int setter never
        // exceed int range.
        return (int) proxyState.row.getLong(columnInfo.pendingRequestCodeIndex);
    }
    @Override
    public void realmSet$pendingRequestCode(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            // row.setLong, as used below, takes no default-value flag, so the table call with the
            // row index is used to pass one.
            objectRow.getTable().setLong(columnInfo.pendingRequestCodeIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.pendingRequestCodeIndex, value);
    }
    @Override
    public int realmGet$hour() {
        proxyState.realm.checkIfValid();
        // Returns the stored value as written; nothing in this class limits it to a clock range,
        // so a stored 25 reads back as 25.
        return (int) proxyState.row.getLong(columnInfo.hourIndex);
    }
    @Override
    public void realmSet$hour(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.hourIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        // setLong widens the int, so any int value, negative ones included, is stored unchanged.
        proxyState.row.setLong(columnInfo.hourIndex, value);
    }
    @Override
    public int realmGet$min() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.minIndex);
    }
    @Override
    public void realmSet$min(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.minIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.minIndex, value);
    }
    @Override
    public int realmGet$alarmDayInBit() {
        proxyState.realm.checkIfValid();
        // The bit field comes back as a plain int; this class does no masking or decoding of it.
        return (int) proxyState.row.getLong(columnInfo.alarmDayInBitIndex);
    }
    @Override
    public void realmSet$alarmDayInBit(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.alarmDayInBitIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.alarmDayInBitIndex, value);
    }
    @Override
    public boolean realmGet$hasSpecificDay() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.hasSpecificDayIndex);
    }
    @Override
    public void realmSet$hasSpecificDay(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setBoolean(columnInfo.hasSpecificDayIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.hasSpecificDayIndex, value);
    }
    @Override
    public int realmGet$year() {
        proxyState.realm.checkIfValid();
        // Year, monthOfYear and day are three separate integer columns; nothing here checks them
        // against each other, so day 31 with month 2 is stored and returned as given.
        return (int) proxyState.row.getLong(columnInfo.yearIndex);
    }
    @Override
    public void realmSet$year(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.yearIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.yearIndex, value);
    }
    @Override
    public int realmGet$monthOfYear() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.monthOfYearIndex);
    }
    @Override
    public void realmSet$monthOfYear(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.monthOfYearIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.monthOfYearIndex, value);
    }
    @Override
    public int realmGet$day() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.dayIndex);
    }
    @Override
    public void realmSet$day(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.dayIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.dayIndex, value);
    }
    @Override
    public boolean realmGet$isAlarmOn() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.isAlarmOnIndex);
    }
    @Override
    public void realmSet$isAlarmOn(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setBoolean(columnInfo.isAlarmOnIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isAlarmOnIndex, value);
    }
    @Override
    public boolean realmGet$isVibeOn() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.isVibeOnIndex);
    }
    @Override
    public void realmSet$isVibeOn(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setBoolean(columnInfo.isVibeOnIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isVibeOnIndex, value);
    }
    @Override
    public boolean realmGet$isSoundOn() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.isSoundOnIndex);
    }
    @Override
    public void realmSet$isSoundOn(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setBoolean(columnInfo.isSoundOnIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isSoundOnIndex, value);
    }
    @Override
    public int realmGet$wakeupMode() {
        proxyState.realm.checkIfValid();
        // Returned as stored, with the same 32-bit cast as the other integer getters.
        return (int) proxyState.row.getLong(columnInfo.wakeupModeIndex);
    }
    @Override
    public void realmSet$wakeupMode(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.wakeupModeIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.wakeupModeIndex, value);
    }
    @Override
    public int realmGet$volumeSize() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.volumeSizeIndex);
    }
    @Override
    public void realmSet$volumeSize(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.volumeSizeIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.volumeSizeIndex, value);
    }
    @Override
    public int realmGet$soundId() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.soundIdIndex);
    }
    @Override
    public void realmSet$soundId(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.soundIdIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.soundIdIndex, value);
    }
    @Override
    @SuppressWarnings("cast")
    public String realmGet$soundTitle() {
        proxyState.realm.checkIfValid();
        // Returns null when the optional column holds null.
        return (java.lang.String) proxyState.row.getString(columnInfo.soundTitleIndex);
    }
    /**
     * Unlike the setters for required columns, a null value becomes an explicit null write in both
     * branches instead of a setString call.
     */
    @Override
    public void realmSet$soundTitle(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            if (value == null) {
                Table table = objectRow.getTable();
                long columnIndex = columnInfo.soundTitleIndex;
                long rowIndex = objectRow.getIndex();
                // checkImmutable throws before the native null write if the table cannot be
                // modified.
                table.checkImmutable();
                // The final true marks this null as a default value, matching the other
                // construction-time writes.
                Table.nativeSetNull(table.nativePtr, columnIndex, rowIndex, true);
            } else {
                objectRow.getTable().setString(columnInfo.soundTitleIndex, objectRow.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            // After construction a null goes through setNull and returns, so setString only ever
            // receives non-null strings.
            proxyState.row.setNull(columnInfo.soundTitleIndex);
            return;
        }
        proxyState.row.setString(columnInfo.soundTitleIndex, value);
    }
    @Override
    public int realmGet$listPosition() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.listPositionIndex);
    }
    @Override
    public void realmSet$listPosition(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.listPositionIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.listPositionIndex, value);
    }
    @Override
    public int realmGet$notificationRequestCode() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.notificationRequestCodeIndex);
    }
    @Override
    public void realmSet$notificationRequestCode(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setLong(columnInfo.notificationRequestCodeIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.notificationRequestCodeIndex, value);
    }
    @Override
    @SuppressWarnings("cast")
    public String realmGet$soundUriString() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.soundUriStringIndex);
    }
    /**
     * Same null handling as realmSet$soundTitle, applied to the soundUriString column index.
     */
    @Override
    public void realmSet$soundUriString(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            if (value == null) {
                Table table = objectRow.getTable();
                long columnIndex = columnInfo.soundUriStringIndex;
                long rowIndex = objectRow.getIndex();
                table.checkImmutable();
                Table.nativeSetNull(table.nativePtr, columnIndex, rowIndex, true);
            } else {
                objectRow.getTable().setString(columnInfo.soundUriStringIndex, objectRow.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.soundUriStringIndex);
            return;
        }
        proxyState.row.setString(columnInfo.soundUriStringIndex, value);
    }
    @Override
    public boolean realmGet$isExternalUriSoundSelected() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.isExternalUriSoundSelectedIndex);
    }
    /**
     * Last of the 21 setters; like every boolean setter it has no null branch because its column
     * is required.
     */
    @Override
    public void realmSet$isExternalUriSoundSelected(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            ObjectRow objectRow = proxyState.row;
            objectRow.getTable().setBoolean(columnInfo.isExternalUriSoundSelectedIndex, objectRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isExternalUriSoundSelectedIndex, value);
    }

    /**
     * Builds a ColumnInfo from the opened file's schema; the result depends on that file, not on
     * expectedRealmSchema.
     */
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed AlarmSettingData for object: object itself, a proxy already in cache, the
     * row whose id equals object's id overwritten with object's values (when update is true and
     * such a row exists), or a newly inserted row. cache records each source-to-proxy pair so a
     * source is copied at most once while the same cache is in use.
     */
    @SuppressWarnings("cast")
    public static AlarmSettingData copyOrUpdate(Realm realm, ColumnInfo columnInfo, AlarmSettingData object, boolean update, Map<RealmModel,RealmProxy> cache, Set<ChangeListener> excludeChanges) {
        // An object already managed by a realm on this thread and in the same file is returned
        // unchanged; one from another thread is rejected with IllegalArgumentException, and one
        // from a different file falls through and is copied.
        if (object instanceof RealmProxy) {
            if (((RealmProxy) object).getProxyState().realm != null) {
                final BaseRealm otherRealm = ((RealmProxy) object).getProxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final BaseRealm.LocalRealmContext context = BaseRealm.objectContext.get();
        // A source already copied earlier with this cache returns its existing proxy, so no second
        // row is made for it.
        RealmProxy cachedRealmObject = (RealmProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (AlarmSettingData) cachedRealmObject;
        }

        AlarmSettingData realmObject = null;
        // canUpdate starts as the caller's request and drops to false when no row has a matching
        // id, which turns the update into an insert.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(AlarmSettingData.class);
            final long pkColumnIndex = columnInfo.idIndex;
            String value = ((AlarmSettingDataRealmAccessor) object).realmGet$id();
            long objKey = Table.NO_MATCH;
            // The primary key is nullable, so a null id searches for the row whose id is null
            // rather than matching a string.
            if (value == null) {
                objKey = Table.nativeFindFirstNull(table.nativePtr, pkColumnIndex);
            } else {
                objKey = Table.nativeFindFirstString(table.nativePtr, pkColumnIndex, value);
            }
            // Example: with update true and id "a1" but no such row, the search gives NO_MATCH and
            // the insert branch below runs; an existing "a1" row is instead wrapped in a proxy
            // here and overwritten next.
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = UncheckedRow.getByRowIndex(table.context, table, objKey);
                    // The context fields must be set before the constructor runs, because
                    // injectContext reads them from this thread-local; acceptDefaultValue false
                    // keeps construction-time setter calls from touching the row.
                    context.realm = realm;
                    context.row = row;
                    context.columnInfo = columnInfo;
                    context.acceptDefaultValue = false;
                    context.excludeFields = Collections.emptyList();
                    realmObject = new AlarmSettingDataProxy();
                    // Caching before the field copy below means a repeated source within the same
                    // operation resolves to this proxy.
                    cache.put(object, (RealmProxy) realmObject);
                } finally {
                    // Clearing in finally keeps this row out of the context for any later proxy
                    // created on the same thread, even if the constructor throws.
                    context.clear();
                }
            }
        }

        // Overwrites every column of the matched row, including id with the same value it was
        // found by.
        if (canUpdate) {
            Table table = realm.schema.getTable(AlarmSettingData.class);
            // excludeChanges is passed through to the builder; each value is read from object,
            // which may itself be a proxy from another file.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, excludeChanges);
            builder.addString(columnInfo.idIndex, object.realmGet$id());
            builder.addBoolean(columnInfo.isAmIndex, object.realmGet$isAm());
            builder.addInteger(columnInfo.pendingRequestCodeIndex, object.realmGet$pendingRequestCode());
            builder.addInteger(columnInfo.hourIndex, object.realmGet$hour());
            builder.addInteger(columnInfo.minIndex, object.realmGet$min());
            builder.addInteger(columnInfo.alarmDayInBitIndex, object.realmGet$alarmDayInBit());
            builder.addBoolean(columnInfo.hasSpecificDayIndex, object.realmGet$hasSpecificDay());
            builder.addInteger(columnInfo.yearIndex, object.realmGet$year());
            builder.addInteger(columnInfo.monthOfYearIndex, object.realmGet$monthOfYear());
            builder.addInteger(columnInfo.dayIndex, object.realmGet$day());
            builder.addBoolean(columnInfo.isAlarmOnIndex, object.realmGet$isAlarmOn());
            builder.addBoolean(columnInfo.isVibeOnIndex, object.realmGet$isVibeOn());
            builder.addBoolean(columnInfo.isSoundOnIndex, object.realmGet$isSoundOn());
            builder.addInteger(columnInfo.wakeupModeIndex, object.realmGet$wakeupMode());
            builder.addInteger(columnInfo.volumeSizeIndex, object.realmGet$volumeSize());
            builder.addInteger(columnInfo.soundIdIndex, object.realmGet$soundId());
            builder.addString(columnInfo.soundTitleIndex, object.realmGet$soundTitle());
            builder.addInteger(columnInfo.listPositionIndex, object.realmGet$listPosition());
            builder.addInteger(columnInfo.notificationRequestCodeIndex, object.realmGet$notificationRequestCode());
            builder.addString(columnInfo.soundUriStringIndex, object.realmGet$soundUriString());
            builder.addBoolean(columnInfo.isExternalUriSoundSelectedIndex, object.realmGet$isExternalUriSoundSelected());
            // Writes the collected values onto the existing row, then frees the native builder
            try {
                OsObjectBuilder.nativeCreateOrUpdate(builder.sharedRealmPtr, builder.tablePtr, builder.builderPtr,
                        true, builder.ignoreFieldsWithSameValue);
            } finally {
                OsObjectBuilder.nativeDestroyBuilder(builder.builderPtr);
            }
        } else {
            RealmProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (AlarmSettingData) cachedCopy;
            } else {
                Table table = realm.schema.getTable(AlarmSettingData.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, excludeChanges);
                builder.addString(columnInfo.idIndex, object.realmGet$id());
                builder.addBoolean(columnInfo.isAmIndex, object.realmGet$isAm());
                builder.addInteger(columnInfo.pendingRequestCodeIndex, object.realmGet$pendingRequestCode());
                builder.addInteger(columnInfo.hourIndex, object.realmGet$hour());
                builder.addInteger(columnInfo.minIndex, object.realmGet$min());
                builder.addInteger(columnInfo.alarmDayInBitIndex, object.realmGet$alarmDayInBit());
                builder.addBoolean(columnInfo.hasSpecificDayIndex, object.realmGet$hasSpecificDay());
                builder.addInteger(columnInfo.yearIndex, object.realmGet$year());
                builder.addInteger(columnInfo.monthOfYearIndex, object.realmGet$monthOfYear());
                builder.addInteger(columnInfo.dayIndex, object.realmGet$day());
                builder.addBoolean(columnInfo.isAlarmOnIndex, object.realmGet$isAlarmOn());
                builder.addBoolean(columnInfo.isVibeOnIndex, object.realmGet$isVibeOn());
                builder.addBoolean(columnInfo.isSoundOnIndex, object.realmGet$isSoundOn());
                builder.addInteger(columnInfo.wakeupModeIndex, object.realmGet$wakeupMode());
                builder.addInteger(columnInfo.volumeSizeIndex, object.realmGet$volumeSize());
                builder.addInteger(columnInfo.soundIdIndex, object.realmGet$soundId());
                builder.addString(columnInfo.soundTitleIndex, object.realmGet$soundTitle());
                builder.addInteger(columnInfo.listPositionIndex, object.realmGet$listPosition());
                builder.addInteger(columnInfo.notificationRequestCodeIndex, object.realmGet$notificationRequestCode());
                builder.addString(columnInfo.soundUriStringIndex, object.realmGet$soundUriString());
                builder.addBoolean(columnInfo.isExternalUriSoundSelectedIndex, object.realmGet$isExternalUriSoundSelected());

                // Creates a new row from the collected values, then frees the native builder
                UncheckedRow row;
                try {
                    // Update false and skip-same-values false: the native call creates a new row
                    // from all collected values and returns a pointer to it.
                    long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(builder.sharedRealmPtr, builder.tablePtr,
                            builder.builderPtr, false, false);
                    row = new UncheckedRow(builder.context, builder.table, rowPtr);
                } finally {
                    OsObjectBuilder.nativeDestroyBuilder(builder.builderPtr);
                }
                final BaseRealm.LocalRealmContext copyContext = BaseRealm.objectContext.get();
                RealmSchema realmSchema = realm.schema;
                // Makes sure the schema's column indices are loaded before asking for this class's
                // column info.
                realmSchema.checkIndices();
                // Unlike the update branch, the new proxy takes its column info from the realm's
                // schema, not from the columnInfo argument.
                final ColumnInfoBase columnInfoBase = realmSchema.columnIndices.getColumnInfo(AlarmSettingData.class);
                final List<String> excludeFields = Collections.emptyList();
                copyContext.realm = realm;
                copyContext.row = row;
                copyContext.columnInfo = columnInfoBase;
                copyContext.acceptDefaultValue = false;
                copyContext.excludeFields = excludeFields;
                // The proxy picks up the newly created row from copyContext.
                realmObject = new AlarmSettingDataProxy();
                copyContext.clear();
                // The new proxy is cached under the source object for later lookups with the same
                // cache.
                cache.put(object, (RealmProxy) realmObject);
            }
        }
        // In the update branch this is the proxy created before the overwrite, so it reads the
        // values just written.
        return realmObject;
    }

    /**
     * Makes an unmanaged AlarmSettingData holding the current values of realmObject; cache maps
     * each managed object to its copy and the shallowest depth at which it was copied.
     */
    public static AlarmSettingData createDetachedCopy(AlarmSettingData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmProxy.ObjectCacheEntry<RealmModel>> cache) {
        // A depth beyond maxDepth or a null input yields null; with maxDepth 0, a call at depth 0
        // still copies.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final RealmProxy.ObjectCacheEntry<RealmModel> cachedObject = cache.get(realmObject);
        final AlarmSettingData standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new AlarmSettingData();
            cache.put(realmObject, new RealmProxy.ObjectCacheEntry<>(currentDepth, standaloneObject));
        } else {
            // Reached again at the same or a deeper level, the earlier copy is returned as is.
            // Example: copied first at depth 2, then reached at depth 1, the same object is
            // refilled and minDepth becomes 1; reached at depth 3, it is returned untouched.
            if (currentDepth >= cachedObject.minDepth) {
                return (AlarmSettingData) cachedObject.object;
            } else {
                standaloneObject = (AlarmSettingData) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        // standaloneObject is a plain AlarmSettingData, not this proxy class, so realmSet$id here
        // is the model's own setter rather than the throwing one above.
        standaloneObject.realmSet$id(realmObject.realmGet$id());
        standaloneObject.realmSet$isAm(realmObject.realmGet$isAm());
        standaloneObject.realmSet$pendingRequestCode(realmObject.realmGet$pendingRequestCode());
        standaloneObject.realmSet$hour(realmObject.realmGet$hour());
        standaloneObject.realmSet$min(realmObject.realmGet$min());
        standaloneObject.realmSet$alarmDayInBit(realmObject.realmGet$alarmDayInBit());
        standaloneObject.realmSet$hasSpecificDay(realmObject.realmGet$hasSpecificDay());
        standaloneObject.realmSet$year(realmObject.realmGet$year());
        standaloneObject.realmSet$monthOfYear(realmObject.realmGet$monthOfYear());
        standaloneObject.realmSet$day(realmObject.realmGet$day());
        standaloneObject.realmSet$isAlarmOn(realmObject.realmGet$isAlarmOn());
        standaloneObject.realmSet$isVibeOn(realmObject.realmGet$isVibeOn());
        standaloneObject.realmSet$isSoundOn(realmObject.realmGet$isSoundOn());
        standaloneObject.realmSet$wakeupMode(realmObject.realmGet$wakeupMode());
        standaloneObject.realmSet$volumeSize(realmObject.realmGet$volumeSize());
        standaloneObject.realmSet$soundId(realmObject.realmGet$soundId());
        standaloneObject.realmSet$soundTitle(realmObject.realmGet$soundTitle());
        standaloneObject.realmSet$listPosition(realmObject.realmGet$listPosition());
        standaloneObject.realmSet$notificationRequestCode(realmObject.realmGet$notificationRequestCode());
        standaloneObject.realmSet$soundUriString(realmObject.realmGet$soundUriString());
        standaloneObject.realmSet$isExternalUriSoundSelected(realmObject.realmGet$isExternalUriSoundSelected());
        return standaloneObject;
    }

    /**
     * Exposes the realm and row this proxy is bound to; copyOrUpdate reads it to tell whether an
     * object is already managed and by which realm.
     */
    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // When the object is not valid, it prints as "Invalid object" and no columns are read.
        if (!RealmObjectValidator.isValid(this)) {
            return "Invalid object";
        }
        // Output has the form AlarmSettingData =
        // proxy[{id:a1},{isAm:true},{pendingRequestCode:3},...,{isExternalUriSoundSelected:false}],
        // with each getter going to the row.
        StringBuilder stringBuilder = new StringBuilder("AlarmSettingData = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id");
        stringBuilder.append(":");
        // A null string prints as the word null; each nullable getter is called twice, once for
        // the test and once for the value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isAm");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$isAm());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("pendingRequestCode");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$pendingRequestCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("hour");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$hour());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("min");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$min());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("alarmDayInBit");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$alarmDayInBit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("hasSpecificDay");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$hasSpecificDay());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("year");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$year());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("monthOfYear");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$monthOfYear());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("day");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$day());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isAlarmOn");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$isAlarmOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isVibeOn");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$isVibeOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isSoundOn");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$isSoundOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("wakeupMode");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$wakeupMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("volumeSize");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$volumeSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("soundId");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$soundId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("soundTitle");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$soundTitle() != null ? realmGet$soundTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("listPosition");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$listPosition());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("notificationRequestCode");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$notificationRequestCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("soundUriString");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$soundUriString() != null ? realmGet$soundUriString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isExternalUriSoundSelected");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$isExternalUriSoundSelected());
        stringBuilder.append("}");
        // The last field has no trailing comma before the closing bracket.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the row's identity rather than its values, so the result does not depend on field
        // contents.
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        // Starts at 17 and multiplies by 31 before adding each part: path, table name, then row
        // index; a null path or name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its halves: index 5 contributes 5, and
        // index 4294967296 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires exactly this class, so a plain AlarmSettingData with the same values is never
        // equal to a proxy.
        if (AlarmSettingDataProxy.class != o.getClass()) return false;

        AlarmSettingDataProxy aAlarmSettingData = (AlarmSettingDataProxy)o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aAlarmSettingData.proxyState.realm.configuration.canonicalPath;
        // Proxies from different files are unequal even if table name and row index agree.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aAlarmSettingData.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two separate proxy instances over the same row in the same file and table are equal,
        // which matches hashCode.
        if (proxyState.row.getIndex() != aAlarmSettingData.proxyState.row.getIndex()) return false;

        return true;
    }
}
