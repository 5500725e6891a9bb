/*
 * Drives the first screens of the app in Robolectric. launchToRegistration builds the splash
 * activity, advances the main looper and follows the started activities through welcome to
 * registration, and every test begins from that form. The tests then act on the form and check
 * three things: what it writes to the preferences read through prefs(), whether an alarm was
 * scheduled, and which activity comes next. Tests that need an already registered user call
 * registered() before launching.
 */
package com.mivenia.amaderrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J1 launch and J2 register. */
public class LaunchTest extends AppTestBase {

    private RegistrationActivity launchToRegistration() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing may have started right after setup, because the move to the welcome screen only
        // happens once the looper clock is advanced by two seconds on the next line.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        return next(welcome, RegistrationActivity.class);
    }

    @Test
    public void firstLaunchGoesThroughWelcomeToRegistrationWithSkipButton() {
        RegistrationActivity registration = launchToRegistration();
        // On a first launch the skip button btnSave1 is visible and the form stays open, with
        // nothing started after it.
        assertEquals(View.VISIBLE, registration.findViewById(R.id.btnSave1).getVisibility());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void registeredUserGoesStraightToMain() {
        registered();
        RegistrationActivity registration = launchToRegistration();
        // When the user has already registered, registration finishes itself and hands on to
        // MainActivity without showing the form.
        assertTrue(registration.isFinishing());
        next(registration, MainActivity.class);
    }

    @Test
    public void registerSavesFieldsSetsAlarmAndOpensMain() {
        RegistrationActivity registration = launchToRegistration();
        ((EditText) registration.findViewById(R.id.txName1)).setText("Rahim");
        ((EditText) registration.findViewById(R.id.txJerseySize1)).setText("rahim@example.com");
        ((EditText) registration.findViewById(R.id.txPhone1)).setText("01711000000");
        registration.findViewById(R.id.txTeamName1).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView districts = picker.findViewById(R.id.listView);
        // The picker lists 64 entries. Clicking the first one must write a non-empty name into
        // txTeamName1, and that name is expected later under the "district" key.
        assertEquals(64, districts.getAdapter().getCount());
        shadowOf(districts).performItemClick(0);
        String district = ((EditText) registration.findViewById(R.id.txTeamName1)).getText().toString();
        assertTrue(district.length() > 0);

        registration.findViewById(R.id.btnSave).performClick();

        // Each field goes to its own key: txName1 to "name", txPhone1 to "phone", txJerseySize1 to
        // "email" and the picked district to "district", with "register" set to true.
        assertEquals("Rahim", prefs().getString("name", null));
        assertEquals("01711000000", prefs().getString("phone", null));
        assertEquals("rahim@example.com", prefs().getString("email", null));
        assertEquals(district, prefs().getString("district", null));
        assertTrue(prefs().getBoolean("register", false));
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // A non-null next scheduled alarm shows that saving also scheduled an alarm.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        next(registration, MainActivity.class);
    }

    @Test
    public void emptyRequiredFieldShowsAlertAndSavesNothing() {
        RegistrationActivity registration = launchToRegistration();
        ((EditText) registration.findViewById(R.id.txName1)).setText("Rahim");
        registration.findViewById(R.id.btnSave).performClick();

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Only the name was filled, so the save is refused. The missing "name" key proves that
        // nothing was written, not even the one filled field.
        assertTrue(!prefs().contains("name"));
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void skipRegistersWithoutDetailsAndOpensMain() {
        RegistrationActivity registration = launchToRegistration();
        // Skip sets the "register" flag, stores no "name" and still moves on to MainActivity.
        registration.findViewById(R.id.btnSave1).performClick();
        assertTrue(prefs().getBoolean("register", false));
        assertTrue(!prefs().contains("name"));
        next(registration, MainActivity.class);
    }
}
