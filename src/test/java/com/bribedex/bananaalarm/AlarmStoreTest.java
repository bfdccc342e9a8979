/*
 * Checks that stored alarms survive a simulated process restart and that store files left in older
 * schemas are migrated when the store is opened. Each test either runs the app once to create rows
 * or writes a store file straight into the files dir, then calls restartApp, which starts a new
 * Application on the same base context so that startup opens the store again. storedAlarms then
 * reads every AlarmSettingData row back through a query on the default instance.
 */
package com.bribedex.bananaalarm;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.ui.MainActivity;

import app.alarm.store.Realm;
import app.version.PreferenceStore;

import io.realm.RealmQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alarm store across app process starts: what was saved is read back after a restart, and a
 * store written by an older app version (schema 8 or 3) is migrated when the new version opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmStoreTest {
    /**
     * The Robolectric application; its files dir holds the store file that writeStore overwrites
     * and restartApp reopens.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test is a new app process: the app keeps its preferences in a static, which tests would share. */
    @Before
    public void freshProcess() {
        PreferenceStore.instance = null;
    }

    @Test
    public void alarmsSavedBeforeRestartAreThereAfterIt() {
        // The first run: setup drives create, start and resume, and taking it down to destroy
        // leaves only what the app wrote to the store; two rows are expected, the first-run
        // alarms.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Drains posted main-looper work so any queued save has finished before the ids are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> saved = storedIds();
        assertEquals(2, saved.size());

        restartApp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // storedIds keeps query order, so a restart that rewrote, lost or reordered rows fails
        // here.
        assertEquals(saved, storedIds());
        ViewGroup rows = home.findViewById(R.id.recycler_alarm_list);
        assertEquals(2, rows.getChildCount());
        // The second row's time text comes from the reopened store, which shows the list was bound
        // after the restart.
        assertEquals("AM 8:23", ((TextView) rows.getChildAt(1).findViewById(R.id.text_time_alarm_set)).getText().toString());
    }

    @Test
    public void storeOfVersion8IsMigratedOnOpen() throws Exception {
        // The version-8 field list has no sound-URI field, yet after opening the test expects
        // getSoundUriString to give "uri_empty" and external-URI selection to be off. Fields left
        // out of the row are simply absent from it.
        writeStore(8, "id:STRING isAm:BOOLEAN pendingRequestCode hour min alarmDayInBit hasSpecificDay:BOOLEAN"
                + " year monthOfYear day isAlarmOn:BOOLEAN isVibeOn:BOOLEAN isSoundOn:BOOLEAN wakeupMode volumeSize"
                + " soundId soundTitle:STRING listPosition notificationRequestCode", "'id':'old','isAm':true,'hour':6,"
                + "'min':45,'alarmDayInBit':2,'isAlarmOn':true,'soundId':19061004,'soundTitle':'Church Bell Chime'");

        // The store is opened during Application.onCreate, so any migration runs here rather than
        // at the later query.
        restartApp();
        List<AlarmSettingData> alarms = storedAlarms();
        assertEquals(1, alarms.size());
        AlarmSettingData alarm = alarms.get(0);
        assertEquals("old", alarm.getId());
        assertEquals(45, alarm.getMin());
        assertEquals("Church Bell Chime", alarm.getSoundTitle());
        assertEquals("uri_empty", alarm.getSoundUriString());
        assertFalse(alarm.isExternalUriSoundSelected());
    }

    @Test
    public void storeOfVersion3KeepsTheDayOfDateAlarms() throws Exception {
        // Version 3 stores the day as dayOfMonth, while the assertions below read getDay, so the
        // value must be carried across to the newer field.
        writeStore(3, "id:STRING isAm:BOOLEAN pendingRequestCode hour min alarmDayInBit hasSpecificDay:BOOLEAN"
                + " year monthOfYear dayOfMonth isAlarmOn:BOOLEAN isVibeOn:BOOLEAN isSoundOn:BOOLEAN wakeupMode volumeSize"
                + " mp3PlaylistNumber listPosition", "'id':'date','hour':6,'hasSpecificDay':true,'year':2027,"
                + "'monthOfYear':4,'dayOfMonth':17,'isAlarmOn':true");

        restartApp();
        AlarmSettingData alarm = storedAlarms().get(0);
        assertEquals(2027, alarm.getYear());
        assertEquals(4, alarm.getMonthOfYear());
        assertEquals(17, alarm.getDay());
    }

    /** The store file an older app version left: its schema version, fields (name:TYPE, INTEGER if none) and one row. */
    private void writeStore(int version, String fieldList, String row) throws Exception {
        // Each entry is split on ':' after ":INTEGER" is appended, so untyped names get a type:
        // "hour" becomes 'hour':'INTEGER', while "id:STRING" becomes "id:STRING:INTEGER", of which
        // only the first two parts are used, giving 'id':'STRING'.
        String fields = "";
        for (String field : fieldList.split(" ")) {
            String[] nameType = (field + ":INTEGER").split(":");
            fields += (fields.isEmpty() ? "" : ",") + "'" + nameType[0] + "':'" + nameType[1] + "'";
        }
        // Single quotes are written for readability and turned into double quotes before the
        // write, so no value in row may contain a quote of its own.
        String store = "{'version':" + version + ",'tables':{'AlarmSettingData':{'primaryKey':'id','fields':{" + fields
                + "},'rows':[{" + row + "}]}}}";
        // Overwrites default.realm under the files dir, so the next restart opens exactly this
        // content.
        Files.write(new File(context.getFilesDir(), "default.realm").toPath(),
                store.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** A new app process on the same data: a fresh Application on the same files, started as Android starts it. */
    private void restartApp() {
        // Cleared before onCreate so startup reads preferences from disk instead of reusing the
        // previous run's instance.
        PreferenceStore.instance = null;
        Application app = new Application();
        // attachBaseContext is protected, hence the reflective call; handing over the current
        // application's base context makes the new Application share its files and preferences.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, ((ContextWrapper) context).getBaseContext()));
        app.onCreate();
        // Lets work that onCreate posted run before the test reads anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        for (AlarmSettingData alarm : storedAlarms()) {
            ids.add(alarm.getId());
        }
        return ids;
    }

    private static List<AlarmSettingData> storedAlarms() {
        List<AlarmSettingData> alarms = new ArrayList<>();
        // No sort is applied, so the ids come back in the query's own order.
        for (AlarmSettingData alarm : new RealmQuery<>(Realm.getDefaultInstance(), AlarmSettingData.class).findAll()) {
            alarms.add(alarm);
        }
        return alarms;
    }
}
