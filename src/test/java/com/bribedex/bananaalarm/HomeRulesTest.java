/*
 * Covers rules that need no full user journey: how AppUtils compares a version string with the
 * installed one, how remote-config defaults read from XML treat repeated and incomplete entries,
 * and two user mistakes that must end in a toast. The defaults test swaps in Resources that serve
 * a fixed XML through a proxied parser, puts them behind the Application's base context, then runs
 * onCreate again. Each test clears the preference static first, as if it were a fresh process.
 */
package com.bribedex.bananaalarm;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.bribedex.bananaalarm.ui.MainActivity;
import com.bribedex.bananaalarm.ui.VersionUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import app.version.AppUtils;
import app.version.PreferenceStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version gate's comparison, the remote-config defaults parsing, and two harmless mistakes. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * Cast to the app's own Application class so that onCreate can be run again on it.
     */
    private final Application app = (Application) RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        PreferenceStore.instance = null;
    }

    @Test
    public void versionComparisonAgainstInstalled() {
        // The installed version behaves as 1.0 here: only a strictly higher string counts as
        // newer.
        assertFalse(AppUtils.isNewerVersion("0.9", app));
        assertFalse(AppUtils.isNewerVersion("1.0", app));
        assertTrue(AppUtils.isNewerVersion("1.1", app));
    }

    @Test
    public void remoteConfigDefaultsKeepLaterRepeatAndDropIncompleteEntry() throws Exception {
        // Two entries with the same key, one key with no value and one value with no key; the test
        // expects the later repeat to win and neither incomplete entry to set anything.
        final String xml = "<defaultsMap>\n"
                + " <entry>\n  <key>lowest_version</key>\n  <value>1.0</value>\n </entry>\n"
                + " <entry>\n  <key>lowest_version</key>\n  <value>2.0</value>\n </entry>\n"
                + " <entry>\n  <key>now_version</key>\n </entry>\n"
                + " <entry>\n  <value>3.0</value>\n </entry>\n"
                + "</defaultsMap>";
        final Resources base = app.getResources();
        // Serves the test XML for every resource id, whatever id the reader asks for.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    final XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(xml));
                    // Wraps a plain pull parser as an XmlResourceParser; close is ignored and
                    // every other call is forwarded, with the real exception unwrapped from
                    // InvocationTargetException.
                    return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[]{XmlResourceParser.class}, (proxy, method, args) -> {
                                if (method.getName().equals("close")) {
                                    return null;
                                }
                                try {
                                    return method.invoke(parser, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                            });
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        // The remote-config instance reads through its context, the Application itself, so the
        // Application's base context gets resources holding the test XML; then the app starts again.
        // (Replacing the remote config's own context field would not do: getInstance() then makes a fresh
        // instance.)
        Field mBase = ContextWrapper.class.getDeclaredField("mBase");
        // mBase is private in ContextWrapper, so it must be made accessible before it is replaced.
        mBase.setAccessible(true);
        mBase.set(app, new ContextWrapper(app.getBaseContext()) {
            @Override
            public Resources getResources() {
                return resources;
            }
        });
        // onCreate runs again and sets up remote config from the swapped resources.
        app.onCreate();
        assertEquals("2.0", FirebaseRemoteConfig.getInstance().getString("lowest_version"));
        // A key with no value counts as undefined, and remote config returns its empty default for
        // it.
        assertEquals("", FirebaseRemoteConfig.getInstance().getString("now_version"));
    }

    @Test
    public void harmlessMistakesGiveToasts() {
        // "Edit" with no alarms: a toast, no edit screen
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        // With FIRST_TIME false, home creates no samples, so the list is empty; commit writes at
        // once, before home reads it.
        prefs.editor.putBoolean("FIRST_TIME", false).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.text_edit_alrm_list).performClick();
        assertEquals(app.getString(R.string.no_list_to_edit), ShadowToast.getTextOfLatestToast());
        // Null means the edit screen was never started.
        assertNull(shadowOf(home).getNextStartedActivity());

        // offline on the version screen: a toast, no "latest" line
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        VersionUpdateActivity version = Robolectric.buildActivity(VersionUpdateActivity.class).setup().get();
        assertEquals(app.getString(R.string.toast_please_check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("Current version 1.0", ((TextView) version.findViewById(R.id.text_version_now)).getText().toString());
        // Offline, the screen shows only the installed version and hides the update button.
        assertEquals(View.GONE, version.findViewById(R.id.btn_version_update).getVisibility());
    }
}
