/*
 * Checks the table sync against the BackendStub server held in server. Each sync asks /app/sync/
 * for the eleven tables in TABLES order, and a table that succeeds gets its lUpdate stamp set to
 * MainActivity.getCurrentTime(). A sync is started either from the home screen button or by
 * sending the MyAlarmReceiver broadcast. The tests then compare the requested tables, the stamps
 * and the row counts from tableRows. The alarm path finishes later, so those tests wait with
 * waitForLater until the last stamp changes.
 */
package com.mivenia.amaderrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4 sync from the home screen, J5 background sync. */
public class SyncTest extends AppTestBase {

    /**
     * The list order is the request order, and position n-1 holds the table stamped by lUpdate n.
     * For example, lUpdate1 belongs to contact_info and lUpdate7 to train_price.
     */
    private static final List<String> TABLES = Arrays.asList("contact_info", "contact_number", "d_advertise",
            "station_location", "trainName", "train_area", "train_price", "train_price1", "train_price_combined",
            "train_time", "day_off");

    private static String stamp(int n) {
        // Returns null when the stamp was never written.
        return prefs().getString("lUpdate" + n, null);
    }

    /** The table of each sync request the stand-in received, in order. */
    private String[] syncedTables() {
        return server.received("/app/sync/").stream().map(q -> q.get("table")).toArray(String[]::new);
    }

    private static void allStamps(String date) {
        for (int n = 1; n <= 11; n++) {
            // commit writes at once, so the stamps are in place before any sync reads them.
            prefs().edit().putString("lUpdate" + n, date).commit();
        }
    }

    @Test
    public void firstSyncFillsEveryTableAndStampsThemAll() {
        syncedHome();
        assertEquals("Data updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(TABLES, Arrays.asList(syncedTables()));
        for (String table : TABLES) {
            assertTrue(table + " is empty", tableRows(table) > 0);
        }
        for (int n = 1; n <= 11; n++) {
            assertEquals("lUpdate" + n, MainActivity.getCurrentTime(), stamp(n));
        }
    }

    @Test
    public void secondSyncTheSameDaySaysNothingIsDue() {
        syncedHome();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.txSync).performClick();
        assertEquals("আপনার অ্যাপ এ সব তথ্য আপডেট করা আছে", ShadowToast.getTextOfLatestToast());
        // The first sync stamped every table with today's date, so a second press requests
        // nothing. The request count stays at the first sync's 11, and the latest dialog is not
        // left showing.
        assertEquals(11, syncedTables().length);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedTableKeepsItsOldStampWhileTheChainGoesOn() {
        // Table 7 gets an older stamp first, so the test can show that a failed table keeps that
        // stamp instead of being stamped today.
        prefs().edit().putString("lUpdate7", "2018-03-01").commit();
        server.failTable("train_price");
        syncedHome();
        assertEquals(TABLES, Arrays.asList(syncedTables()));
        assertEquals("2018-03-01", stamp(7));
        assertEquals(0, tableRows("train_price"));
        // The neighbouring tables 6 and 8 are still stamped, and the usual success toast appears,
        // so one failure neither stops the chain nor changes the message.
        assertEquals(MainActivity.getCurrentTime(), stamp(6));
        assertEquals(MainActivity.getCurrentTime(), stamp(8));
        assertTrue(tableRows("train_price1") > 0);
        assertEquals("Data updated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkSyncShowsDialogAndAsksNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the button shows the connect dialog and sends no request at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        registered();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txSync).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please Connect  INTERNET  to data sync",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, syncedTables().length);
    }

    @Test
    public void alarmWithEveryStampOverAWeekOldSyncsEveryTable() {
        allStamps("2018-01-25");
        context().sendBroadcast(new Intent(context(), MyAlarmReceiver.class));
        // Stamp 11 belongs to the last table, so once it equals today the whole chain has run.
        waitForLater("the background sync", () -> MainActivity.getCurrentTime().equals(stamp(11)));
        assertEquals(TABLES, Arrays.asList(syncedTables()));
        for (int n = 1; n <= 11; n++) {
            assertEquals("lUpdate" + n, MainActivity.getCurrentTime(), stamp(n));
        }
        for (String table : TABLES) {
            assertTrue(table + " is empty", tableRows(table) > 0);
        }
    }

    @Test
    public void alarmKeepsItsBroadcastOpenUntilTheChainEnds() {
        allStamps("2018-01-25");
        MyAlarmReceiver receiver = new MyAlarmReceiver();
        // A PendingResult is set by hand so that the receiver has a broadcast to hold open when
        // onReceive is called directly.
        BroadcastReceiver.PendingResult broadcast = new BroadcastReceiver.PendingResult(0, null, null,
                BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, null, 0, 0);
        receiver.setPendingResult(broadcast);
        receiver.onReceive(context(), new Intent(context(), MyAlarmReceiver.class));
        assertTrue(shadowOf(receiver).wentAsync());
        // The receiver has gone async, and its broadcast is still open when onReceive returns. It
        // is only finished once the chain reaches its end.
        assertFalse(shadowOf(broadcast).getFuture().isDone());
        waitForLater("the end of the chain", () -> shadowOf(broadcast).getFuture().isDone());
        assertEquals(MainActivity.getCurrentTime(), stamp(11));
    }

    @Test
    public void alarmStartsAtTheFirstTableMoreThanSevenDaysOld() {
        // A stamp exactly seven days old is not due. With lUpdate1 set to today minus 7 days,
        // requests start at contact_number (TABLES indices 1 to 10), and contact_info keeps its
        // stamp and stays empty.
        String sevenDaysAgo = LocalDate.now().minusDays(7).toString();
        allStamps("2018-01-25");
        prefs().edit().putString("lUpdate1", sevenDaysAgo).commit();
        context().sendBroadcast(new Intent(context(), MyAlarmReceiver.class));
        waitForLater("the background sync", () -> MainActivity.getCurrentTime().equals(stamp(11)));
        assertEquals(TABLES.subList(1, 11), Arrays.asList(syncedTables()));
        assertEquals(sevenDaysAgo, stamp(1));
        assertEquals(0, tableRows("contact_info"));
        assertTrue(tableRows("contact_number") > 0);
    }
}
