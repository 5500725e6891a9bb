/*
 * Robolectric tests drive the app's tracking screens against the test server held by the base
 * class: the SMS tracking list, the live-report list and its detail screen, and the AddNews form
 * that posts a report. Small helpers read TextViews, build adapter rows, click a list row by its
 * text and press the latest dialog's positive button, so each test reads as a user path. A report
 * saved through AddNews is expected to appear in the live list afterwards, which the tests check
 * as the count going from two to three. The tests also check the parameters the server recorded
 * for add.php and /api/app/.
 */
package com.mivenia.amaderrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J13 SMS tracking, J14 live tracking, J15 report a train. */
public class TrackingTest extends AppTestBase {

    /**
     * The exact toast expected when Save is pressed without a train or a station; it is compared
     * with equals, so its trailing space matters.
     */
    private static final String SAVE_TOAST = "অনুগ্রহ করে সঠিক তথ্য দিয়ে শেভ করুন ";

    /** The host's geocoder: every position is at Ishwardi. */
    @Implements(Geocoder.class)
    public static class IshwardiGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "ঈশ্বরদী");
            return Collections.singletonList(address);
        }
    }

    /**
     * Casts to TextView, so it also reads EditText fields such as etSearch; a wrong id or a view
     * that is not text fails with an exception rather than an assertion.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the id in the window's decor view, so any view of the activity's layout is found.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Passes null as convertView so the adapter builds the row from its current data, which after
     * a search is the filtered data; the row-reuse test passes a real view instead.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Counts adapter items, so after a search it gives the number of filtered rows, not of child
     * views.
     */
    private static int count(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    /** Clicks the first row whose view id shows the given text. */
    private static void click(ListView list, int id, String contains) {
        // Scans in adapter order and stops at the first match, so text shared by several rows
        // picks the earliest; contains lets "(759)" match a row whose label holds the number
        // inside longer text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(list, i), id).contains(contains)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // Failing here keeps a wrong search or missing data from letting the test go on with no
        // row clicked.
        throw new AssertionError("no row with " + contains);
    }

    /**
     * Uses whichever dialog opened last, so it must be called right after the picker is opened.
     */
    private static ListView dialogList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.listView);
    }

    /**
     * The latest dialog must be a support AlertDialog or the cast fails; idling the main looper
     * afterwards lets work posted by the click, such as starting an activity, happen before the
     * next assert.
     */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only the key-down event is dispatched, with no key-up; the tests that call this then expect
     * the previous screen to be the next started activity.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The list fills only after loading, so this waits for a non-empty count; callers expecting an
     * exact number, such as three after a new report, wait again for that themselves.
     */
    private static TrackingLive liveTracking(MainActivity main) {
        main.findViewById(R.id.btnAdd).performClick();
        TrackingLive live = next(main, TrackingLive.class);
        waitForLater("the live reports", () -> count(live, R.id.listView) > 0);
        return live;
    }

    /** The drawer's live-report item: the location permission is asked for, granted, then AddNews. */
    private static AddNews reportFromDrawer(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.trakinglive, 0);
        // The drawer item first starts the runtime permission request, seen in Robolectric as a
        // started activity with this action; AddNews is expected only after the grant and the
        // callback below.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(main).getNextStartedActivity().getAction());
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Permissions are granted on the application shadow before the callback, so permission
        // checks the app makes afterwards see both location permissions held.
        shadowOf(main.getApplication()).grantPermissions(location);
        // Reuses the request code the activity actually asked with, so the callback answers that
        // request.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, location,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return next(main, AddNews.class);
    }

    /** Picks a train in AddNews's picker, searched by name, by its number; AddNews restarts. */
    private static AddNews pickTrain(AddNews report, String search, String number) {
        // Tapping the train field opens a search dialog; setting etSearch filters its list before
        // the row is picked by the train number in parentheses.
        report.findViewById(R.id.etTrainName).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etSearch)).setText(search);
        click(dialogList(), R.id.textView1, "(" + number + ")");
        // Picking restarts AddNews, so callers must use the returned instance, not the old one.
        return next(report, AddNews.class);
    }

    @Test
    public void smsTrackingSendsTrainNumberTo16318AndBackRestoresSearch() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnTracking).performClick();
        Tracking tracking = next(main, Tracking.class);
        // Ten trains before any search; searching Turna leaves two rows, either of which may come
        // first.
        assertEquals(10, count(tracking, R.id.listView));
        ((EditText) tracking.findViewById(R.id.etSearch)).setText("Turna");
        ListView list = tracking.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        String number = text(row(list, 0), R.id.txTrainNo);
        // Either number of the pair is accepted, and the one shown first is reused below to check
        // the SMS body.
        assertTrue(number, number.equals("741") || number.equals("742"));

        shadowOf(list).performItemClick(0);
        TrackingMessage message = next(tracking, TrackingMessage.class);
        assertEquals("তূর্ণা", text(message, R.id.textView5));
        message.findViewById(R.id.btnSave).performClick();
        // Saving asks for confirmation; ok() confirms it and lets the SMS intent start.
        ok();
        Intent sms = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:16318", sms.getDataString());
        // The body is "Tr " plus the train number, e.g. "Tr 741" when that row came first.
        assertEquals("Tr " + number, sms.getStringExtra("sms_body"));

        // Going back must restore Tracking with the previous search text and the same two rows.
        back(message);
        Tracking again = next(message, Tracking.class);
        assertEquals("Turna", text(again, R.id.etSearch));
        assertEquals(2, count(again, R.id.listView));
    }

    @Test
    public void searchesWithoutMatchShowTheirNote() {
        MainActivity main = syncedHome();
        // Tracking is created directly with Robolectric; main from syncedHome is used later to
        // open live tracking.
        Tracking tracking = Robolectric.buildActivity(Tracking.class).setup().get();
        EditText search = tracking.findViewById(R.id.etSearch);
        // Rupsha matches no train, so the list is hidden and the no-result note shown; clearing
        // the search brings back all ten rows.
        search.setText("Rupsha");
        assertEquals(View.GONE, tracking.findViewById(R.id.listView).getVisibility());
        assertEquals(View.VISIBLE, tracking.findViewById(R.id.tvNoResult).getVisibility());
        search.setText("");
        assertEquals(View.VISIBLE, tracking.findViewById(R.id.listView).getVisibility());
        assertEquals(10, count(tracking, R.id.listView));

        TrackingLive live = liveTracking(main);
        ((EditText) live.findViewById(R.id.etTrainName)).setText("Padma");
        assertEquals(View.GONE, live.findViewById(R.id.listView).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.txNote).getVisibility());
    }

    @Test
    public void refusedLiveReportsCloseTheLoadingDialog() {
        MainActivity main = syncedHome();
        // Makes the live-report request answer success 0; the ProgressDialog must still close.
        server.failTable("train_location_share");
        main.findViewById(R.id.btnAdd).performClick();
        next(main, TrackingLive.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        waitForLater("the loading dialog to close", () -> !loading.isShowing());
        // Exactly one request to /api/app/ shows the failure was not retried.
        assertEquals(1, server.received("/api/app/").size());
    }

    @Test
    public void liveTrackingListsReportsSearchesAndShowsStationHistory() {
        TrackingLive live = liveTracking(syncedHome());
        // Two reports are loaded; searching the Bengali name narrows them to one row.
        assertEquals(2, count(live, R.id.listView));
        ((EditText) live.findViewById(R.id.etTrainName)).setText("তূর্ণা");
        ListView list = live.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("তূর্ণা", text(row(list, 0), R.id.tvName));
        // The row's station is kept to check that the details header ends with it.
        String station = text(row(list, 0), R.id.txStationName);

        shadowOf(list).performItemClick(0);
        TrackingLiveDetails details = next(live, TrackingLiveDetails.class);
        assertEquals("তূর্ণা", text(details, R.id.txName));
        assertEquals("ঢাকা", text(details, R.id.tvStart));
        assertEquals("চট্টগ্রাম", text(details, R.id.tvEnd));
        assertTrue(text(details, R.id.txStart).endsWith(" " + station));
        ListView history = details.findViewById(R.id.listView2);
        // Two history entries for this train; the first shows its time as "2:5 AM", with the
        // minute not zero-padded, and carries its note.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("ভৈরব বাজার 2:5 AM", text(row(history, 0), R.id.txStart));
        assertEquals("সামান্য দেরি", text(row(history, 0), R.id.txNote));
        assertEquals("বিমানবন্দর 11:55 PM", text(row(history, 1), R.id.txStart));

        // Back returns to TrackingLive with the search text kept and still one row.
        back(details);
        TrackingLive again = next(details, TrackingLive.class);
        assertEquals("তূর্ণা", text(again, R.id.etTrainName));
        assertEquals(1, count(again, R.id.listView));
    }

    @Test
    @Config(shadows = IshwardiGeocoder.class)
    public void reportWithGeocodedStationReachesServerAndShowsInLiveTracking() {
        // The default zone is saved and restored in finally because TimeZone.setDefault changes
        // the whole JVM and would leak into later tests.
        TimeZone zone = TimeZone.getDefault();
        // a zone where the clock now reads 15:30, so the report's time must say PM
        long day = TimeUnit.DAYS.toMillis(1);
        // The offset that makes local time 15:30: 15:30 in milliseconds minus now, taken modulo
        // one day. Example: at 20:00 UTC, 15:30 − 20:00 = −4.5 h, and floorMod gives 19.5 h,
        // 70,200,000 ms.
        long shift = Math.floorMod(TimeUnit.MINUTES.toMillis(15 * 60 + 30) - System.currentTimeMillis(), day);
        // An offset over half a day is moved down by a day, so 19.5 h becomes −4.5 h, keeping it
        // within ±12 h; the local clock reads 15:30 either way.
        TimeZone.setDefault(new SimpleTimeZone((int) (shift > day / 2 ? shift - day : shift), "afternoon"));
        try {
            MainActivity main = syncedHome();
            // The last known GPS fix is set before AddNews opens; the coordinates matter little,
            // since the shadow geocoder ignores them.
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(24.13);
            here.setLongitude(89.07);
            shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            AddNews report = pickTrain(reportFromDrawer(main), "Padma", "759");
            assertEquals("ঈশ্বরদী", text(report, R.id.etPresentStation));
            // Row 1 of the hour picker and row 4 of the minute picker are expected to give a delay
            // of 1 hour and 20 minutes, as the add.php parameters check; each pick restarts
            // AddNews.
            report.findViewById(R.id.etHour).performClick();
            shadowOf(dialogList()).performItemClick(1);
            report = next(report, AddNews.class);
            report.findViewById(R.id.etMinit).performClick();
            shadowOf(dialogList()).performItemClick(4);
            report = next(report, AddNews.class);
            ((EditText) report.findViewById(R.id.etNote)).setText("ক্রসিংয়ে দাঁড়িয়ে");
            report.findViewById(R.id.btnSave).performClick();

            // The test reads the add.php parameters right after the thanks dialog appears, relying
            // on the request being recorded by then.
            waitFor("the thanks dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals("ট্রেন এর তথ্য দেওয়ার জন্য আপনাকে ধন্যবাদ । ",
                    text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
            Map<String, String> sent = server.received("add.php").get(0);
            assertEquals("759", sent.get("train_id"));
            assertEquals("1", sent.get("is_delay"));
            assertEquals("ঈশ্বরদী", sent.get("current_station_id"));
            assertEquals("1", sent.get("delay_hour"));
            assertEquals("20", sent.get("delay_min"));
            assertEquals("ক্রসিংয়ে দাঁড়িয়ে", sent.get("note"));
            // The time must fall between 3:30 and 3:39 PM, which leaves the test up to ten minutes
            // after 15:30 to reach the send.
            assertTrue(sent.get("time"), sent.get("time").matches("3:3\\d PM"));

            // Confirming the thanks dialog leads to TrackingLive, whose list must then hold the
            // two earlier reports and the new one.
            ok();
            TrackingLive live = next(report, TrackingLive.class);
            waitForLater("the live reports", () -> count(live, R.id.listView) == 3);
            ((EditText) live.findViewById(R.id.etTrainName)).setText("Padma");
            View padma = row((ListView) live.findViewById(R.id.listView), 0);
            assertEquals("ঈশ্বরদী", text(padma, R.id.txStationName));
            // The delay shows as hours and minutes separated by a space, here "1 20".
            assertEquals("1 20", text(padma, R.id.txLateTime));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void stationFromListOfTheChosenTrain() {
        AddNews report = reportFromDrawer(syncedHome());
        report.findViewById(R.id.etPresentStation).performClick();
        // Asking for a station before any train is chosen shows this toast and opens no list.
        assertEquals("ট্রেন এর নাম নির্বাচন করুণ ", ShadowToast.getTextOfLatestToast());

        report = pickTrain(report, "Padma", "759");
        report.findViewById(R.id.etPresentStation).performClick();
        ListView stations = dialogList();
        // Padma 759 offers three stations; searching Dhaka leaves one.
        assertEquals(3, stations.getAdapter().getCount());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etSearch)).setText("Dhaka");
        stations = dialogList();
        assertEquals(1, stations.getAdapter().getCount());
        click(stations, R.id.textView1, "ঢাকা");
        report = next(report, AddNews.class);
        assertEquals("ঢাকা", text(report, R.id.etPresentStation));
        // radioNo marks no delay, so the report goes out with is_delay 0 and no hour or minute
        // chosen.
        report.findViewById(R.id.radioNo).performClick();
        report.findViewById(R.id.btnSave).performClick();
        waitFor("the report", () -> !server.received("add.php").isEmpty());
        assertEquals("ঢাকা", server.received("add.php").get(0).get("current_station_id"));
        assertEquals("0", server.received("add.php").get(0).get("is_delay"));
    }

    @Test
    public void rowReusedFromTrainWithoutDelayShowsTheDelayOfADelayedOne() {
        AddNews report = pickTrain(reportFromDrawer(syncedHome()), "Padma", "759");
        report.findViewById(R.id.etPresentStation).performClick();
        click(dialogList(), R.id.textView1, "বিমানবন্দর");
        next(report, AddNews.class).findViewById(R.id.btnSave).performClick();
        waitFor("the thanks dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ok();
        TrackingLive live = next(report, TrackingLive.class);
        waitForLater("the live reports", () -> count(live, R.id.listView) == 3);
        ListView list = live.findViewById(R.id.listView);
        // Finds the first row whose txLate is GONE, expected to be the new Padma report sent
        // without delay; the loop relies on such a row existing.
        int padma = 0;
        while (row(list, padma).findViewById(R.id.txLate).getVisibility() != View.GONE) {
            padma++;
        }
        View reused = row(list, padma);
        assertTrue(text(reused, R.id.tvName).startsWith("পদ্মা"));
        // (padma + 1) % 3 picks another of the three rows, wrapping 2 to 0; passing the
        // hidden-delay row as convertView checks that the adapter makes txLate and txLateTime
        // visible again for a delayed report instead of keeping the reused GONE state.
        View delayed = list.getAdapter().getView((padma + 1) % 3, reused, list);
        assertEquals(View.VISIBLE, delayed.findViewById(R.id.txLate).getVisibility());
        assertEquals(View.VISIBLE, delayed.findViewById(R.id.txLateTime).getVisibility());
        assertTrue(text(delayed, R.id.txLateTime).matches("\\d+ \\d+"));
    }

    @Test
    public void missingTrainOrStationShowsToastAndSendsNothing() {
        AddNews report = reportFromDrawer(syncedHome());
        // With neither train nor station chosen, Save only shows the toast; reset clears it, so
        // the second check proves a new toast after picking just the train.
        report.findViewById(R.id.btnSave).performClick();
        assertEquals(SAVE_TOAST, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        report = pickTrain(report, "Padma", "759");
        report.findViewById(R.id.btnSave).performClick();
        assertEquals(SAVE_TOAST, ShadowToast.getTextOfLatestToast());
        // Neither attempt sent an add.php request.
        assertTrue(server.received("add.php").isEmpty());
    }

    @Test
    public void offlineReportOffersSettingsAndLiveTrackingFetchesNothing() {
        AddNews report = reportFromDrawer(syncedHome());
        // With no active network, Save shows an alert whose positive button opens the wireless
        // settings, and nothing is sent.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        report.findViewById(R.id.btnSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(report).getNextStartedActivity().getAction());
        assertTrue(server.received("add.php").isEmpty());

        // Back from AddNews leads to TrackingLive, which with no network shows tvNoResult1 and
        // makes no /api/app/ request.
        back(report);
        TrackingLive live = next(report, TrackingLive.class);
        assertEquals(View.VISIBLE, live.findViewById(R.id.tvNoResult1).getVisibility());
        assertTrue(server.received("/api/app/").isEmpty());
    }
}
