/*
 * Covers the registration upload, the home screen's banners and drawer header, the exit dialog,
 * the version check and the subscription refresh, each driven through MainActivity against
 * BackendStub. Tests set preferences first and then start a home screen. They wait for server
 * requests or stored preferences rather than fixed delays. exit and asyncTasksDone are the shared
 * steps for leaving the screen and for letting queued background work finish.
 */
package com.mivenia.amaderrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J3 registration upload, J6 home screen, J7 version check, J20 MainActivity's subscription refresh. */
public class HomeTest extends AppTestBase {

    /**
     * Each call builds a new MainActivity, so each call runs its start-up requests again.
     */
    private static ActivityController<MainActivity> home() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The preferences RegistrationActivity's save leaves. */
    private static void registeredWithDetails() {
        prefs().edit().putBoolean("register", true).putString("name", "Rahim").putString("email", "rahim@example.com")
                .putString("email_id", "rahim@example.com").putString("phone", "01711000000")
                .putString("district", "ঢাকা").commit();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Back on the home screen, checked to ask whether to exit, and "yes". */
    private static void exit(MainActivity main) {
        // Only the key-down event is sent; that alone brings up the exit dialog checked below.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("আপনি কি অ্যাপ থেকে বের হতে চান?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's handling run before the caller checks what it left behind.
        ShadowLooper.idleMainLooper();
    }

    /** Lets every AsyncTask started so far finish (they run one after another) and their results land. */
    private static void asyncTasksDone() {
        AtomicBoolean done = new AtomicBoolean();
        // The marker task is queued behind every earlier task on the serial executor, so done
        // turns true only after their background parts have finished; the idle after that delivers
        // their results.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor("earlier async tasks", done::get);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registrationIsUploadedOnResumeOnceTheServerAcceptsIt() {
        registeredWithDetails();
        ActivityController<MainActivity> home = home();
        // regComplete being set is the sign that the server accepted the upload.
        waitFor("regComplete", () -> prefs().getBoolean("regComplete", false));
        assertEquals(1, server.received("userinfo.php").size());
        Map<String, String> sent = server.received("userinfo.php").get(0);
        assertEquals("Rahim", sent.get("name"));
        assertEquals("01711000000", sent.get("phone"));
        assertEquals("rahim@example.com", sent.get("email"));
        assertEquals("ঢাকা", sent.get("district"));

        // A second resume after acceptance; the sync that follows gives later requests time to
        // reach the server, so a repeated upload would show in the count below.
        home.pause().resume();
        home.get().findViewById(R.id.txSync).performClick();
        waitForLater("a later request", () -> MainActivity.getCurrentTime().equals(prefs().getString("lUpdate11", null)));
        assertEquals(1, server.received("userinfo.php").size());
    }

    @Test
    public void refusedRegistrationIsSentAgainOnNextResume() {
        // Only the name is stored here, without phone, e-mail and district, and the test expects
        // the server to refuse that upload.
        registered();
        ActivityController<MainActivity> home = home();
        waitFor("the upload", () -> server.received("userinfo.php").size() == 1);
        home.pause().resume();
        waitFor("the upload again", () -> server.received("userinfo.php").size() == 2);
        // regComplete stays false, which is why every resume uploads again.
        assertFalse(prefs().getBoolean("regComplete", false));
    }

    @Test
    public void homeAfterSyncShowsTypeOneBannersAndDrawerHeader() {
        // The drawer header shows this phone number in its user_email field.
        prefs().edit().putString("phone", "01711000000").commit();
        syncedHome();
        // Snapshot taken while syncedHome's own screen is up, so the set difference below holds
        // only the timer of the home screen built next.
        Set<Thread> timers = timerThreads();
        ActivityController<MainActivity> home = home();
        MainActivity main = home.get();
        // The synced data yields two type-one banners for the pager.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("Rahim", text(main, R.id.user_name));
        assertEquals("01711000000", text(main, R.id.user_email));
        assertTrue(text(main, R.id.data_date).endsWith(MainActivity.getCurrentTime()));

        // the banner timer of this home screen stops when the screen is gone
        Set<Thread> started = timerThreads();
        started.removeAll(timers);
        assertEquals(1, started.size());
        home.pause().stop().destroy();
        // Destroying the screen must cancel its Timer, whose thread then ends.
        waitFor("the banner timer to stop", () -> !started.iterator().next().isAlive());
    }

    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number unless it is given
        // another name.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void confirmedExitClearsNewsAndLiveTrackingTables() {
        MainActivity main = syncedHome();
        DataAdapter db = new DataAdapter(context());
        db.open();
        // One row in each of the three tables that exit must empty; train_time already holds
        // synced rows that must stay.
        db.Insert_News("title", "content", "2024-01-01", "");
        db.Train_Location("1", "741", "1", "5", "3", "0", "10", "10:00", "");
        db.Train_history("1", "741", "3", "10:00", "");
        db.close();

        exit(main);
        assertTrue(main.isFinishing());
        assertEquals(0, tableRows("notice_board"));
        assertEquals(0, tableRows("tracking_live"));
        assertEquals(0, tableRows("train_history"));
        assertTrue(tableRows("train_time") > 0);
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() {
        // The server reports version 13, which the test treats as newer than the installed app.
        server.setVersion(13);
        registered();
        MainActivity main = home().get();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // button4 is the dialog's update button; it opens the store page of this package.
        dialog.findViewById(R.id.button4).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.mivenia.amaderrel", store.getDataString());
    }

    @Test
    public void sameServerVersionShowsNoDialog() {
        registered();
        home();
        // The absence of a dialog cannot be waited for, so the test waits until all started tasks
        // have run before checking.
        asyncTasksDone();
        assertEquals(1, server.received("getversion.php").size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pendingSubscriptionIsRefreshedAtNextStartAndItsAnswerStored() {
        registered();
        MainActivity main = home().get();
        main.findViewById(R.id.txAdsOff).performClick();
        AdsOffActivity adsOff = next(main, AdsOffActivity.class);
        adsOff.findViewById(R.id.btnSub).performClick();
        SubscriptionRequestActivity form = next(adsOff, SubscriptionRequestActivity.class);
        ((EditText) form.findViewById(R.id.txAddress1)).setText("Dhaka");
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.txAmount1)).setText("300");
        ((EditText) form.findViewById(R.id.txNumber1)).setText("01811000000");
        ((EditText) form.findViewById(R.id.txTaxID1)).setText("TX123");
        // Spinner selection callbacks are posted to the main looper, so idling lets the form see
        // the chosen duration before saving.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.btnSave).performClick();
        // peek leaves the intent in place; the test only needs to know that the form moved on.
        waitForLater("the request", () -> shadowOf(form).peekNextStartedActivity() != null);
        // "1" marks the request as pending after a successful save.
        assertEquals("1", prefs().getString("subscription_request", null));

        server.setSubscriptionStatus("2");
        // Exiting a fresh home screen ends the session, so the home screen built next counts as
        // the next start and sends the refresh.
        exit(home().get());
        home();
        waitForLater("the refresh", () -> "0".equals(prefs().getString("subscription_request", null)));
        assertEquals(1, server.received("activesubscription.php").size());
        Map<String, String> asked = server.received("activesubscription.php").get(0);
        // The refresh sends back the number and transaction id entered in the form.
        assertEquals("01811000000", asked.get("bkash_numbe"));
        assertEquals("TX123", asked.get("bkash_code"));
        assertEquals("2", prefs().getString("subscription_status", null));
        // After the server answers "2", the refresh stores request "0", status "2" and a timeline
        // six months after today.
        assertEquals(LocalDate.now().plusMonths(6).toString(), prefs().getString("subscription_timeline", null));
    }

    @Test
    public void failedSubscriptionRefreshKeepsTheRequestPending() {
        registered();
        // A pending request is already stored, with a transaction id the server does not confirm,
        // so the refresh started by home() fails.
        prefs().edit().putString("subscription_status", "1").putString("subscription_request", "1")
                .putString("amount", "300").putString("bkash_number", "01811000000").putString("bkash_tid", "UNKNOWN")
                .commit();
        home();
        waitFor("the refresh", () -> server.received("activesubscription.php").size() == 1);
        waitFor("its answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the failure message, and both values below keep what they held,
        // leaving the request pending.
        assertEquals("\u09b8\u09be\u09ac\u09b8\u09cd\u0995\u09cd\u09b0\u09be\u0987\u09ac \u098f\u09b0 \u09a4\u09a5\u09cd\u09af \u0986\u09aa\u09a1\u09c7\u099f \u09b9\u09df\u09a8\u09bf. ", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs().getString("subscription_request", null));
        assertEquals("1", prefs().getString("subscription_status", null));
    }
}
