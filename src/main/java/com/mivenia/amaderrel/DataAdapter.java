/*
 * Reads and writes rows of a local SQLite database through one shared SQLiteDatabase handle, which
 * open() obtains from the helper and close() releases. Every method other than the constructor and
 * open() uses that handle, so calls must fall between open() and close(). Writer methods take each
 * column as a String, pack the values into ContentValues and call insert, update or delete on a
 * single table; updates and single-row deletes match on the id column, and a few deletes clear a
 * whole table. Reader methods run a rawQuery, often joining train_time to trainName, day_off and
 * train_area, and copy named columns from each cursor row into model objects. Each reader then
 * closes the cursor and returns a new ArrayList, which is empty when nothing matches; caller text
 * is bound through ? placeholders, with % added for LIKE matching.
 */
package com.mivenia.amaderrel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * Each public method works on one table or one joined query and returns a row ID, an affected-row
 * count, nothing, or a list built from a cursor. No rows are cached between calls, so each query
 * sees earlier writes made through the same handle.
 */
public class DataAdapter {
    /**
     * Shared handle for every read and write. It stays null until open() runs, so any data method
     * called first throws a NullPointerException. After close(), it still points at a closed
     * database, and SQLite calls on it throw an IllegalStateException.
     */
    SQLiteDatabase database;
    /**
     * Created once in the constructor and used only by open(), which asks it for the database that
     * the shared field then holds.
     */
    DatabaseHelper dbHelper;

    /**
     * Only builds the helper from the given Context and opens nothing. open() must be called
     * before any insert, update, delete or query on this instance.
     */
    public DataAdapter(Context context){
        dbHelper = new DatabaseHelper(context);
    }

    //Insert Operation in tracking_live
    public long Train_Location(
            String id, String train_name, String train_from, String train_to,
            String current_station, String delay_hour, String delay_min,
            String time, String note
    ) {
        // Adds one row to tracking_live with every column supplied by the caller, id included. The
        // return value is the new row ID, or -1 when SQLiteDatabase.insert fails, for example on a
        // constraint conflict; such failures do not reach the caller as exceptions.
        // getTrainLocation later joins these rows on tracking_live.train_name =
        // train_time.train_no, so train_name must hold a train number for the row to appear on the
        // live list.
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("train_name", train_name);
        contentValues.put("train_from", train_from);
        contentValues.put("train_to", train_to);
        contentValues.put("current_station", current_station);
        contentValues.put("delay_hour", delay_hour);
        contentValues.put("delay_min", delay_min);
        contentValues.put("time", time);
        contentValues.put("note", note);

        return database.insert("tracking_live", null, contentValues);
    }

    //Insert Operation in train_history
    public long Train_history(String id, String train_name,String station,String time,String note) {
        // Appends one stop record to train_history. serachLocationHistory reads these rows back by
        // exact train_name and keeps one per station, and delete_location_history removes all of
        // them at once. Returns the row ID, or -1 if the insert fails.
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("train_name", train_name);
        contentValues.put("station", station);
        contentValues.put("time", time);
        contentValues.put("note", note);
        return database.insert("train_history", null, contentValues);
    }


    /**
     * Adds a notice without any id value, so the id column gets whatever default the table
     * defines; getCategoryNews orders notices by that id. No per-notice delete exists; Delete_News
     * removes every notice at once.
     */
    public long Insert_News(String title,String short_content, String date,String image_link){
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("short_content", short_content);
        contentValues.put("date", date);
        contentValues.put("image_link", image_link);
        return  database.insert("notice_board", null, contentValues);

    }
    /**
     * Stores a day_off row whose id is what train_time.offday_id refers to. searchTrain1,
     * searchTraintime, searchAreaDetails, searchNameDetails and the station queries all inner-join
     * day_off. A timetable row whose offday_id has no day_off row therefore drops out of their
     * results.
     */
    public long I_Day_Off(String id, String day_name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("day_name", day_name);
        return database.insert("day_off", null, contentValues);
    }
    /**
     * Stores one contact_info row with its names in two columns (e_name and b_name).
     * getContactInfo lists these rows ordered by e_name.
     */
    public long I_contact_info(String id, String e_name,String b_name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("e_name", e_name);
        contentValues.put("b_name", b_name);
        return database.insert("contact_info", null, contentValues);
    }
    /**
     * Stores one phone entry tagged with info_id. getContactNumber returns the entries whose
     * info_id equals its argument exactly, ordered by name.
     */
    public long I_contact_number(String id, String name, String phone, String info_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put("phone", phone);
        contentValues.put("info_id", info_id);

        return database.insert("contact_number", null, contentValues);
    }
    /**
     * Stores an advertisement whose type decides which reader returns it. getBanner filters on a
     * type given by the caller, while getAdvertisement filters on the value 2 written into its
     * SQL.
     */
    public long I_d_advertise(String id,
                              String name, String image_link, String type) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put("image_link", image_link);
        contentValues.put("type", type);
        return database.insert("d_advertise", null, contentValues);
    }

    /**
     * Stores coordinates as text. getLocation and getLocationByTrainName join station_id to
     * train_area.id, so a location whose station_id matches no train_area row never appears in
     * either result.
     */
    public long I_station_location(String id,
                                   String latitude, String longitude, String station_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("latitude", latitude);
        contentValues.put("longitude", longitude);
        contentValues.put("station_id", station_id);
        return database.insert("station_location", null, contentValues);
    }

    /**
     * Stores a train name under id, together with a second english_name spelling.
     * train_time.trainname_id and the price tables' train_id join to this id. The train keyword
     * searches (searchTrain1, searchName, searchTrainKey, serachTrainLocation) match either name
     * column.
     */
    public long I_trainName(String id, String name,String english_name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put("english_name", english_name);

        return database.insert("trainName", null, contentValues);
    }

    /**
     * Stores a route area with its begin and end stations; train_time.area_id joins to id.
     * getStationNameForTrain sorts by order_by, which is stored from a String. Unless the column
     * has numeric affinity, that sort compares text, so "10" comes before "9".
     */
    public long I_train_area(String id,
                             String name, String b_station, String e_station,String order_by
    ) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put("b_station", b_station);
        contentValues.put("e_station", e_station);
        contentValues.put("order_by", order_by);

        return database.insert("train_area", null, contentValues);
    }

    /**
     * Stores one fare row for a from/to pair, with one column per class. searchTrainPriceFrom,
     * searchTrainPriceTo and getTrainPrice read these rows with select * and then look up each
     * column by name. Renaming a column here makes getColumnIndex return -1, and the following
     * getString call then throws.
     */
    public long I_train_price(String id,
                              String distance, String second_sadaron,
                              String second_mail, String comiutar, String sulov,
                              String shuvon, String shuvon_chair, String first_chair,
                              String first_berth, String snigdha, String ac_seat,
                              String ac_berth,String train_from,String train_from_english,
                              String train_to,String train_to_english
    ) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("distance", distance);
        contentValues.put("second_sadaron", second_sadaron);
        contentValues.put("second_mail", second_mail);
        contentValues.put("comiutar", comiutar);
        contentValues.put("sulov", sulov);
        contentValues.put("shuvon", shuvon);
        contentValues.put("shuvon_chair", shuvon_chair);
        contentValues.put("first_chair", first_chair);
        contentValues.put("first_berth", first_berth);
        contentValues.put("snigdha", snigdha);
        contentValues.put("ac_seat", ac_seat);
        contentValues.put("ac_berth", ac_berth);
        contentValues.put("train_from", train_from);
        contentValues.put("train_from_english", train_from_english);
        contentValues.put("train_to", train_to);
        contentValues.put("train_to_english", train_to_english);

        return database.insert("train_price", null, contentValues);
    }

    /**
     * Stores the same fare columns as train_price plus train_id. getTrainPriceCombain joins
     * train_id to trainName.id to add the train name, so a row whose train_id matches no train is
     * left out of that result.
     */
    public long I_train_price_combined(String id,String distance, String second_sadaron,
                                       String second_mail, String comiutar, String sulov,
                                       String shuvon, String shuvon_chair, String first_chair,
                                       String first_berth, String snigdha, String ac_seat,
                                       String ac_berth,String train_from,String train_from_english,
                                       String train_to,String train_to_english, String train_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("distance", distance);
        contentValues.put("second_sadaron", second_sadaron);
        contentValues.put("second_mail", second_mail);
        contentValues.put("comiutar", comiutar);
        contentValues.put("sulov", sulov);
        contentValues.put("shuvon", shuvon);
        contentValues.put("shuvon_chair", shuvon_chair);
        contentValues.put("first_chair", first_chair);
        contentValues.put("first_berth", first_berth);
        contentValues.put("snigdha", snigdha);
        contentValues.put("ac_seat", ac_seat);
        contentValues.put("ac_berth", ac_berth);
        contentValues.put("train_from", train_from);
        contentValues.put("train_from_english", train_from_english);
        contentValues.put("train_to", train_to);
        contentValues.put("train_to_english", train_to_english);
        contentValues.put("train_id", train_id);
        return database.insert("train_price_combined", null, contentValues);
    }

    /**
     * Stores a per-train fare row with a smaller set of classes plus kumutur, tied to a train by
     * train_id. getTrainPrice1 and its variants inner-join train_id to trainName.id and filter on
     * that id. The searchPrice1* methods list the stations found here for one train_id.
     */
    public long I_train_price1(String id,String distance, String shuvon,
                               String shuvon_chair, String first_chair,
                               String first_berth, String snigdha, String ac_seat,
                               String ac_berth, String kumutur,String train_from,
                               String train_from_english,
                               String train_to,String train_to_english, String train_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("distance", distance);
        contentValues.put("shuvon", shuvon);
        contentValues.put("shuvon_chair", shuvon_chair);
        contentValues.put("first_chair", first_chair);
        contentValues.put("first_berth", first_berth);
        contentValues.put("snigdha", snigdha);
        contentValues.put("ac_seat", ac_seat);
        contentValues.put("ac_berth", ac_berth);
        contentValues.put("kumutur", kumutur);
        contentValues.put("train_from", train_from);
        contentValues.put("train_from_english", train_from_english);
        contentValues.put("train_to", train_to);
        contentValues.put("train_to_english", train_to_english);
        contentValues.put("train_id", train_id);

        return database.insert("train_price1", null, contentValues);
    }

    /**
     * Stores one timetable row: trainname_id points at trainName, offday_id at day_off and area_id
     * at train_area. The search methods use inner joins on these keys, so a row with a key that
     * matches nothing is missing from their results without any error. train_no is what
     * tracking_live.train_name is compared against.
     */
    public long I_train_time(String id,  String train_no, String trainname_id,
                             String train_from, String train_from_english,
                             String train_to, String train_to_english,
                             String start_time, String end_time, String offday_id, String area_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("train_no", train_no);
        contentValues.put("trainname_id", trainname_id);
        contentValues.put("train_from", train_from);
        contentValues.put("train_from_english", train_from_english);
        contentValues.put("train_to", train_to);
        contentValues.put("train_to_english", train_to_english);
        contentValues.put("start_time", start_time);
        contentValues.put("end_time", end_time);
        contentValues.put("offday_id", offday_id);
        contentValues.put("area_id", area_id);

        return database.insert("train_time", null, contentValues);
    }

    /**
     * Sets day_name on the row whose id matches, and also writes the same id back. Returns the
     * number of rows changed, which is 0 when no row has that id, because update never inserts. A
     * 0 result therefore means nothing was stored.
     */
    public long U_Day_Off(String id,String day_name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("day_name", day_name);
        // String.valueOf returns a String argument unchanged, but turns null into the four-letter
        // text "null". A null id therefore matches only a row whose id is that text.
        return database.update("day_off", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }
    /**
     * Overwrites both names of the contact_info row with this id. The returned count is 0 when the
     * id is absent, and can exceed 1 only if the table allows duplicate ids.
     */
    public long U_contact_info(String id, String e_name,String b_name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("e_name", e_name);
        contentValues.put("b_name", b_name);
        return database.update("contact_info", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }
    /**
     * Replaces the name, phone and info_id of one contact_number row. Changing info_id moves the
     * entry to another group as seen by getContactNumber.
     */
    public long U_contact_number(String id,String name, String phone,String info_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put("phone", phone);
        contentValues.put("info_id", info_id);

        return database.update("contact_number", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }




    /**
     * Rewrites one advertisement. Changing type moves it between the getBanner and
     * getAdvertisement results on their next call.
     */
    public long U_d_advertise(String id,
                              String name,
                              String image_link, String type) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put("image_link", image_link);
        contentValues.put("type", type);

        return database.update("d_advertise", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Replaces a location's coordinates and station_id. A new station_id that matches no
     * train_area id hides the location from getLocation.
     */
    public long U_station_location(String id,
                                   String latitude, String longitude, String station_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("latitude", latitude);
        contentValues.put("longitude", longitude);
        contentValues.put("station_id", station_id);

        return database.update("station_location", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Renames a train in place. Every join on trainName.id immediately shows the new name, because
     * no query stores the name anywhere else.
     */
    public long U_trainName(String id,String name,String english_name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put("english_name", english_name);

        return database.update("trainName", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Rewrites one area. Changing b_station, e_station or order_by changes which stations
     * searchAreaDetails, getStationNameForTrain and getLocationByTrainName return, and the order
     * they return them in.
     */
    public long U_train_area(String id,
                             String name, String b_station, String e_station, String order_by
    ) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put("b_station", b_station);
        contentValues.put("e_station", e_station);
        contentValues.put("order_by", order_by);


        return database.update("train_area", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Replaces every fare column of one train_price row, id included with its own value. Any
     * argument passed as null writes SQL NULL into that column. The readers then return null for
     * that column, and LIKE filters on station columns never match NULL.
     */
    public long U_train_price(String id,
                              String distance, String second_sadaron,
                              String second_mail, String comiutar, String sulov,
                              String shuvon, String shuvon_chair, String first_chair,
                              String first_berth, String snigdha, String ac_seat,
                              String ac_berth, String train_from, String train_from_english,
                              String train_to, String train_to_english
    ) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("distance", distance);
        contentValues.put("second_sadaron", second_sadaron);
        contentValues.put("second_mail", second_mail);
        contentValues.put("comiutar", comiutar);
        contentValues.put("sulov", sulov);
        contentValues.put("shuvon", shuvon);
        contentValues.put("shuvon_chair", shuvon_chair);
        contentValues.put("first_chair", first_chair);
        contentValues.put("first_berth", first_berth);
        contentValues.put("snigdha", snigdha);
        contentValues.put("ac_seat", ac_seat);
        contentValues.put("ac_berth", ac_berth);
        contentValues.put("train_from", train_from);
        contentValues.put("train_from_english", train_from_english);
        contentValues.put("train_to", train_to);
        contentValues.put("train_to_english", train_to_english);

        return database.update("train_price", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }
    /**
     * Full overwrite of one train_price_combined row, train_id included. Pointing train_id at a
     * different train changes the name that getTrainPriceCombain attaches to the row.
     */
    public long U_train_price_combined(String id,String distance, String second_sadaron,
                                       String second_mail, String comiutar, String sulov,
                                       String shuvon, String shuvon_chair, String first_chair,
                                       String first_berth, String snigdha, String ac_seat,
                                       String ac_berth,String train_from,String train_from_english,
                                       String train_to,String train_to_english, String train_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("distance", distance);
        contentValues.put("second_sadaron", second_sadaron);
        contentValues.put("second_mail", second_mail);
        contentValues.put("comiutar", comiutar);
        contentValues.put("sulov", sulov);
        contentValues.put("shuvon", shuvon);
        contentValues.put("shuvon_chair", shuvon_chair);
        contentValues.put("first_chair", first_chair);
        contentValues.put("first_berth", first_berth);
        contentValues.put("snigdha", snigdha);
        contentValues.put("ac_seat", ac_seat);
        contentValues.put("ac_berth", ac_berth);
        contentValues.put("train_from", train_from);
        contentValues.put("train_from_english", train_from_english);
        contentValues.put("train_to", train_to);
        contentValues.put("train_to_english", train_to_english);
        contentValues.put("train_id", train_id);
        return database.update("train_price_combined", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }
    /**
     * Full overwrite of one train_price1 row. Changing train_id moves the fare to another train's
     * list in getTrainPrice1 and in the searchPrice1 station lists.
     */
    public long U_train_price1(String id,String distance, String shuvon,
                               String shuvon_chair, String first_chair,
                               String first_berth, String snigdha, String ac_seat,
                               String ac_berth, String kumutur,String train_from,
                               String train_from_english, String train_to,
                               String train_to_english, String train_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("distance", distance);
        contentValues.put("shuvon", shuvon);
        contentValues.put("shuvon_chair", shuvon_chair);
        contentValues.put("first_chair", first_chair);
        contentValues.put("first_berth", first_berth);
        contentValues.put("snigdha", snigdha);
        contentValues.put("ac_seat", ac_seat);
        contentValues.put("ac_berth", ac_berth);
        contentValues.put("kumutur", kumutur);
        contentValues.put("train_from", train_from);
        contentValues.put("train_from_english", train_from_english);
        contentValues.put("train_to", train_to);
        contentValues.put("train_to_english", train_to_english);
        contentValues.put("train_id", train_id);

        return database.update("train_price1", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Full overwrite of one timetable row. Because train_no, trainname_id, offday_id and area_id
     * drive the joins elsewhere, an edit here can add the row to, or remove it from, several query
     * results at once.
     */
    public long U_train_time(String id,  String train_no, String trainname_id,
                             String train_from, String train_from_english,
                             String train_to, String train_to_english, String start_time,
                             String end_time, String offday_id, String area_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("train_no", train_no);
        contentValues.put("trainname_id", trainname_id);
        contentValues.put("train_from", train_from);
        contentValues.put("train_from_english", train_from_english);
        contentValues.put("train_to", train_to);
        contentValues.put("train_to_english", train_to_english);
        contentValues.put("start_time", start_time);
        contentValues.put("end_time", end_time);
        contentValues.put("offday_id", offday_id);
        contentValues.put("area_id", area_id);

        return database.update("train_time", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }


    /**
     * Removes the day_off row with this id and discards the delete count, so the caller cannot
     * tell whether a row existed. train_time rows that still carry this offday_id then drop out of
     * every query that joins day_off.
     */
    public void Delete_Day_Off(String id){
        database.delete("day_off", "id = ?", new String[]{String.valueOf(id)});
    }
    /**
     * Deletes from contact_info only. contact_number rows are not touched, so getContactNumber can
     * still return entries for an info_id whose group row is gone.
     */
    public void Delete_contact_info(String id){
        database.delete("contact_info", "id = ?", new String[]{String.valueOf(id)});
    }
    /**
     * Removes the contact_number row with this id. Other entries that share its info_id stay.
     */
    public void Delete_contact_number(String id){
        database.delete("contact_number", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * A null where clause makes SQLite delete every row in notice_board; the empty argument array
     * has nothing to bind.
     */
    public void Delete_News(){
        database.delete("notice_board", null, new String[]{});
    }
    /**
     * Clears the whole train_history table, dropping the recorded stops of every train at once.
     */
    public void delete_location_history(){


        database.delete("train_history", null, null);

    }

    /**
     * Empties tracking_live, so getTrainLocation and serachTrainLocation return empty lists until
     * Train_Location inserts again.
     */
    public void delete_location_table(){
        database.delete("tracking_live", null,null);
    }


    /**
     * Removes one advertisement. It disappears from the next getBanner or getAdvertisement call.
     */
    public void Delete_d_advertise(String id){
        database.delete("d_advertise", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes one station_location row, taking its coordinates out of getLocation and
     * getLocationByTrainName.
     */
    public void Delete_station_location(String id){
        database.delete("station_location", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes a train name. Timetable and price rows that point at this id stay in their tables,
     * but every query that inner-joins trainName stops returning them.
     */
    public void Delete_trainName(String id){
        database.delete("trainName", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes an area. Timetable rows with this area_id drop out of searchAreaDetails,
     * getStationNameForTrain and getLocationByTrainName, and locations pointing at it drop out of
     * getLocation.
     */
    public void Delete_train_area(String id){
        database.delete("train_area", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes one train_price row.
     */
    public void Delete_train_price(String id){
        database.delete("train_price", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes one train_price_combined row.
     */
    public void Delete_train_price_combined(String id){
        database.delete("train_price_combined", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes one train_price1 row. If it was the train's last fare row, the train also disappears
     * from getTrainPrice11.
     */
    public void Delete_train_price1(String id){
        database.delete("train_price1", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes one timetable row, which also stops tracking rows for that train number from joining
     * in getTrainLocation when it was the number's only row.
     */
    public void Delete_train_time(String id){
        database.delete("train_time", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns every advertisement of the given type in an order SQLite randomises on each call, so
     * two calls can list the same rows differently. type is bound as text, so a null type becomes
     * the text "null".
     */
    public ArrayList<Advertisement> getBanner(String type){
        ArrayList<Advertisement> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT id,name,image_link  " +
                " FROM  d_advertise where type=? ORDER BY RANDOM()", new String[] {String.valueOf(type)});

        // The count check skips moveToFirst on an empty cursor. The loop then steps exactly count
        // times from the first row, so each result row is read once and the cursor never moves
        // past the last row before the loop ends.
        if(cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                // getColumnIndex returns -1 for a name that is not in the result, and
                // getString(-1) throws. These names must match the SELECT list exactly.
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String image=cursor.getString(cursor.getColumnIndex("image_link"));
                list.add(new Advertisement(id,name,image));
                cursor.moveToNext();
            }
        }
        // Closing releases the cursor's window. The list holds the strings already copied out of
        // it, so the list stays valid after this.
        cursor.close();
        return list;
    }


    /**
     * Loads every row of late_minit as an id/minit pair. With no ORDER BY, the list follows
     * whatever order SQLite returns.
     */
    public ArrayList<Train> lateMinit(){
        ArrayList<Train> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM late_minit",new String[] {});

        // rawQuery returns a cursor rather than null for a query with no rows, so the count test
        // is what decides the empty case.
        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String minit=cursor.getString(cursor.getColumnIndex("minit"));
                list.add(new Train(id,minit));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Loads every row of late_hour as an id/hour pair, in the order SQLite returns them.
     */
    public ArrayList<Train> lateHour(){
        ArrayList<Train> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM late_hour",new String[] {});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String hour=cursor.getString(cursor.getColumnIndex("hour"));
                list.add(new Train(id,hour));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * GROUP BY name collapses duplicate names, so each district name appears once. Only the name
     * is selected, so each IdName is built without an id.
     */
    public ArrayList<IdName> getDistrict(){
        ArrayList<IdName> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("select name  from district  " +
                " group by name",new String[] {});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){

                String name=cursor.getString(cursor.getColumnIndex("name"));
                list.add(new IdName(name));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Lists every area with its id and both end stations, sorted by b_station. Areas that share a
     * b_station come back in no set order relative to each other.
     */
    public ArrayList<IdName> getArea(){
        ArrayList<IdName> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("select id,b_station,e_station   from train_area " +
                " order by  b_station",new String[] {});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String b_name=cursor.getString(cursor.getColumnIndex("b_station"));
                String e_name=cursor.getString(cursor.getColumnIndex("e_station"));
                list.add(new IdName(id,b_name,e_name));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }


    /**
     * Finds timetable rows whose train name or english_name contains keyword. The inner select
     * joins train_time to trainName. That result is then joined to day_off so each row carries its
     * off-day name, and rows with no matching day_off are dropped.
     */
    public ArrayList<Train> searchTrain1(String keyword){
        ArrayList<Train> list=new ArrayList<>();


        String s="Select  name,train_from,train_to,start_time,end_time,day_name  from (select name,english_name,train_from,train_to,start_time,end_time,offday_id  from  train_time " +
                " inner join trainName on train_time.trainname_id=trainName.id) as ttable " +
                "  inner join  day_off on  ttable.offday_id=day_off.id  where name like ? or english_name like ?  order by name ";



        // keyword is wrapped in % on both sides before binding, so "ex" matches any name
        // containing ex. A % or _ inside keyword acts as a wildcard, SQLite's LIKE ignores case
        // for ASCII letters only, and a null keyword becomes the pattern %null%.
        Cursor cursor = database.rawQuery(s, new String[] {"%"+keyword+"%", "%"+keyword+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String Name=cursor.getString(cursor.getColumnIndex("name"));
                String From=cursor.getString(cursor.getColumnIndex("train_from"));

                String To=cursor.getString(cursor.getColumnIndex("train_to"));
                String Start=cursor.getString(cursor.getColumnIndex("start_time"));
                String End=cursor.getString(cursor.getColumnIndex("end_time"));
                String Day=cursor.getString(cursor.getColumnIndex("day_name"));

                list.add(new Train(Name,From,To,Start,End,Day));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Picks one of four queries by which endpoints are null: with neither, every timetable row;
     * with only from, rows starting there; with only to, rows ending there; with both, that exact
     * pair. Only null removes a filter. An empty string is matched literally, so from = "" finds
     * just rows whose train_from is empty.
     */
    public ArrayList<Train> searchTraintime(String from,String to){
        ArrayList<Train> list=new ArrayList<>();
        String s = null;
        // The empty default fits the first query, which has no placeholders. Each other branch
        // replaces it with exactly one value per ?.
        String[] args = new String[] {};
        if (from==null && to==null){

            // TrainName resolves to the trainName table because SQLite table names are
            // case-insensitive. The aliases tname and dayoff are the names the loop below reads.
            s="select tname,train_from,train_to,train_no,start_time,end_time,day_off.day_name as dayoff  from day_off " +
                    " inner join (select TrainName.name as tname ,train_from,train_to,train_no,start_time,end_time,offday_id  from train_time" +
                    " inner join trainName on train_time.trainname_id=trainName.id ) as ttrain" +
                    "  on ttrain.offday_id=day_off.id   order by tname";
        }else if (to==null){
            s="select tname,train_from,train_to,train_no,start_time,end_time,day_off.day_name as dayoff  from day_off " +
                    " inner join (select TrainName.name as tname ,train_from,train_to,train_no,start_time,end_time,offday_id  from train_time" +
                    " inner join trainName on train_time.trainname_id=trainName.id ) as ttrain" +
                    "  on ttrain.offday_id=day_off.id  where   train_from=?    order by tname";
            args = new String[] {from};
        }else if (from==null){
            s="select tname,train_from,train_to,train_no,start_time,end_time,day_off.day_name as dayoff  from day_off " +
                    " inner join (select TrainName.name as tname ,train_from,train_to,train_no,start_time,end_time,offday_id  from train_time" +
                    " inner join trainName on train_time.trainname_id=trainName.id ) as ttrain" +
                    "  on ttrain.offday_id=day_off.id  where train_to=?  order by tname";
            args = new String[] {to};

        }else {
            s="select tname,train_from,train_to,train_no,start_time,end_time,day_off.day_name as dayoff  from day_off " +
                    " inner join (select TrainName.name as tname ,train_from,train_to,train_no,start_time,end_time,offday_id  from train_time" +
                    " inner join trainName on train_time.trainname_id=trainName.id ) as ttrain" +
                    "  on ttrain.offday_id=day_off.id  where train_from=? and  train_to=?  order by tname";
            args = new String[] {from, to};
        }


        Cursor cursor = database.rawQuery(s, args);


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String Name=cursor.getString(cursor.getColumnIndex("tname"));
                String From=cursor.getString(cursor.getColumnIndex("train_from"));

                String To=cursor.getString(cursor.getColumnIndex("train_to"));
                String Start=cursor.getString(cursor.getColumnIndex("start_time"));
                String End=cursor.getString(cursor.getColumnIndex("end_time"));
                String Day=cursor.getString(cursor.getColumnIndex("dayoff"));
                String TNumber=cursor.getString(cursor.getColumnIndex("train_no"));

                list.add(new Train(Name,From,To,Start,End,Day,TNumber));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }


    /**
     * Lists the distinct origin stations recorded for one train number. GROUP BY train_from
     * removes repeats, so a station that starts several timetable rows for the train is listed
     * once.
     */
    public ArrayList<Train> presentStation(String trainnumber){
        ArrayList<Train> list=new ArrayList<>();
        String s= "select train_from  from train_time where train_no=? group by train_from ";


        Cursor cursor = database.rawQuery(s, new String[] {String.valueOf(trainnumber)});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("train_from"));


                list.add(new Train(name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;
    }

    /**
     * Same list as presentStation, narrowed to origins whose name or english name contains
     * keyword. The parentheses keep the OR inside the train_no filter; without them, rows of any
     * train whose english name matched would also be returned.
     */
    public ArrayList<Train> searchPresentStation(String trainnumber,String keyword){
        ArrayList<Train> list=new ArrayList<>();
        String s= "select train_from  from train_time   where train_no=? and " +
                "(train_from  like ? " +
                " or  " +
                "train_from_english  like  ?) group by train_from ";


        Cursor cursor = database.rawQuery(s, new String[] {String.valueOf(trainnumber), "%"+keyword+"%", "%"+keyword+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("train_from"));


                list.add(new Train(name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;
    }




    /**
     * Pairs each station_location row with the area whose id equals its station_id, giving
     * coordinates plus the area's begin and end stations. The inner join drops locations that
     * match no area.
     */
    public ArrayList<T_Location> getLocation(){
        ArrayList<T_Location> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT  station_id,latitude,longitude,b_station,e_station  FROM " +
                " train_area inner join  station_location  on station_location.station_id=train_area.id",new String[] {});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("station_id"));
                String lat=cursor.getString(cursor.getColumnIndex("latitude"));
                String longitude=cursor.getString(cursor.getColumnIndex("longitude"));
                String bStation=cursor.getString(cursor.getColumnIndex("b_station"));
                String eStation=cursor.getString(cursor.getColumnIndex("e_station"));
                list.add(new T_Location(id,lat,longitude,bStation,eStation));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return list;
    }

    /**
     * Returns located areas whose b_station is a begin station used by some train whose name
     * contains name. t1table is the getLocation join, while t2table follows trainName, train_time,
     * day_off and train_area for matching trains and keeps their b_station. Joining the two on
     * b_station and grouping by it leaves one row per station, sorted by station. The other
     * columns come from one row of each group, so if two locations share a b_station only one is
     * returned.
     */
    public ArrayList<T_Location> getLocationByTrainName(String name){
        ArrayList<T_Location> list=new ArrayList<>();
  String s= "SELECT  station_id,latitude,longitude," +
          "t1table.b_station as b_station,e_station" +
          "  FROM  " +
          "(SELECT  station_id,latitude,longitude,b_station,e_station " +
          " FROM " + "train_area inner join  station_location  on station_location.station_id=train_area.id" +
          ") as t1table inner join \n\n(select " +
          " b_station  from train_area inner join (select  name,train_from,train_to,start_time,end_time,day_name,train_no,area_id " +
          " from day_off " +
          " inner join  (SELECT * FROM  train_time " +
          " inner join trainName on train_time.trainname_id=trainName.id ) as ttrain  on ttrain.offday_id=day_off.id) as stable " +
          "  on stable.area_id=train_area.id where stable.name like ? ) as t2table on t2table.b_station=t1table.b_station group by" +
          " t1table.b_station order by t1table.b_station";

        Cursor cursor = database.rawQuery(s, new String[]{"%"+name+"%"});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("station_id"));
                String lat=cursor.getString(cursor.getColumnIndex("latitude"));
                String longitude=cursor.getString(cursor.getColumnIndex("longitude"));
                String bStation=cursor.getString(cursor.getColumnIndex("b_station"));
                String eStation=cursor.getString(cursor.getColumnIndex("e_station"));
                list.add(new T_Location(id,lat,longitude,bStation,eStation));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return list;
    }

    /**
     * Builds the live list. Each tracking_live row is matched to the timetable rows whose train_no
     * equals its train_name, then to trainName for the display name. A number with several
     * timetable rows multiplies the joined rows, and GROUP BY train_name folds them back to one
     * per tracked train. The values shown come from one row of the group, so which of several
     * tracking rows for a train survives is not fixed by the query. Results are sorted by tracking
     * id, highest first.
     */
    public ArrayList<Train> getTrainLocation(){
        ArrayList<Train> list=new ArrayList<>();
        Cursor cursor = database.rawQuery(
                "Select  train_name,name,t_from,t_to,current_station,delay_hour,delay_min,time,note,t_id  " +
                        " from \n" +
                        "(SELECT  tracking_live.id as t_id,train_name,trainname_id,tracking_live.train_from as t_from,tracking_live.train_to as t_to,current_station,delay_hour,delay_min,time,note  " +
                        "FROM tracking_live  inner join  train_time  on train_time.train_no=tracking_live.train_name)" +
                        " as ttable   inner join  trainName  on trainName.id=ttable.trainname_id   group  by  train_name order by  t_id  DESC",new String[] {});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String train_name=cursor.getString(cursor.getColumnIndex("train_name"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String train_from=cursor.getString(cursor.getColumnIndex("t_from"));
                String train_to=cursor.getString(cursor.getColumnIndex("t_to"));
                String current_station=cursor.getString(cursor.getColumnIndex("current_station"));
                String delay_hour=cursor.getString(cursor.getColumnIndex("delay_hour"));
                String delay_min=cursor.getString(cursor.getColumnIndex("delay_min"));
                String time=cursor.getString(cursor.getColumnIndex("time"));
                String note=cursor.getString(cursor.getColumnIndex("note"));
                String id=cursor.getString(cursor.getColumnIndex("t_id"));

                // train_name (the tracked number) goes first and trainName.name second, and the
                // tracking id comes last. The two name arguments must not be swapped.
                list.add(new Train(train_name,name,train_from,train_to,current_station,delay_hour,delay_min,time,note,id));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the history of one train, matched exactly on train_name, with one row per station.
     * time and note come from one row of each station group. Sorting is by station text in
     * descending order, not by time.
     */
    public ArrayList<Train> serachLocationHistory(String keyword){
        ArrayList<Train> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT  train_name,station,time,note  FROM  train_history " +
                "  where  train_name= ? group by station order by  station DESC "
                ,new String[] {String.valueOf(keyword)});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String trainName=cursor.getString(cursor.getColumnIndex("train_name"));
                String station=cursor.getString(cursor.getColumnIndex("station"));
                String time=cursor.getString(cursor.getColumnIndex("time"));
                String note=cursor.getString(cursor.getColumnIndex("note"));

                list.add(new Train(trainName,station,time,note));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }


    /**
     * Same pipeline as getTrainLocation, except the WHERE clause keeps only trains whose name or
     * english_name contains keyword. The filter is applied before grouping, so only matching
     * trains are folded and listed.
     */
    public ArrayList<Train> serachTrainLocation(String keyword){
        ArrayList<Train> list=new ArrayList<>();
        Cursor cursor = database.rawQuery(
                "Select  name,train_name,t_id,t_from,t_to,current_station,delay_hour,delay_min,time,note   " +
                        "from \n" + "(SELECT  tracking_live.id as t_id,train_name,trainname_id,tracking_live.train_from as t_from," +
                        "tracking_live.train_to as t_to,current_station,delay_hour,delay_min,time,note  " +
                        "FROM tracking_live  inner join  train_time  on train_time.train_no=tracking_live.train_name) as ttable   " +
                        "inner join  trainName  on trainName.id=ttable.trainname_id    where name like ?  or " +
                        "english_name  like  ? group  by  train_name order by  t_id  DESC",
                new String[] {"%"+keyword+"%", "%"+keyword+"%"});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String train_name=cursor.getString(cursor.getColumnIndex("train_name"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String train_from=cursor.getString(cursor.getColumnIndex("t_from"));
                String train_to=cursor.getString(cursor.getColumnIndex("t_to"));
                String current_station=cursor.getString(cursor.getColumnIndex("current_station"));
                String delay_hour=cursor.getString(cursor.getColumnIndex("delay_hour"));
                String delay_min=cursor.getString(cursor.getColumnIndex("delay_min"));
                String time=cursor.getString(cursor.getColumnIndex("time"));
                String note=cursor.getString(cursor.getColumnIndex("note"));
                String id=cursor.getString(cursor.getColumnIndex("t_id"));

                list.add(new Train(train_name,name,train_from,train_to,current_station,delay_hour,delay_min,time,note,id));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }




    /**
     * Finds areas whose begin or end station contains keyWord, sorted by b_station. A null keyWord
     * becomes %null%, and an empty one becomes %% and matches every area with a non-null station.
     */
    public ArrayList<IdName> searchArea(String keyWord){
        ArrayList<IdName> list=new ArrayList<>();

        String s= "select id,b_station,e_station   from train_area  " +
                " where  b_station  " +
                "like ? or  e_station  like ? order by  b_station";

        Cursor cursor = database.rawQuery(s,new String[] {"%"+keyWord+"%", "%"+keyWord+"%"});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String bStation=cursor.getString(cursor.getColumnIndex("b_station"));
                String eStation=cursor.getString(cursor.getColumnIndex("e_station"));


                list.add(new IdName(id,bStation,eStation));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return list;
    }
    /**
     * Lists the distinct origins that have train_price1 fares for one train. There is no ORDER BY.
     */
    public ArrayList<IdName> searchPrice1From(String trainId){
        ArrayList<IdName> list=new ArrayList<>();
        String s= "select train_from  from train_price1  where " +
                "train_id=? " +
                "group by train_from ";


        Cursor cursor = database.rawQuery(s, new String[] {String.valueOf(trainId)});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("train_from"));


                list.add(new IdName(name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }

    /**
     * Narrows searchPrice1From to origins containing keyWord in either spelling. The parentheses
     * keep the OR inside the train_id filter, so stations of other trains cannot match.
     */
    public ArrayList<IdName> searchPrice1FromKey(String trainId,String keyWord){
        ArrayList<IdName> list=new ArrayList<>();
        String s= "select train_from  from train_price1  where " +
                "train_id=?  " +
                "and (train_from like ? or train_from_english like ?) group by train_from ";


        Cursor cursor = database.rawQuery(s, new String[] {String.valueOf(trainId), "%"+keyWord+"%", "%"+keyWord+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("train_from"));


                list.add(new IdName(name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;
    }

    /**
     * Returns every train_price1 row for the train whose trainName.id equals trainId, with the
     * train name added and sorted by origin. The id stored in each PriceEvant is the trainName id,
     * so all rows from one call share it.
     */
    public ArrayList<PriceEvant> getTrainPrice1(String trainId){
        ArrayList<PriceEvant> list=new ArrayList<>();
        String s= "SELECT  trainName.id as id,distance,name,train_from,train_to," +
                "shuvon,shuvon_chair,snigdha,first_chair,first_berth,ac_seat,ac_berth,kumutur " +
                " FROM  train_price1 inner join trainName" +
                " on trainName.id=train_price1.train_id  where trainName.id=? order by train_from";


        Cursor cursor = database.rawQuery(s, new String[] {String.valueOf(trainId)});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String distance=cursor.getString(cursor.getColumnIndex("distance"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String trainFrom=cursor.getString(cursor.getColumnIndex("train_from"));
                String trainTo=cursor.getString(cursor.getColumnIndex("train_to"));
                String shuvon=cursor.getString(cursor.getColumnIndex("shuvon"));
                String shuvon_chair=cursor.getString(cursor.getColumnIndex("shuvon_chair"));
                String snigdha=cursor.getString(cursor.getColumnIndex("snigdha"));
                String first_chair=cursor.getString(cursor.getColumnIndex("first_chair"));
                String first_berth=cursor.getString(cursor.getColumnIndex("first_berth"));
                String ko_mutur=cursor.getString(cursor.getColumnIndex("kumutur"));
                String ac_seat=cursor.getString(cursor.getColumnIndex("ac_seat"));
                String ac_berth= cursor.getString(cursor.getColumnIndex("ac_berth"));

                // PriceEvant takes kumutur last, after ac_seat and ac_berth, even though it is
                // read before them. This argument order must be kept if the columns change.
                list.add(new PriceEvant(id,distance,name, trainFrom,trainTo,shuvon,shuvon_chair,snigdha,
                        first_chair,first_berth,ac_seat,ac_berth,ko_mutur));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }
    /**
     * Lists the trains that have at least one train_price1 row, one entry per name. The inner join
     * drops trains with no fares, and GROUP BY name removes the repeats that come from their many
     * fare rows.
     */
    public ArrayList<PriceEvant> getTrainPrice11(){
        ArrayList<PriceEvant> list=new ArrayList<>();
        String s= "SELECT  trainName.id as id,name  " +
                " FROM  train_price1 inner join trainName" +
                " on trainName.id=train_price1.train_id " +
                " group by name";


        Cursor cursor = database.rawQuery(s, new String[] {});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));

                String name=cursor.getString(cursor.getColumnIndex("name"));

                list.add(new PriceEvant(id,name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }
    /**
     * Filters one train's fares by prefix. from+"%" and to+"%" have no leading wildcard, so from
     * "Ka" matches "Kandi" but not "Oka". A null endpoint becomes the pattern "null%".
     */
    public ArrayList<PriceEvant> getTrainPrice1From(String trainId,String from,String to){
        ArrayList<PriceEvant> list=new ArrayList<>();
        String s= "SELECT  trainName.id as id,distance,name,train_from,train_to," +
                "shuvon,shuvon_chair,snigdha,first_chair,first_berth,ac_seat,ac_berth,kumutur " +
                " FROM  train_price1 inner join trainName" +
                " on trainName.id=train_price1.train_id  " +
                "where trainName.id=? " +
                "and train_from like ? and train_to like ? order by train_from";


        // trainId is bound as text. The comparison with trainName.id still works when that column
        // has numeric affinity, because SQLite converts the bound text before comparing.
        Cursor cursor = database.rawQuery(s, new String[] {String.valueOf(trainId), from+"%", to+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String distance=cursor.getString(cursor.getColumnIndex("distance"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String trainFrom=cursor.getString(cursor.getColumnIndex("train_from"));
                String trainTo=cursor.getString(cursor.getColumnIndex("train_to"));
                String shuvon=cursor.getString(cursor.getColumnIndex("shuvon"));
                String shuvon_chair=cursor.getString(cursor.getColumnIndex("shuvon_chair"));
                String snigdha=cursor.getString(cursor.getColumnIndex("snigdha"));
                String first_chair=cursor.getString(cursor.getColumnIndex("first_chair"));
                String first_berth=cursor.getString(cursor.getColumnIndex("first_berth"));
                String kumutur=cursor.getString(cursor.getColumnIndex("kumutur"));
                String ac_seat=cursor.getString(cursor.getColumnIndex("ac_seat"));
                String ac_berth= cursor.getString(cursor.getColumnIndex("ac_berth"));

                list.add(new PriceEvant(id,distance,name, trainFrom,trainTo,shuvon,shuvon_chair,snigdha,
                        first_chair,first_berth,ac_seat,ac_berth,kumutur));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }

    /**
     * Unlike getTrainPrice1From, a null or empty endpoint removes its filter instead of being
     * bound as a pattern. Results are sorted by destination in every branch except the one where
     * only from is given.
     */
    public ArrayList<PriceEvant> getTrainPrice1To(String trainId,String from,String to){
        ArrayList<PriceEvant> list=new ArrayList<>();
        String s;
        String[] args;
        // filter by whichever of from/to is given; with neither, either one may match
        if (from != null && !from.isEmpty() && to != null && !to.isEmpty()){
            s= "SELECT  trainName.id as id,distance,name,train_from,train_to," +
                    "shuvon,shuvon_chair,snigdha,first_chair,first_berth,ac_seat,ac_berth,kumutur " +
                    " FROM  train_price1 inner join trainName" +
                    " on trainName.id=train_price1.train_id  where trainName.id=?" +
                    "  and train_from like ? and train_to like ? order by train_to";
            args = new String[] {String.valueOf(trainId), from+"%", to+"%"};
        }else if (from != null && !from.isEmpty()){
            s= "SELECT  trainName.id as id,distance,name,train_from,train_to," +
                    "shuvon,shuvon_chair,snigdha,first_chair,first_berth,ac_seat,ac_berth,kumutur " +
                    " FROM  train_price1 inner join trainName" +
                    " on trainName.id=train_price1.train_id  where trainName.id=?" +
                    "  and train_from like ?  order by train_from";
            args = new String[] {String.valueOf(trainId), from+"%"};
        }else if (to != null && !to.isEmpty()){
            s= "SELECT  trainName.id as id,distance,name,train_from,train_to," +
                    "shuvon,shuvon_chair,snigdha,first_chair,first_berth,ac_seat,ac_berth,kumutur " +
                    " FROM  train_price1 inner join trainName" +
                    " on trainName.id=train_price1.train_id  where trainName.id=?" +
                    "  and train_to like ? order by train_to";
            args = new String[] {String.valueOf(trainId), to+"%"};
        }else {
            // Reached when both endpoints are null or empty, yet the patterns are still built from
            // them. from "" gives "%", which matches every non-null train_from and so returns all
            // of the train's fares. With both null the patterns are "null%", so only stations
            // starting with null would match.
            s= "SELECT trainName.id as  id,distance,name,train_from,train_to," +
                    "shuvon,shuvon_chair,snigdha,first_chair,first_berth,ac_seat,ac_berth,kumutur " +
                    " FROM  train_price1 inner join trainName" +
                    " on trainName.id=train_price1.train_id  where trainName.id=?" +
                    "  and (train_from like ? or train_to like ?) order by train_to";
            args = new String[] {String.valueOf(trainId), from+"%", to+"%"};
        }


        Cursor cursor = database.rawQuery(s, args);


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String distance=cursor.getString(cursor.getColumnIndex("distance"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String trainFrom=cursor.getString(cursor.getColumnIndex("train_from"));
                String trainTo=cursor.getString(cursor.getColumnIndex("train_to"));
                String shuvon=cursor.getString(cursor.getColumnIndex("shuvon"));
                String shuvon_chair=cursor.getString(cursor.getColumnIndex("shuvon_chair"));
                String snigdha=cursor.getString(cursor.getColumnIndex("snigdha"));
                String first_chair=cursor.getString(cursor.getColumnIndex("first_chair"));
                String first_berth=cursor.getString(cursor.getColumnIndex("first_berth"));
                String kumutur=cursor.getString(cursor.getColumnIndex("kumutur"));
                String ac_seat=cursor.getString(cursor.getColumnIndex("ac_seat"));
                String ac_berth= cursor.getString(cursor.getColumnIndex("ac_berth"));

                list.add(new PriceEvant(id,distance,name, trainFrom,trainTo,shuvon,shuvon_chair,snigdha,
                        first_chair,first_berth,ac_seat,ac_berth,kumutur));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }

    /**
     * Lists the distinct destinations in train_price1 for one train, with no defined order.
     */
    public ArrayList<IdName> searchPrice1To(String trainId){
        ArrayList<IdName> list=new ArrayList<>();
        String s= "select train_to  from train_price1 " +
                "where train_id=?  " +
                "group by train_to ";


        Cursor cursor = database.rawQuery(s, new String[] {String.valueOf(trainId)});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("train_to"));


                list.add(new IdName(name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;



    }

    /**
     * Narrows searchPrice1To to destinations containing keyWord in either spelling. The
     * parentheses keep the OR inside the train_id filter.
     */
    public ArrayList<IdName> searchPrice1ToKey(String trainId,String keyWord){
        ArrayList<IdName> list=new ArrayList<>();
        String s= "select train_to  from train_price1" +
                " where train_id=? and (train_to like ? " +
                "or train_to_english like ?)  group by train_to ";


        Cursor cursor = database.rawQuery(s, new String[] {String.valueOf(trainId), "%"+keyWord+"%", "%"+keyWord+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("train_to"));


                list.add(new IdName(name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;



    }


    /**
     * Distinct origins across the whole train_price table, not tied to any train, each returned as
     * a name-only IdName.
     */
    public ArrayList<IdName> searchPriceFrom(){
        ArrayList<IdName> list=new ArrayList<>();
        String s= "select train_from  from train_price " +
                "group by train_from ";


        Cursor cursor = database.rawQuery(s, new String[] {});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("train_from"));


                list.add(new IdName(name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }
    /**
     * Origins in train_price containing keyWord in either spelling. A null keyWord becomes %null%.
     */
    public ArrayList<IdName> searchPriceFromKey(String keyWord){
        ArrayList<IdName> list=new ArrayList<>();
        String s= "select train_from  from train_price" +
                " where train_from like ? or train_from_english  like ? "+"group  by train_from  ";


        Cursor cursor = database.rawQuery(s, new String[] {"%"+keyWord+"%", "%"+keyWord+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("train_from"));


                list.add(new IdName(name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }


    /**
     * Distinct destinations across the whole train_price table.
     */
    public ArrayList<IdName> searchPriceTo(){
        ArrayList<IdName> list=new ArrayList<>();
        String s= "select train_to  from train_price " +
                "group by train_to ";


        Cursor cursor = database.rawQuery(s, new String[] {});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("train_to"));


                list.add(new IdName(name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;
    }

    /**
     * Destinations in train_price containing keyWord in either spelling, one per name.
     */
    public ArrayList<IdName> searchPriceTokey(String keyWord){
        ArrayList<IdName> list=new ArrayList<>();
        String s= "select train_to  from train_price" +
                " where train_to like ? or train_to_english  like ? "+"group  by train_to ";


        Cursor cursor = database.rawQuery(s, new String[] {"%"+keyWord+"%", "%"+keyWord+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("train_to"));


                list.add(new IdName(name));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;
    }
    /**
     * to filters on train_to, so this lists the origins of trains that end at the given station;
     * null lists every origin. trainname_id is taken from one row of each group, so it names only
     * one of the trains that start there.
     */
    public ArrayList<IdName> getFrom(String to){
        ArrayList<IdName> list=new ArrayList<>();

        String s;
        String[] args;
        // Only null skips the filter. An empty string is bound as "" and returns only origins of
        // rows whose train_to is empty.
        if (to==null){
            s= "SELECT   trainname_id,train_from  FROM  train_time " +
                    " group  BY train_from";
            args = new String[] {};
        }else {
            s= "SELECT   trainname_id,train_from  FROM  train_time where  train_to=? group  BY train_from";
            args = new String[] {to};
        }

        Cursor cursor = database.rawQuery(s,args);
        // Without a null check on the cursor, an empty result is handled by the count test alone.
        if(cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("trainname_id"));
                String station=cursor.getString(cursor.getColumnIndex("train_from"));
                list.add(new IdName(id,station));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Origins whose name contains keyWord in either spelling, across all trains. Only the station
     * name is returned, with no train id.
     */
    public ArrayList<IdName> getFromKey(String keyWord){
        ArrayList<IdName> list=new ArrayList<>();

        String s = "SELECT   train_from  FROM  train_time " +
                    "where train_from like ? or train_from_english like ? "+"group  BY train_from ";


        Cursor cursor = database.rawQuery(s,new String[] {"%"+keyWord+"%", "%"+keyWord+"%"});
        if(cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){

                String station=cursor.getString(cursor.getColumnIndex("train_from"));
                list.add(new IdName(station));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }



    /**
     * Mirror of getFrom: from filters on train_from, giving the destinations of trains that start
     * at that station, or every destination when from is null. trainname_id is taken from one row
     * of each destination group, so it names only one of the trains ending there.
     */
    public ArrayList<IdName> getTo(String from){
        ArrayList<IdName> list=new ArrayList<>();

        String s;
        String[] args;
        if (from==null){
            s= "SELECT   trainname_id,train_to  FROM  train_time " +
                    " group  BY train_to";
            args = new String[] {};
        }else {
            s= "SELECT   trainname_id,train_to  FROM  train_time where  train_from=? group  BY train_to";
            args = new String[] {from};
        }

        Cursor cursor = database.rawQuery(s,args);
        if(cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("trainname_id"));
                String station=cursor.getString(cursor.getColumnIndex("train_to"));
                list.add(new IdName(id,station));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }
    /**
     * All train names with id and english_name, sorted by name.
     */
    public ArrayList<IdName> getName1(){
        ArrayList<IdName> list=new ArrayList<>();


        Cursor cursor = database.rawQuery("SELECT  id ,name, english_name" +
                "  FROM  trainName order by  name",new String[] {});
        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String englishName=cursor.getString(cursor.getColumnIndex("english_name"));
                list.add(new IdName(id,name,englishName));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }


    /**
     * Fares whose station names contain from and to. An empty from gives %%, which matches every
     * non-null origin, so only to narrows the result; a null endpoint becomes %null%.
     */
    public ArrayList<PriceEvant> searchTrainPriceFrom(String from,String to){
        ArrayList<PriceEvant> list=new ArrayList<>();
        String s= "select * from train_price where train_from like ? and train_to like ?";


        Cursor cursor = database.rawQuery(s, new String[] {"%"+from+"%", "%"+to+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String distance=cursor.getString(cursor.getColumnIndex("distance"));
                String secondSadaron=cursor.getString(cursor.getColumnIndex("second_sadaron"));
                String secondMail=cursor.getString(cursor.getColumnIndex("second_mail"));
                String comiutar=cursor.getString(cursor.getColumnIndex("comiutar"));
                String sulov=cursor.getString(cursor.getColumnIndex("sulov"));
                String shuvon=cursor.getString(cursor.getColumnIndex("shuvon"));
                String shuvon_chair=cursor.getString(cursor.getColumnIndex("shuvon_chair"));
                String firstChair=cursor.getString(cursor.getColumnIndex("first_chair"));
                String firstBerth=cursor.getString(cursor.getColumnIndex("first_berth"));
                String snigdha=cursor.getString(cursor.getColumnIndex("snigdha"));
                String ac_seat=cursor.getString(cursor.getColumnIndex("ac_seat"));
                String ac_berth= cursor.getString(cursor.getColumnIndex("ac_berth"));
                String train_from= cursor.getString(cursor.getColumnIndex("train_from"));
                String train_to= cursor.getString(cursor.getColumnIndex("train_to"));


                // This 14-argument PriceEvant form carries no id or train name. The arguments are
                // distance, the eleven class fares, then the origin and destination.
                list.add(new PriceEvant(distance,secondSadaron,secondMail,comiutar,sulov,
                        shuvon,shuvon_chair,firstChair,firstBerth,snigdha,ac_seat,
                        ac_berth,train_from,train_to));

                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }

    /**
     * Exact-match fare lookup. With both endpoints non-empty, a row must match both; otherwise a
     * row matching either one is returned.
     */
    public ArrayList<PriceEvant> searchTrainPriceTo(String from,String to){
        ArrayList<PriceEvant> list=new ArrayList<>();
        String s;
        // Only the SQL text changes between the two cases. The same two values are bound to the ?
        // placeholders either way.
        if (from != null && !from.isEmpty() && to != null&&!to.isEmpty()){
            s="select * from train_price where train_from = ? and train_to = ?";

        }else {
            s="select * from train_price where train_from = ? or train_to = ?";

        }


        // String.valueOf turns null into the text "null". For example, from "A" and to null run
        // the OR query with ("A", "null"), returning fares from A plus any whose train_to is
        // literally that text. With to "" instead, rows with an empty train_to are added.
        Cursor cursor = database.rawQuery(s, new String[] {String.valueOf(from), String.valueOf(to)});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String distance=cursor.getString(cursor.getColumnIndex("distance"));
                String secondSadaron=cursor.getString(cursor.getColumnIndex("second_sadaron"));
                String secondMail=cursor.getString(cursor.getColumnIndex("second_mail"));
                String comiutar=cursor.getString(cursor.getColumnIndex("comiutar"));
                String sulov=cursor.getString(cursor.getColumnIndex("sulov"));
                String shuvon=cursor.getString(cursor.getColumnIndex("shuvon"));
                String shuvon_chair=cursor.getString(cursor.getColumnIndex("shuvon_chair"));
                String firstChair=cursor.getString(cursor.getColumnIndex("first_chair"));
                String firstBerth=cursor.getString(cursor.getColumnIndex("first_berth"));
                String snigdha=cursor.getString(cursor.getColumnIndex("snigdha"));
                String ac_seat=cursor.getString(cursor.getColumnIndex("ac_seat"));
                String ac_berth= cursor.getString(cursor.getColumnIndex("ac_berth"));
                String train_from= cursor.getString(cursor.getColumnIndex("train_from"));
                String train_to= cursor.getString(cursor.getColumnIndex("train_to"));


                list.add(new PriceEvant(distance,secondSadaron,secondMail,comiutar,sulov,
                        shuvon,shuvon_chair,firstChair,firstBerth,snigdha,ac_seat,
                        ac_berth,train_from,train_to));

                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }


    /**
     * Every train_price row with its fare columns and stations. There is no ORDER BY, so the order
     * is whatever SQLite returns.
     */
    public ArrayList<PriceEvant> getTrainPrice(){
        ArrayList<PriceEvant> list=new ArrayList<>();
        String s= "select * from train_price";


        Cursor cursor = database.rawQuery(s, new String[] {});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String distance=cursor.getString(cursor.getColumnIndex("distance"));
                String secondSadaron=cursor.getString(cursor.getColumnIndex("second_sadaron"));
                String secondMail=cursor.getString(cursor.getColumnIndex("second_mail"));
                String comiutar=cursor.getString(cursor.getColumnIndex("comiutar"));
                String sulov=cursor.getString(cursor.getColumnIndex("sulov"));
                String shuvon=cursor.getString(cursor.getColumnIndex("shuvon"));
                String shuvon_chair=cursor.getString(cursor.getColumnIndex("shuvon_chair"));
                String firstChair=cursor.getString(cursor.getColumnIndex("first_chair"));
                String firstBerth=cursor.getString(cursor.getColumnIndex("first_berth"));
                String snigdha=cursor.getString(cursor.getColumnIndex("snigdha"));
                String ac_seat=cursor.getString(cursor.getColumnIndex("ac_seat"));
                String ac_berth= cursor.getString(cursor.getColumnIndex("ac_berth"));
                String train_from= cursor.getString(cursor.getColumnIndex("train_from"));
                String train_to= cursor.getString(cursor.getColumnIndex("train_to"));


                list.add(new PriceEvant(distance,secondSadaron,secondMail,comiutar,sulov,
                        shuvon,shuvon_chair,firstChair,firstBerth,snigdha,ac_seat,
                        ac_berth,train_from,train_to));

                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }


    /**
     * Combined fares whose stations contain from and to, each carrying its train's name from the
     * trainName join. Rows whose train_id matches no train are excluded.
     */
    public ArrayList<PriceEvant> getTrainPriceCombain(String from,String to){
        ArrayList<PriceEvant> list=new ArrayList<>();
        String s= "SELECT distance,second_sadaron, second_mail, comiutar, sulov, shuvon, shuvon_chair, first_chair, " +
                "first_berth, snigdha, ac_seat, ac_berth, train_from,train_to,name,train_id  " +
                "FROM  train_price_combined inner join trainName  on train_price_combined.train_id=trainName.id\n" +
                "where train_from like ?  and train_to like ?";


        Cursor cursor = database.rawQuery(s, new String[] {"%"+from+"%", "%"+to+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String distance=cursor.getString(cursor.getColumnIndex("distance"));
                String secondSadaron=cursor.getString(cursor.getColumnIndex("second_sadaron"));
                String secondMail=cursor.getString(cursor.getColumnIndex("second_mail"));
                String comiutar=cursor.getString(cursor.getColumnIndex("comiutar"));
                String sulov=cursor.getString(cursor.getColumnIndex("sulov"));
                String shuvon=cursor.getString(cursor.getColumnIndex("shuvon"));
                String shuvon_chair=cursor.getString(cursor.getColumnIndex("shuvon_chair"));
                String firstChair=cursor.getString(cursor.getColumnIndex("first_chair"));
                String firstBerth=cursor.getString(cursor.getColumnIndex("first_berth"));
                String snigdha=cursor.getString(cursor.getColumnIndex("snigdha"));
                String ac_seat=cursor.getString(cursor.getColumnIndex("ac_seat"));
                String ac_berth= cursor.getString(cursor.getColumnIndex("ac_berth"));
                String train_from= cursor.getString(cursor.getColumnIndex("train_from"));
                String train_to= cursor.getString(cursor.getColumnIndex("train_to"));
                String train_name= cursor.getString(cursor.getColumnIndex("name"));
                String train_id= cursor.getString(cursor.getColumnIndex("train_id"));


                // 16-argument PriceEvant form: the same fourteen values as train_price, followed
                // by the train name and train_id.
                list.add(new PriceEvant(distance,secondSadaron,secondMail,comiutar,sulov,
                        shuvon,shuvon_chair,firstChair,firstBerth,snigdha,ac_seat,
                        ac_berth,train_from,train_to,train_name,train_id));

                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;

    }

    /**
     * One entry per train number. GROUP BY train_no folds all timetable rows of a number into one,
     * and train_from and train_to come from one row of that group. For a number with several rows
     * they need not be its first origin or last stop.
     */
    public ArrayList<Train> searchTrain(){
        ArrayList<Train> list=new ArrayList<>();

        String s="select TrainName.name as tname ,train_from,train_to,train_no  from \n" +
                "train_time inner join trainName on train_time.trainname_id=trainName.id group by train_no order by tname";



        Cursor cursor = database.rawQuery(s, new String[] {});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){


                String name=cursor.getString(cursor.getColumnIndex("tname"));
                String tFrom=cursor.getString(cursor.getColumnIndex("train_from"));
                String tTo=cursor.getString(cursor.getColumnIndex("train_to"));
                String tNumber=cursor.getString(cursor.getColumnIndex("train_no"));
                list.add(new Train(name,tFrom,tTo,tNumber));

                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Trains whose name or english_name contains keyWord, sorted by name and returned with both
     * spellings.
     */
    public ArrayList<IdName> searchName(String keyWord){
        ArrayList<IdName> list=new ArrayList<>();

        String s="SELECT  id ,name, english_name" +
                "  FROM  trainName where " +
                " name  like ? or english_name  " +
                "like ? order by  name";



        Cursor cursor = database.rawQuery(s, new String[] {"%"+keyWord+"%", "%"+keyWord+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){


                String id=cursor.getString(cursor.getColumnIndex("id"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String e_name=cursor.getString(cursor.getColumnIndex("english_name"));
                list.add(new IdName(id,name,e_name));

                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;

    }

    /**
     * The WHERE clause refers to the result alias tname. SQLite accepts a column alias there, so
     * the filter uses the joined trainName name, while english_name is read straight from
     * trainName.
     */
    public ArrayList<Train> searchTrainKey(String keyword){
        ArrayList<Train> list=new ArrayList<>();

        String s="select TrainName.name as tname ,train_from,train_to,train_no  from \n" +
                "train_time inner join trainName on train_time.trainname_id=trainName.id  where " +
                "tname like  ? " +
                "or english_name  " +
                "like  " +
                "? group by train_no order by tname";



        Cursor cursor = database.rawQuery(s, new String[] {"%"+keyword+"%", "%"+keyword+"%"});


        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){


                String name=cursor.getString(cursor.getColumnIndex("tname"));
                String tFrom=cursor.getString(cursor.getColumnIndex("train_from"));
                String tTo=cursor.getString(cursor.getColumnIndex("train_to"));
                String tNumber=cursor.getString(cursor.getColumnIndex("train_no"));
                list.add(new Train(name,tFrom,tTo,tNumber));

                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;

    }


    /**
     * Follows train_time, trainName, day_off and train_area for matching trains and returns the
     * begin stations of the areas they run in. order_by is taken from one row per b_station group,
     * so a station whose areas have different order_by values is sorted by whichever value SQLite
     * kept.
     */
    public ArrayList<IdName> getStationNameForTrain(String trainName){
        ArrayList<IdName> list=new ArrayList<>();
        // The trainName argument is matched against trainName.name with LIKE %...%. Each
        // b_station appears once, sorted by train_area.order_by.
        String s="select  b_station  from train_area inner join (select  name,train_from,train_to,start_time," +
                "end_time,day_name,train_no,area_id  from day_off inner join  (SELECT * FROM  train_time" +
                " inner join trainName on train_time.trainname_id=trainName.id ) " +
                "as ttrain  on ttrain.offday_id=day_off.id) as stable   on stable.area_id=train_area.id" +
                " where stable.name like ?  group by b_station order by order_by" ;

        Cursor cursor = database.rawQuery(s, new String[]{"%"+trainName+"%"});

        // This method relies on rawQuery never returning null, since the count is read directly.
        if(cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String b_s=cursor.getString(cursor.getColumnIndex("b_station"));

                list.add(new IdName(b_s));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Timetable rows, with their off day, for every train whose area ends at endStation, matched
     * exactly and sorted by destination. The list is raw-typed and returned as ArrayList<Train>
     * through an unchecked conversion; only Train objects are ever added to it.
     */
    public ArrayList<Train> searchAreaDetails(String endStation){
        ArrayList list=new ArrayList<>();

        String s="select  stable.name as name,train_from,train_to,start_time,end_time,day_name,train_no  from " +
                "train_area inner join (select  name,train_from,train_to,start_time,end_time,day_name," +
                "train_no,area_id  from day_off  inner join  (SELECT * FROM  train_time  inner join " +
                "trainName on train_time.trainname_id=trainName.id ) as ttrain  on ttrain.offday_id=day_off.id)" +
                " as stable   on stable.area_id=train_area.id  where e_station  = ?  order by train_to";

        Cursor cursor = database.rawQuery(s,new String[] {String.valueOf(endStation)});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String tFrom=cursor.getString(cursor.getColumnIndex("train_from"));
                String tTo=cursor.getString(cursor.getColumnIndex("train_to"));
                String sTime=cursor.getString(cursor.getColumnIndex("start_time"));
                String eTime=cursor.getString(cursor.getColumnIndex("end_time"));
                String day=cursor.getString(cursor.getColumnIndex("day_name"));
                String tNO=cursor.getString(cursor.getColumnIndex("train_no"));

                list.add(new Train(name,tFrom,tTo,sTime,eTime,day,tNO));
                cursor.moveToNext();


            }
        }
        cursor.close();

        // String concatenation calls the list's toString, which calls each Train's toString. The
        // station is appended after the list with no separator.
        Log.d("getTrainArea", "searchAreaDetails: "+list + endStation);
        return list;

    }



    /**
     * Timetable rows for the train whose name equals trainName exactly, with no wildcards (unlike
     * getStationNameForTrain), ordered by start_time as stored.
     */
    public ArrayList<Train> searchNameDetails(String trainName){
        ArrayList list=new ArrayList<>();


        String s="select  stable.name as name,train_from,train_to,start_time,end_time,day_name,train_no  " +
                "from train_area inner join (select  name,train_from,train_to,start_time,end_time,day_name," +
                "train_no,area_id  from day_off  inner join  (SELECT * FROM  train_time  inner join trainName " +
                "on train_time.trainname_id=trainName.id ) as ttrain  on ttrain.offday_id=day_off.id)" +
                " as stable   on stable.area_id=train_area.id  where stable.name  = ? " +
                " order by start_time";


        Cursor cursor = database.rawQuery(s, new String[]{String.valueOf(trainName)});

        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String tFrom=cursor.getString(cursor.getColumnIndex("train_from"));
                String tTo=cursor.getString(cursor.getColumnIndex("train_to"));
                String sTime=cursor.getString(cursor.getColumnIndex("start_time"));
                String eTime=cursor.getString(cursor.getColumnIndex("end_time"));
                String day=cursor.getString(cursor.getColumnIndex("day_name"));
                String tNO=cursor.getString(cursor.getColumnIndex("train_no"));

                list.add(new Train(name,tFrom,tTo,sTime,eTime,day,tNO));
                cursor.moveToNext();

            }
        }
        cursor.close();

        // Logs the result followed by the requested name under a fixed tag, after the cursor is
        // already closed.
        Log.d("getTrainName", "searchNameDetails: "+list + trainName);
        return list;

    }



    /**
     * Same as getBanner, but with the type written into the SQL as 2 instead of bound. The order
     * is re-randomised on each call.
     */
    public ArrayList<Advertisement> getAdvertisement(){
        ArrayList<Advertisement> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT  id,name,image_link  " +
                " FROM  d_advertise where type=2 ORDER BY RANDOM()",new String[] {});
        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();
            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String image_link=cursor.getString(cursor.getColumnIndex("image_link"));
                list.add(new Advertisement(id,name,image_link));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }
    /**
     * All notices in ascending id order, each mapped to a News object with short_content as its
     * second text field.
     */
    public ArrayList<News> getCategoryNews() {
        ArrayList<News> list = new ArrayList<>();
        Cursor cursor= database.rawQuery("SELECT id,title,short_content,date,image_link" +
                " FROM notice_board  order by id  ASC",new String[] {});
        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();


            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String title=cursor.getString(cursor.getColumnIndex("title"));
                String sub_title=cursor.getString(cursor.getColumnIndex("short_content"));
                String date=cursor.getString(cursor.getColumnIndex("date"));
                String imageUrl=cursor.getString(cursor.getColumnIndex("image_link"));


                list.add(new News(id,title,sub_title,date,imageUrl));

                cursor.moveToNext();
            }

        }


        cursor.close();
        return list;
    }

    /**
     * Lists every contact_info row sorted by e_name, using the three-argument ContactNumber form.
     */
    public ArrayList<ContactNumber> getContactInfo(){
        ArrayList<ContactNumber> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT id,e_name,b_name" +
                " FROM contact_info order by e_name",new String[] {});
        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String e_title=cursor.getString(cursor.getColumnIndex("e_name"));
                String b_title=cursor.getString(cursor.getColumnIndex("b_name"));

                list.add(new ContactNumber(id,e_title,b_title));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }
    /**
     * Entries whose info_id equals the argument exactly, sorted by name. A null info_id becomes
     * the text "null" and matches nothing unless a row stores that text.
     */
    public ArrayList<ContactNumber> getContactNumber(String info_id){
        ArrayList<ContactNumber> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT id,name,phone,info_id " +
                "  FROM contact_number where info_id=? order by  name",new String[] {String.valueOf(info_id)});
        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            for(int i=0;i<cursor.getCount();i++){
                String id=cursor.getString(cursor.getColumnIndex("id"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String phone=cursor.getString(cursor.getColumnIndex("phone"));
                String info_id1=cursor.getString(cursor.getColumnIndex("info_id"));


                list.add(new ContactNumber(id,name,phone,info_id1));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Stores the helper's database in the shared field. getReadableDatabase normally returns the
     * same writable database as getWritableDatabase, which the insert, update and delete methods
     * need. It falls back to read-only only when the database cannot be opened for writing, and in
     * that case the write methods fail.
     */
    public void open(){
        database = dbHelper.getReadableDatabase();

    }
    /**
     * Closes the shared handle. The field keeps the closed object, so later calls fail until
     * open() assigns a fresh one.
     */
    public void close(){
        database.close();
    }
}
