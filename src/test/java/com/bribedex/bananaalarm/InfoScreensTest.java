/*
 * Drives the settings, version, open-source and notice screens and checks what each one shows and
 * which screen or link each tap starts. Every test builds its activity through the full lifecycle,
 * taps views with performClick, and reads the outcome either from text views or from the queue of
 * started intents on the activity's shadow. The before-hook clears the PreferenceStore singleton
 * so that state cached by one test cannot leak into the next. The private helpers only read text
 * and intents and change nothing.
 */
package com.bribedex.bananaalarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribedex.bananaalarm.ui.NoticeActivity;
import com.bribedex.bananaalarm.ui.OpenSourceActivity;
import com.bribedex.bananaalarm.ui.SettingsActivity;
import com.bribedex.bananaalarm.ui.VersionUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.version.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, version screen, open-source screen, notices. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * The test runtime's application object, used here only to resolve string resources and to get
     * the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Dropping the static instance forces the next caller to build a new one, as a newly
        // started process would.
        PreferenceStore.instance = null;
    }

    @Test
    public void settingsShowsVersionAndOpensScreens() {
        // setup() runs create, start, post-create and resume, so the version text is already bound
        // when it is read.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("1.0", text(settings, R.id.text_version_setting));

        settings.findViewById(R.id.frame_select_open_source_setting).performClick();
        // Each click queues one started intent and next() pops it, so each assertion checks only
        // the intent from the click just before it.
        assertEquals(OpenSourceActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.frame_select_version_setting).performClick();
        assertEquals(VersionUpdateActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.text_link_term).performClick();
        // Only the action and the https scheme are checked, so the exact address of the terms page
        // can change without breaking the test.
        Intent terms = next(settings);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getDataString().startsWith("https://"));
    }

    @Test
    public void versionScreenOnlineShowsCurrentVersion() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi network marked connected and available puts the version screen on its
        // online path.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VersionUpdateActivity version = Robolectric.buildActivity(VersionUpdateActivity.class).setup().get();
        // The text joins the installed version with the up-to-date line, and the update button
        // must stay hidden because nothing newer is offered.
        assertEquals("Current version 1.0\nYou have the latest version.", text(version, R.id.text_version_now));
        assertEquals(View.GONE, version.findViewById(R.id.btn_version_update).getVisibility());
        // A null latest toast means the screen raised no toast at all while starting.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openSourceShowsLicencesAndBackFinishes() {
        OpenSourceActivity screen = Robolectric.buildActivity(OpenSourceActivity.class).setup().get();
        assertEquals(app.getString(R.string.open_source_info), text(screen, R.id.title_toolbar));
        // The licence text is searched among all visible text views under the decor view rather
        // than by id, so the check holds whichever view displays it.
        assertTrue(shownTexts(screen.getWindow().getDecorView()).contains(app.getString(R.string.open_source_text)));
        screen.findViewById(R.id.imgbtn_back).performClick();
        // isFinishing turning true shows that the back icon called finish() on the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noticeHeaderOpensAndClosesBody() {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ViewGroup list = notices.findViewById(R.id.recycler_notice);
        // Collapsed, the list shows one header row per notice: two here.
        assertEquals(2, list.getChildCount());
        assertEquals("Welcome", text(list.getChildAt(0), R.id.text_title_notice_header));

        // Tapping a header inserts its body row right after it, which pushes the next header from
        // index 1 to index 2; a second tap removes the body again.
        list.getChildAt(0).performClick();
        assertEquals(3, list.getChildCount());
        // The body shown under the first header is the first entry of the notice_body array.
        assertEquals(app.getResources().getStringArray(R.array.notice_body)[0],
                text(list.getChildAt(1), R.id.text_contents_notice_body));
        assertEquals("Three ways to wake up", text(list.getChildAt(2), R.id.text_title_notice_header));

        list.getChildAt(0).performClick();
        assertEquals(2, list.getChildCount());
        assertEquals("Three ways to wake up", text(list.getChildAt(1), R.id.text_title_notice_header));
    }

    private static Intent next(Activity activity) {
        // The shadow removes the intent it returns, so repeated calls walk through the starts in
        // order; it returns null when none is queued.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Both overloads throw ClassCastException if the id is not a TextView and NullPointerException
     * if the id is missing from the hierarchy.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Walks the tree depth first and collects, one per line, the text of each TextView that
     * isShown, meaning it and all its ancestors are visible. Children of a hidden group are still
     * visited but add nothing.
     */
    private static String shownTexts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so no
        // separate branch is needed for them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
