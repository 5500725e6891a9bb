/*
 * Builds the app's local SQLite schema from TABLES and seeds the lookup tables district, late_hour
 * and late_minit. SQLiteOpenHelper runs onCreate once, when the database file does not exist yet,
 * and runs onUpgrade when DATABASE_VERSION is higher than the version recorded in the file.
 * onUpgrade drops everything listed in TABLE_NAMES and reruns onCreate, so TABLES, TABLE_NAMES and
 * the seed loops must change together.
 */
package com.mivenia.amaderrel;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the app's SQLite database. The sync code (MainActivity, MyAlarmReceiver), TrackingLive
 * and NewsList fill the tables through DataAdapter; district, late_hour and late_minit are never
 * synced, so they are filled here when the database is created.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "amaderrel.db";
    /**
     * Raising this number makes the next open call onUpgrade, which wipes every table and reseeds
     * the lookups. Leaving it unchanged means a schema change in TABLES never reaches an installed
     * database, since onCreate does not run again.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Synced rows keep the server's id as primary key, so the updates and deletes by id find them.
     * train_history has no key because every history row of one report carries that report's id.
     */
    private static final String[] TABLES = {
            "CREATE TABLE tracking_live (id INTEGER PRIMARY KEY, train_name TEXT, train_from TEXT, "
                    + "train_to TEXT, current_station TEXT, delay_hour TEXT, delay_min TEXT, "
                    + "time TEXT, note TEXT)",
            "CREATE TABLE train_history (id INTEGER, train_name TEXT, station TEXT, time TEXT, "
                    + "note TEXT)",
            "CREATE TABLE notice_board (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                    + "short_content TEXT, date TEXT, image_link TEXT)",
            "CREATE TABLE day_off (id INTEGER PRIMARY KEY, day_name TEXT)",
            "CREATE TABLE contact_info (id INTEGER PRIMARY KEY, e_name TEXT, b_name TEXT)",
            "CREATE TABLE contact_number (id INTEGER PRIMARY KEY, name TEXT, phone TEXT, "
                    + "info_id INTEGER)",
            "CREATE TABLE d_advertise (id INTEGER PRIMARY KEY, name TEXT, image_link TEXT, "
                    + "type INTEGER)",
            "CREATE TABLE station_location (id INTEGER PRIMARY KEY, latitude TEXT, longitude TEXT, "
                    + "station_id INTEGER)",
            "CREATE TABLE trainName (id INTEGER PRIMARY KEY, name TEXT, english_name TEXT)",
            "CREATE TABLE train_area (id INTEGER PRIMARY KEY, name TEXT, b_station TEXT, "
                    + "e_station TEXT, order_by INTEGER)",
            "CREATE TABLE train_price (id INTEGER PRIMARY KEY, distance TEXT, second_sadaron TEXT, "
                    + "second_mail TEXT, comiutar TEXT, sulov TEXT, shuvon TEXT, shuvon_chair TEXT, "
                    + "first_chair TEXT, first_berth TEXT, snigdha TEXT, ac_seat TEXT, ac_berth TEXT, "
                    + "train_from TEXT, train_from_english TEXT, train_to TEXT, train_to_english TEXT)",
            "CREATE TABLE train_price1 (id INTEGER PRIMARY KEY, distance TEXT, shuvon TEXT, "
                    + "shuvon_chair TEXT, first_chair TEXT, first_berth TEXT, snigdha TEXT, "
                    + "ac_seat TEXT, ac_berth TEXT, kumutur TEXT, train_from TEXT, "
                    + "train_from_english TEXT, train_to TEXT, train_to_english TEXT, "
                    + "train_id INTEGER)",
            "CREATE TABLE train_price_combined (id INTEGER PRIMARY KEY, distance TEXT, "
                    + "second_sadaron TEXT, second_mail TEXT, comiutar TEXT, sulov TEXT, shuvon TEXT, "
                    + "shuvon_chair TEXT, first_chair TEXT, first_berth TEXT, snigdha TEXT, "
                    + "ac_seat TEXT, ac_berth TEXT, train_from TEXT, train_from_english TEXT, "
                    + "train_to TEXT, train_to_english TEXT, train_id INTEGER)",
            "CREATE TABLE train_time (id INTEGER PRIMARY KEY, train_no TEXT, trainname_id INTEGER, "
                    + "train_from TEXT, train_from_english TEXT, train_to TEXT, "
                    + "train_to_english TEXT, start_time TEXT, end_time TEXT, offday_id INTEGER, "
                    + "area_id INTEGER)",
            "CREATE TABLE district (name TEXT)",
            "CREATE TABLE late_hour (id INTEGER PRIMARY KEY, hour TEXT)",
            "CREATE TABLE late_minit (id INTEGER PRIMARY KEY, minit TEXT)"
    };

    /**
     * Must name every table created in TABLES. onUpgrade drops only these, and a table left
     * standing would make its CREATE TABLE in onCreate fail because the table already exists.
     */
    private static final String[] TABLE_NAMES = {
            "tracking_live", "train_history", "notice_board", "day_off", "contact_info",
            "contact_number", "d_advertise", "station_location", "trainName", "train_area",
            "train_price", "train_price1", "train_price_combined", "train_time", "district",
            "late_hour", "late_minit"
    };

    /**
     * The 64 districts of Bangladesh, in Bengali as RegistrationActivity shows and stores them.
     */
    private static final String[] DISTRICTS = {
            // Dhaka division
            "ঢাকা", "ফরিদপুর", "গাজীপুর", "গোপালগঞ্জ", "কিশোরগঞ্জ", "মাদারীপুর", "মানিকগঞ্জ",
            "মুন্সিগঞ্জ", "নারায়ণগঞ্জ", "নরসিংদী", "রাজবাড়ী", "শরীয়তপুর", "টাঙ্গাইল",
            // Chattogram division
            "বান্দরবান", "ব্রাহ্মণবাড়িয়া", "চাঁদপুর", "চট্টগ্রাম", "কুমিল্লা", "কক্সবাজার", "ফেনী",
            "খাগড়াছড়ি", "লক্ষ্মীপুর", "নোয়াখালী", "রাঙ্গামাটি",
            // Rajshahi division
            "বগুড়া", "জয়পুরহাট", "নওগাঁ", "নাটোর", "চাঁপাইনবাবগঞ্জ", "পাবনা", "রাজশাহী", "সিরাজগঞ্জ",
            // Khulna division
            "বাগেরহাট", "চুয়াডাঙ্গা", "যশোর", "ঝিনাইদহ", "খুলনা", "কুষ্টিয়া", "মাগুরা", "মেহেরপুর",
            "নড়াইল", "সাতক্ষীরা",
            // Barishal division
            "বরগুনা", "বরিশাল", "ভোলা", "ঝালকাঠি", "পটুয়াখালী", "পিরোজপুর",
            // Sylhet division
            "হবিগঞ্জ", "মৌলভীবাজার", "সুনামগঞ্জ", "সিলেট",
            // Rangpur division
            "দিনাজপুর", "গাইবান্ধা", "কুড়িগ্রাম", "লালমনিরহাট", "নীলফামারী", "পঞ্চগড়", "রংপুর",
            "ঠাকুরগাঁও",
            // Mymensingh division
            "জামালপুর", "ময়মনসিংহ", "নেত্রকোণা", "শেরপুর"
    };

    public DatabaseHelper(Context context) {
        // Only records the name and version. SQLiteOpenHelper opens or creates the file, running
        // onCreate or onUpgrade, on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created in array order, and no table has a foreign key, so the order carries
        // no constraint. SQLiteOpenHelper runs onCreate inside a transaction, so a failing
        // statement leaves no half-built database.
        for (String table : TABLES) {
            db.execSQL(table);
        }

        // district has no key and no unique constraint, so its rows go in exactly once, here, in
        // array order; a second insert of the same name would store a duplicate.
        for (String district : DISTRICTS) {
            ContentValues values = new ContentValues();
            values.put("name", district);
            db.insert("district", null, values);
        }

        // Delay pickers of AddNews: whole hours 0 to 12 and minutes 0 to 55 in steps of 5. The
        // label is the number itself, as TrackingLive shows hour and minute side by side.
        for (int hour = 0; hour <= 12; hour++) {
            ContentValues values = new ContentValues();
            // Each id is one ahead of its hour: hour 0 gets id 1 and hour 12 gets id 13, giving 13
            // rows in all.
            values.put("id", hour + 1);
            values.put("hour", String.valueOf(hour));
            db.insert("late_hour", null, values);
        }
        // The loop steps through 0, 5, ..., 55; 60 fails the test, so the last row is 55 and there
        // are 12 rows.
        for (int minit = 0; minit < 60; minit += 5) {
            ContentValues values = new ContentValues();
            // Divides the minute by the step and adds one: minute 35 gives 35 / 5 + 1 = 8, and 55
            // gives 12.
            values.put("id", minit / 5 + 1);
            values.put("minit", String.valueOf(minit));
            db.insert("late_minit", null, values);
        }
    }

    /**
     * Drops every table and creates them again, so synced data has to be fetched anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DROP TABLE IF EXISTS does not fail on a table that was never created, so an older file
        // that lacks some tables still upgrades.
        for (String table : TABLE_NAMES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Recreating through onCreate also reseeds district, late_hour and late_minit; every
        // synced table comes back empty.
        onCreate(db);
    }
}
