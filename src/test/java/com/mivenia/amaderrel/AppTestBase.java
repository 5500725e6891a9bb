/*
 * Base for the Robolectric tests. Each test gets a new BackendStub server, and the app finds its
 * address through a system property. Helpers drive screens by clicking views and following the
 * intents those clicks start. The waiting helpers pump the main looper while real background
 * threads run, so network results posted back to the main thread get delivered. syncedHome chains
 * registered, MainActivity and waitForLater, and tableRows reads the database that this leaves.
 */
package com.mivenia.amaderrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import backendstub.BackendStub;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the backend stand-in for each test and points the app at it; small helpers for following screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = BackendStub.start(0);
        // The app reads its server address from this property, so it must be set before any
        // activity starts.
        System.setProperty(AmaderRel.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // Cleared before the server stops, so nothing later reaches for an address that no longer
        // answers.
        System.clearProperty(AmaderRel.SERVER_PROPERTY);
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);
    }

    /** Runs the main looper and real background work until the condition holds (at most 20 s). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs main-thread callbacks that are already due, such as results posted by finished
            // background work, without moving the looper's clock.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives the real background threads time to progress between
                // rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity that the given one started last, checked for its class and created. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This takes the intent off Robolectric's list of started activities, so each call sees
        // the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the started intent hands its extras to the new activity; setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Marks the user as registered, as RegistrationActivity does. */
    protected static void registered() {
        // commit writes synchronously, so the values are in place before the next activity reads
        // them.
        prefs().edit().putBoolean("register", true).putString("name", "Rahim").commit();
    }

    /** As waitFor, but the main looper's clock also moves on 100 ms a round, so delayed posts run. */
    protected static void waitForLater(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Within the 20 s limit, a post delayed by 2 s runs after about 20 rounds.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * The home screen's sync run as a user does it (registered user, MainActivity, "sync"), waited
     * for until the last table (day_off, lUpdate11) is stamped today; returns that home screen.
     */
    protected static MainActivity syncedHome() {
        registered();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txSync).performClick();
        waitForLater("the sync", () -> MainActivity.getCurrentTime().equals(prefs().getString("lUpdate11", null)));
        return main;
    }

    /** The number of rows in one table of the app's database. */
    protected static long tableRows(String table) {
        android.database.sqlite.SQLiteDatabase db = new DatabaseHelper(context()).getReadableDatabase();
        try {
            return android.database.DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }
}
