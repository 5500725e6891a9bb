/*
 * Brings eleven local tables up to date from a sync endpoint when an alarm broadcast arrives.
 * onReceive reads each table's last-sync date from shared preferences and looks for the first
 * table that is more than seven days behind today. At that table it opens the adapter and starts
 * that table's loader. Each loader fetches JSON on a background task, applies the delete, insert
 * and update rows through DataAdapter, and then posts SUCCESS or FAILURE to its own handler. The
 * handler stamps today's date when the table succeeded and hands off to the next table in a fixed
 * order that ends at day_off, where the adapter is closed and the pending broadcast is finished.
 */
package com.mivenia.amaderrel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds all the state of a sync run in its fields. onReceive sets those fields, the
 * background loaders read them, and the handlers read them again later. The handlers are created
 * in field initializers with the no-argument Handler constructor, so they are bound to the looper
 * of the thread that builds the receiver. That is why their handleMessage bodies run there and not
 * on the AsyncTask worker that posts to them.
 */
public class MyAlarmReceiver extends BroadcastReceiver {
     public static final int REQUEST_CODE = 12345678;
     /**
      * Every loader sends one of these two codes to its handler.
      */
     private static final int SUCCESS = 1;
     /**
      * FAILURE is posted in three cases: the success flag is anything other than 1, an
      * IOException, or a JSONException. No handler can tell these cases apart, so each one is
      * treated the same way.
      */
     private static final int FAILURE = 0;
     String logTag="AlarmReceiver";
     /**
      * These strings are joined with AmaderRel.urls() into each request URL. For train_time the
      * parts add up to the base, then "sync/?method=getUpdateByTable&table=train_time&time=", then
      * the stored date. Each table string begins with & because it comes after methodQuery.
      */
     private String syncPath = "sync/?";
     private String methodQuery = "method=getUpdateByTable";
     /**
      * The table parameters are listed in the same order the chain requests them, from
      * contact_info down to day_off. The Nth of them is paired with lUpdateN and with preference
      * key lUpdateN.
      */
     private String contactInfoTable = "&table=contact_info";
     private String contactNumberTable = "&table=contact_number";
     private String bannerAdsTable = "&table=d_advertise";
     private String stationLocationTable = "&table=station_location";
     private String trainNameTable = "&table=trainName";
     private String trainAreaTable = "&table=train_area";
     private String trainPriceTable = "&table=train_price";
     private String trainPrice1Table = "&table=train_price1";
     private String trainPriceCombinedTable = "&table=train_price_combined";
     private String trainTimeTable = "&table=train_time";
     private String dayOffTable = "&table=day_off";
    /**
     * A new client is built in each onReceive and passed to ApiCall.GET by every loader. All
     * eleven requests of one run share it.
     */
    private OkHttpClient client;
    /**
     * The adapter is created in every onReceive, but open() is called only when a chain actually
     * starts. The background loaders write rows through it one table at a time, and dayOffHandler
     * closes it at the end of the chain.
     */
    private DataAdapter dbAdapter;
    /**
     * This is set by goAsync in onReceive. finish() must be called once per broadcast. In the
     * shown code it is called only by dayOffHandler and by the branch in onReceive where no table
     * is stale.
     */
    private PendingResult pendingResult;
    /**
     * These are the last-sync dates as yyyy-MM-dd strings, read once per onReceive. lUpdateN is
     * sent as the time parameter for the Nth table. The handlers write new dates to preferences
     * but never back into these fields, so every request in one run uses the values that were read
     * when the run started.
     */
    public String lUpdate1;
    public String lUpdate2;
    public String lUpdate3;
    public String lUpdate4;
    public String lUpdate5;
    public String lUpdate6;
    public String lUpdate7;
    public String lUpdate8;
    public String lUpdate9;
     public String lUpdate10;
     public String lUpdate11;
     public String sync_late;
     /**
      * This is today's date in the same yyyy-MM-dd form that the stored dates use.
      */
     public String cDate;
    /**
     * This field is static, so every receiver instance shares it. It is reassigned at the start of
     * each onReceive before any comparison reads it.
     */
    private static Date toDay;
    /**
     * These are the parsed forms of lUpdate1 through lUpdate11. Each one is compared with toDay to
     * decide which table the chain starts from.
     */
    private static Date lastDay1,lastDay2,lastDay3,lastDay4,lastDay5,lastDay6,lastDay7,lastDay8,lastDay9,lastDay10,lastDay11;
    /**
     * This is the preferences file named "AmaderRel". Its keys lUpdate1 through lUpdate11 carry
     * the per-table dates from one alarm to the next.
     */
    SharedPreferences prefs;

    /**
     * These are scratch slots for price rows. train_priceData and train_price_combinedData fill
     * second_sadaron, second_mail, comiutar and sulov, which train_price1Data does not. Only
     * train_price1Data fills kumutur. train_id is filled by train_price1Data and
     * train_price_combinedData. All three loaders fill the shared class, route and distance slots.
     */
    private String train_id, train_from, train_from_english,train_to,train_to_english;
    private String distance, second_sadaron, second_mail, comiutar, sulov;
    private String shuvon, shuvon_chair, first_chair, first_berth,snigdha, ac_seat, ac_berth, kumutur;
    /**
     * These are scratch slots shared by several loaders. Each loop assigns them from the current
     * JSON row and passes them straight to the adapter. getString throws on a missing key, so a
     * value left over from an earlier row never reaches an adapter call. Sharing the slots works
     * because the chain runs only one loader at a time.
     */
    String rowId;
    String englishName;
    String bengaliName;
    String rowName;
    String phone;
    String infoId;
    String beginStation;
    String endStation;
    String stationOrder;
    String latitude;
    String longitude;
    String stationId;
    String trainEnglishName;
    String trainNo;
    String trainNameId;
    String startTime;
    String endTime;
    String offdayId;
    String areaId;

     // Each table's handler starts the sync of the next table, success or not.
     Handler contactInfoHandler=new Handler(){
         // This is the first link of the chain. The call to contact_numberData returns at once,
         // because it only queues a background task. The preference write below it therefore runs
         // before any contact_number rows are touched, and the next request uses the field
         // lUpdate2, not the value just stored.
         @Override
         public void handleMessage(Message msg_from_parser) {
             if(msg_from_parser.what==SUCCESS){
                 contact_numberData(AmaderRel.urls()+syncPath+methodQuery+ contactNumberTable+"&time="+lUpdate2);
                 // commit writes synchronously on this looper thread and returns a boolean, which
                 // the chain does not check. A failed write leaves the old date, so contact_info
                 // counts as stale again on the next alarm.
                 SharedPreferences.Editor editor = prefs.edit();
                 editor.putString("lUpdate1",getCurrentTime());
                 editor.commit();
             }else if(msg_from_parser.what==FAILURE){

                 // On FAILURE lUpdate1 keeps its old date. If it is more than seven days old, the
                 // next alarm starts again at contact_info and refetches from the same time.
                 contact_numberData(AmaderRel.urls()+syncPath+methodQuery+ contactNumberTable+"&time="+lUpdate2);
             }
         }
     };
    /**
     * This fetches the contact_info changes and applies them on AsyncTask's worker thread. The
     * result leaves only as a message to contactInfoHandler, because no onPostExecute is defined.
     * The response must be an object with an integer success and three keys: delete, insert and
     * update. Each of these holds either the text {"":""}, meaning nothing to do, or an array of
     * rows. The sections run in that order and each row goes to the adapter at once, with no
     * transaction. A JSONException partway through leaves the earlier rows applied and still
     * reports FAILURE.
     */
    private void contact_infoData(final String url) {
        new AsyncTask<String,Void,Void>() {

            @Override
            protected Void doInBackground(String... params) {
                try {
                    // ApiCall.GET may throw IOException, which is caught below and turned into
                    // FAILURE. A timeout counts the same way, because of the 90-second limits set
                    // on the client.
                    String contact_response= ApiCall.GET(client,params[0]);
                    Log.i("contact_info_response","contact_infoData"+contact_response);
                    // A body that is not a JSON object throws JSONException here, before anything
                    // is written, so the table is left exactly as it was.
                    JSONObject json = new JSONObject(contact_response);
                    Log.i("contact_info_json","contact_infoData"+json);
                    // getInt throws if success is missing or not numeric. Any value other than 1
                    // goes to the else branch, which sends FAILURE without touching the table.
                    int success=json.getInt("success");
                    if(success==1){
                        // getString on an array returns its JSON text, so these strings are only
                        // used to spot the empty marker. Reading all three keys first means a
                        // response missing any of them fails before a single row changes.
                        String del=json.getString("delete");
                        String ins=json.getString("insert");
                        String upd=json.getString("update");

                        Log.d("hhhh", "doInBackground: "+del+"\n"+ins+"\n"+upd);

                        // The check compares against the exact text {"":""}. Any other text,
                        // including an empty array, goes on to getJSONArray. A value that is
                        // neither that marker nor an array makes getJSONArray throw, and the task
                        // ends with FAILURE.
                        if(!del.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_del= json.getJSONArray("delete");

                            int d_size=jsonArray_del.length();
                            // An empty array simply skips the loop. The size check only keeps the
                            // SIZE log line from being written when there are no rows.
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_del.getJSONObject(i);
                                    // Delete rows carry their id under key1, while insert and
                                    // update rows use id. The same holds for every loader in this
                                    // file.
                                    String del_id=row.getString("key1");
                                    Log.i("deletecontact","delete contact "+i);
                                    dbAdapter.Delete_contact_info(del_id);
                                }
                            }
                        }
                        if(!ins.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_ins= json.getJSONArray("insert");

                            int d_size=jsonArray_ins.length();

                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_ins.getJSONObject(i);
                                    // If a row lacks id, e_name or b_name, getString throws and
                                    // stops the whole task. Rows before it in this section, and
                                    // all rows of earlier sections, stay applied.
                                    rowId=row.getString("id");
                                    englishName=row.getString("e_name");
                                    bengaliName=row.getString("b_name");
                                    Log.i("insertcontact","Insert contact_info row "+i);
                                    dbAdapter.I_contact_info(rowId,englishName,bengaliName);
                                }
                            }
                        }

                        // Updates run after inserts. An id that appears in both lists is therefore
                        // inserted first and then updated with the update list's values.
                        if(!upd.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_upd= json.getJSONArray("update");

                            int d_size=jsonArray_upd.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_upd.getJSONObject(i);
                                    rowId=row.getString("id");
                                    englishName=row.getString("e_name");
                                    bengaliName=row.getString("b_name");
                                    Log.i("updatecontact","Update contact_info row "+i);
                                    dbAdapter.U_contact_info(rowId,englishName,bengaliName);
                                }
                            }
                        }
                        // This point is reached only after all three sections have finished
                        // without an exception. contactInfoHandler then stamps lUpdate1 and starts
                        // contact_number.
                        contactInfoHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        contactInfoHandler.sendEmptyMessage(FAILURE);
                    }
                } catch (IOException e) {
                    // An I/O failure arrives before any parsing, so nothing has been written for
                    // this table. The stack trace is only printed, and the chain goes on to
                    // contact_number.
                    contactInfoHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    // A JSON failure can come after some rows were already applied. The chain
                    // still continues, and lUpdate1 is not stamped.
                    e.printStackTrace();
                    contactInfoHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }
        }.execute(url);
    }

    Handler contactNumberHandler=new Handler(){
        // This is the second link. On SUCCESS it starts d_advertise with lUpdate3 and then stamps
        // lUpdate2. On FAILURE it starts d_advertise the same way, but leaves lUpdate2 unchanged.
        @Override
        public void handleMessage(Message msg_from_parser) {
            if(msg_from_parser.what==SUCCESS){
                d_advertiseData(AmaderRel.urls()+syncPath+methodQuery+ bannerAdsTable+"&time="+lUpdate3);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lUpdate2",getCurrentTime());
                editor.commit();
            }else if(msg_from_parser.what==FAILURE){

                d_advertiseData(AmaderRel.urls()+syncPath+methodQuery+ bannerAdsTable+"&time="+lUpdate3);
            }
        }
    };
    /**
     * This follows the same flow as contact_infoData, but for contact_number. Insert and update
     * rows must carry id, name, phone and info_id. These are passed in that order to
     * I_contact_number and U_contact_number, and deletes go to Delete_contact_number with the key1
     * value.
     */
    private void contact_numberData(final String url) {

        new AsyncTask<String,Void,Void>(){
            @Override
            protected Void doInBackground(String... params) {
                try {
                    String contact_response= ApiCall.GET(client,params[0]);
                    Log.i("contact_number_response"," contact_number"+contact_response);
                    JSONObject json = new JSONObject(contact_response);
                    // success is read before the JSON is logged. A response without success
                    // therefore throws here, and the log line below is skipped.
                    int success=json.getInt("success");
                    Log.i("contact_number_json","contact_number"+json);
                    if(success==1){
                        String del=json.getString("delete");

                        String ins=json.getString("insert");

                        String upd=json.getString("update");
                        if(!del.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_del= json.getJSONArray("delete");

                            int d_size=jsonArray_del.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_del.getJSONObject(i);

                                    String del_id=row.getString("key1");
                                    Log.i("contact_number","delete contact_number"+i);
                                    dbAdapter.Delete_contact_number(del_id);
                                }
                            }
                        }
                        if(!ins.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_ins= json.getJSONArray("insert");

                            int d_size=jsonArray_ins.length();
                            // The size is logged before the check here, so an empty insert array
                            // still leaves a SIZE 0 line. The other sections log only when there
                            // are rows.
                            Log.d("SIZE", "" + d_size);
                            if (d_size>0) {
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_ins.getJSONObject(i);
                                    rowId=row.getString("id");
                                    rowName=row.getString("name");
                                    phone=row.getString("phone");
                                    infoId=row.getString("info_id");
                                    Log.i("contact_number","Insert contact_number row "+i);
                                    // The row is inserted as soon as it is parsed. A later row
                                    // with a missing key stops the loop, but the inserts already
                                    // made stay.
                                    dbAdapter.I_contact_number(rowId,rowName,phone,infoId);
                                }
                            }
                        }


                        if(!upd.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_upd= json.getJSONArray("update");

                            int d_size=jsonArray_upd.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_upd.getJSONObject(i);
                                    rowId=row.getString("id");
                                    rowName=row.getString("name");
                                    phone=row.getString("phone");
                                    infoId=row.getString("info_id");
                                    Log.i("contact_number","Update contact_number row "+i);
                                    dbAdapter.U_contact_number(rowId,rowName,phone,infoId);
                                }
                            }
                        }
                        // Sending SUCCESS here leads contactNumberHandler to start d_advertise
                        // before it writes today's date under lUpdate2.
                        contactNumberHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        contactNumberHandler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    // FAILURE leaves lUpdate2 unchanged, so the next request for contact_number
                    // sends the same time as this one.
                    contactNumberHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    contactNumberHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }
        }.execute(url);
    }






    /**
     * Third link: on success it stores lUpdate3, then it starts station_location with lUpdate4.
     */
    Handler bannerAdsHandler=new Handler(){
        // The comparison is against the two codes defined above. A message carrying any other code
        // would do nothing and end the chain there, but the loaders send only those two.
        @Override
        public void handleMessage(Message msg_from_parser) {
            if(msg_from_parser.what==SUCCESS){
                station_locationData(AmaderRel.urls()+syncPath+methodQuery+ stationLocationTable+"&time="+lUpdate4);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lUpdate3",getCurrentTime());
                editor.commit();
            }else if(msg_from_parser.what==FAILURE){

                station_locationData(AmaderRel.urls()+syncPath+methodQuery+ stationLocationTable+"&time="+lUpdate4);
            }
        }
    };
    /**
     * This follows the same flow for d_advertise, with rows carrying id, name, image_link and
     * type. Unlike the other loaders, it keeps these values in locals of doInBackground rather
     * than in shared fields.
     */
    private void d_advertiseData(final String url) {

        new AsyncTask<String,Void,Void>(){
            @Override
            protected Void doInBackground(String... params) {
                // The locals start unassigned, and each loop assigns all four before the adapter
                // call. This satisfies Java's definite-assignment rule and keeps values from
                // crossing between rows.
                String bannerId,bannerName,bannerImage_link,bannerType;
                try {
                    String response= ApiCall.GET(client,params[0]);
                    Log.i("banner_ads_response","banner_ads"+response);
                    JSONObject json = new JSONObject(response);
                    Log.i("banner_ads_json","banner_ads"+json);

                    int success=json.getInt("success");
                    if(success==1){
                        String del=json.getString("delete");

                        String ins=json.getString("insert");

                        String upd=json.getString("update");
                        if(!del.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_del= json.getJSONArray("delete");

                            int d_size=jsonArray_del.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_del.getJSONObject(i);

                                    // key1 is the only field read from a delete row. Any other
                                    // fields in that row are ignored.
                                    String del_id=row.getString("key1");
                                    Log.i("banner_ads","delete advertise row "+i);
                                    dbAdapter.Delete_d_advertise(del_id);
                                }
                            }
                        }


                        if(!ins.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_ins= json.getJSONArray("insert");

                            int d_size=jsonArray_ins.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);

                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_ins.getJSONObject(i);
                                    bannerId=row.getString("id");
                                    bannerName=row.getString("name");
                                    // image_link is stored as received. Nothing here downloads it
                                    // or checks its form.
                                    bannerImage_link=row.getString("image_link");
                                    bannerType=row.getString("type");
                                    Log.i("banner_ads","insert advertise row "+i);
                                    dbAdapter.I_d_advertise(bannerId,bannerName,bannerImage_link,bannerType);
                                }
                            }
                        }


                        if(!upd.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_upd= json.getJSONArray("update");

                            int d_size=jsonArray_upd.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_upd.getJSONObject(i);
                                    bannerId=row.getString("id");
                                    bannerName=row.getString("name");
                                    bannerImage_link=row.getString("image_link");
                                    bannerType=row.getString("type");
                                    Log.i("banner_ads","update advertise row "+i);
                                    dbAdapter.U_d_advertise(bannerId,bannerName,bannerImage_link,bannerType);
                                }
                            }
                        }

                        // On SUCCESS, bannerAdsHandler stamps lUpdate3 and moves on to
                        // station_location.
                        bannerAdsHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        bannerAdsHandler.sendEmptyMessage(FAILURE);
                    }


                } catch (IOException e) {
                    // The I/O and JSON failure paths send the same FAILURE code, so the handler's
                    // behaviour does not depend on which one happened.
                    bannerAdsHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    bannerAdsHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }
        }.execute(url);
    }

    /**
     * Despite the name, this returns only today's date as yyyy-MM-dd in the default time zone. The
     * handlers store that string as a table's last-sync date, in the same form that onReceive
     * parses back. A new SimpleDateFormat is created on each call, so no instance is shared
     * between threads.
     */
    public static String getCurrentTime(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd");
        return s1.format(calendar.getTime());
    }
    /**
     * This gives the number of whole days from date1 to date2: the gap in milliseconds divided by
     * 86,400,000, truncated toward zero. A stored date nine days before today gives 9. A date in
     * the future gives a negative number, which never passes the greater-than-seven test. Null
     * input returns 0. Both arguments here are local midnights, so a span that contains a 23-hour
     * daylight-saving day comes out one short; for example, eight days gives 7.
     */
    public static int getDaysDifference(Date date1, Date date2) {
        if (date1 == null || date2 == null)
            return 0;
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * This turns a 24-hour hour and minute into hh:mm AM or PM, with both parts zero-padded to two
     * digits. Some examples: 0 and 5 give 12:05 AM, 12 and 0 give 12:00 PM, 9 and 30 give 09:30
     * AM, and 13 and 7 give 01:07 PM. The hour is expected to be in 0 to 23 and the minute in 0 to
     * 59. Neither is checked; an hour of 25 would give 13 PM.
     */
    public static String formatTime12Hour(int hour, int minute) {
        int h=hour;
        String am_pm="";
        // Hour 0 needs its own case because 12-hour time writes midnight as 12. Hour 12 keeps h
        // unchanged and only switches to PM.
        switch (hour){
            case 0:
                h+=12;
                am_pm="AM";
                break;
            case 12:
                am_pm="PM";
                break;
            default:
                // Only hours 1 to 11 can reach this branch as true, since 0 and 12 are handled by
                // their own cases above. Hours 13 to 23 lose 12, so 23 becomes 11 PM.
                if(hour<=12) {
                    am_pm = "AM";
                }else{
                    h-=12;
                    am_pm="PM";
                }
        }
        String minute_s="";
        String hour_s="";
        // A minute below 10 gets a leading zero, so 7 becomes 07. Hours are padded the same way
        // below, so 1 PM reads 01:00 PM.
        if(minute<10){
            minute_s="0"+minute;
        }else{
            minute_s=String.valueOf(minute);
        }
        if(h<10){
            hour_s="0"+h;
        }else{
            hour_s=String.valueOf(h);
        }
        return hour_s+":"+minute_s+" "+am_pm;

    }

    Handler stationLocationHandler=new Handler(){
        // This is the fourth link. It starts trainName with lUpdate5 and, on SUCCESS only, records
        // today's date under lUpdate4.
        @Override
        public void handleMessage(Message msg_from_parser) {
            if(msg_from_parser.what==SUCCESS){
                trainNameData(AmaderRel.urls()+syncPath+methodQuery+ trainNameTable+"&time="+lUpdate5);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lUpdate4",getCurrentTime());
                editor.commit();
            }else if(msg_from_parser.what==FAILURE){

                trainNameData(AmaderRel.urls()+syncPath+methodQuery+ trainNameTable+"&time="+lUpdate5);
            }
        }
    };
    /**
     * This follows the same flow for station_location. Rows carry id, latitude, longitude and
     * station_id, in that order, for I_station_location and U_station_location. All four values
     * are read with getString, so numeric coordinates reach the adapter as text.
     */
    private void station_locationData(final String url) {

        new AsyncTask<String,Void,Void>(){
            @Override
            protected Void doInBackground(String... params) {
                try {
                    String response= ApiCall.GET(client,params[0]);
                    Log.i("station_location_res","station_location"+response);
                    JSONObject jsonObject = new JSONObject(response);
                    Log.i("station_location_json","station_location"+jsonObject);
                    // The parsed object is named jsonObject here rather than json, but it is read
                    // the same way as in the other loaders.
                    int success=jsonObject.getInt("success");
                    if(success==1){
                        String del = jsonObject.getString("delete");
                        String ins = jsonObject.getString("insert");
                        String upd = jsonObject.getString("update");
                        if (!del.equals("{\"\":\"\"}")) {
                            JSONArray rowsDeleteArray = jsonObject.getJSONArray("delete");
                            int d_size = rowsDeleteArray.length();
                            if (d_size > 0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = rowsDeleteArray.getJSONObject(i);
                                    String del_id = row.getString("key1");
                                    Log.i("station_location", "delete map location row " + i);
                                    // Each delete is a separate adapter call made as soon as its
                                    // row is parsed. Rows are not batched.
                                    dbAdapter.Delete_station_location(del_id);
                                }
                            }
                        }
                        if (!ins.equals("{\"\":\"\"}")) {
                            JSONArray rowsInsertArray = jsonObject.getJSONArray("insert");

                            int d_size = rowsInsertArray.length();

                            if (d_size > 0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = rowsInsertArray.getJSONObject(i);
                                    rowId = row.getString("id");
                                    latitude = row.getString("latitude");
                                    longitude = row.getString("longitude");
                                    stationId = row.getString("station_id");
                                    Log.i("station_location", "Insert I_station_location row " + i);
                                    dbAdapter.I_station_location(rowId, latitude, longitude, stationId);
                                }
                            }
                        }

                        if (!upd.equals("{\"\":\"\"}")) {
                            JSONArray rowsUpdateArray = jsonObject.getJSONArray("update");

                            int d_size = rowsUpdateArray.length();
                            if (d_size > 0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = rowsUpdateArray.getJSONObject(i);

                                    rowId = row.getString("id");
                                    latitude = row.getString("latitude");
                                    longitude = row.getString("longitude");
                                    stationId = row.getString("station_id");
                                    Log.i("station_location", "Update I_station_location row " + i);
                                    dbAdapter.U_station_location(rowId, latitude, longitude, stationId);
                                }
                            }
                        }
                        // On SUCCESS, stationLocationHandler stamps lUpdate4 and hands over to
                        // trainName.
                        stationLocationHandler.sendEmptyMessage(SUCCESS);

                    }else{
                        stationLocationHandler.sendEmptyMessage(FAILURE);
                    }
                } catch (IOException e) {
                    stationLocationHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    stationLocationHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

        }.execute(url);
    }


    Handler trainNameHandler=new Handler(){
        // This is the fifth link. train_area starts with lUpdate6 whether this table succeeded or
        // not, and lUpdate5 is stamped only on SUCCESS.
        @Override
        public void handleMessage(Message msg_from_parser) {
            if(msg_from_parser.what==SUCCESS){
                train_areaData(AmaderRel.urls()+syncPath+methodQuery+ trainAreaTable+"&time="+lUpdate6);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lUpdate5",getCurrentTime());
                editor.commit();
            }else if(msg_from_parser.what==FAILURE){

                train_areaData(AmaderRel.urls()+syncPath+methodQuery+ trainAreaTable+"&time="+lUpdate6);
            }
        }
    };
    /**
     * This follows the same flow for trainName. Insert and update rows carry id, name and
     * english_name, which become the three arguments of I_trainName and U_trainName.
     */
    private void trainNameData(final String url) {

        new AsyncTask<String,Void,Void>(){
            @Override
            protected Void doInBackground(String... params) {
                try {
                    String trainNameResponse= ApiCall.GET(client,params[0]);
                    Log.i("trainName_response","trainName"+trainNameResponse);
                    JSONObject jsonObject = new JSONObject(trainNameResponse);
                    Log.i("trainName_json","trainName"+jsonObject);
                    int success=jsonObject.getInt("success");
                    if(success==1){
                        String del=jsonObject.getString("delete");
                        String ins=jsonObject.getString("insert");
                        String upd=jsonObject.getString("update");
                        if(!del.equals("{\"\":\"\"}")){
                            JSONArray rowsDeleteArray= jsonObject.getJSONArray("delete");
                            int d_size=rowsDeleteArray.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = rowsDeleteArray.getJSONObject(i);

                                    String del_id=row.getString("key1");
                                    Log.i("trainName","delete trainName row "+i);
                                    dbAdapter.Delete_trainName(del_id);
                                }
                            }
                        }
                        if(!ins.equals("{\"\":\"\"}")){
                            JSONArray rowsInsertArray= jsonObject.getJSONArray("insert");
                            int d_size=rowsInsertArray.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = rowsInsertArray.getJSONObject(i);
                                    rowId=row.getString("id");
                                    rowName=row.getString("name");
                                    // english_name is required. A row without it throws and ends
                                    // the task with FAILURE, even when name is present.
                                    trainEnglishName=row.getString("english_name");
                                    Log.i("trainName","Insert trainName  row "+i);
                                    dbAdapter.I_trainName(rowId,rowName,trainEnglishName);
                                }
                            }
                        }
                        if(!upd.equals("{\"\":\"\"}")){
                            JSONArray rowsUpdateArray= jsonObject.getJSONArray("update");
                            int d_size=rowsUpdateArray.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = rowsUpdateArray.getJSONObject(i);
                                    rowId=row.getString("id");
                                    rowName=row.getString("name");
                                    trainEnglishName=row.getString("english_name");
                                    Log.i("trainName","Update trainName  row "+i);
                                    dbAdapter.U_trainName(rowId,rowName,trainEnglishName);
                                }
                            }
                        }
                        // On SUCCESS, trainNameHandler stamps lUpdate5 and hands over to
                        // train_area.
                        trainNameHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        trainNameHandler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    trainNameHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    trainNameHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

        }.execute(url);
    }


    Handler trainAreaHandler=new Handler(){
        // This is the sixth link. It hands over to train_price with lUpdate7 and stamps lUpdate6
        // only on SUCCESS.
        @Override
        public void handleMessage(Message msg_from_parser) {
            if(msg_from_parser.what==SUCCESS){
                train_priceData(AmaderRel.urls()+syncPath+methodQuery+ trainPriceTable+"&time="+lUpdate7);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lUpdate6",getCurrentTime());
                editor.commit();
            }else if(msg_from_parser.what==FAILURE){

                train_priceData(AmaderRel.urls()+syncPath+methodQuery+ trainPriceTable+"&time="+lUpdate7);
            }
        }
    };
    /**
     * This follows the same flow for train_area. Rows carry id, name, b_station, e_station and
     * station_order. These five are passed in that order to I_train_area and U_train_area.
     */
    private void train_areaData(final String url) {
        new AsyncTask<String,Void,Void>(){
            @Override
            protected Void doInBackground(String... params) {
                try {
                    String train_areaResponse= ApiCall.GET(client,params[0]);
                    Log.i("train_area_response","train_area"+train_areaResponse);
                    JSONObject jsonObject = new JSONObject(train_areaResponse);
                    Log.i("train_area_json","train_area"+jsonObject);
                    int success=jsonObject.getInt("success");

                    if(success==1){
                        String del=jsonObject.getString("delete");
                        String ins=jsonObject.getString("insert");
                        String upd=jsonObject.getString("update");
                        if(!del.equals("{\"\":\"\"}")){
                            JSONArray rowsDeleteArray= jsonObject.getJSONArray("delete");
                            int d_size=rowsDeleteArray.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = rowsDeleteArray.getJSONObject(i);

                                    String del_id=row.getString("key1");
                                    Log.i("train_area","delete train area row "+i);
                                    dbAdapter.Delete_train_area(del_id);
                                }
                            }
                        }
                        if(!ins.equals("{\"\":\"\"}")){
                            JSONArray rowsInsertArray= jsonObject.getJSONArray("insert");
                            int d_size=rowsInsertArray.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = rowsInsertArray.getJSONObject(i);
                                    rowId=row.getString("id");
                                    rowName=row.getString("name");
                                    beginStation=row.getString("b_station");
                                    endStation=row.getString("e_station");
                                    // station_order is read as text like every other field, so any
                                    // ordering meaning it has is left to whoever reads the table.
                                    stationOrder=row.getString("station_order");
                                    Log.i("train_area","Insert train_area row "+i);
                                    dbAdapter.I_train_area(rowId,rowName,beginStation,endStation,stationOrder);
                                }
                            }
                        }
                        if(!upd.equals("{\"\":\"\"}")){
                            JSONArray rowsUpdateArray= jsonObject.getJSONArray("update");
                            int d_size=rowsUpdateArray.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = rowsUpdateArray.getJSONObject(i);
                                    rowId=row.getString("id");
                                    rowName=row.getString("name");
                                    beginStation=row.getString("b_station");
                                    endStation=row.getString("e_station");
                                    stationOrder=row.getString("station_order");
                                    Log.i("train_area","Update train_area row "+i);
                                    dbAdapter.U_train_area(rowId,rowName,beginStation,endStation,stationOrder);
                                }
                            }
                        }
                        // On SUCCESS, trainAreaHandler stamps lUpdate6 and hands over to
                        // train_price.
                        trainAreaHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        trainAreaHandler.sendEmptyMessage(FAILURE);
                    }
                } catch (IOException e) {
                    trainAreaHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    trainAreaHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

        }.execute(url);
    }


    Handler trainPriceHandler=new Handler(){
        // This is the seventh link. It hands over to train_price1 with lUpdate8 and stamps
        // lUpdate7 only on SUCCESS.
        @Override
        public void handleMessage(Message msg_from_parser) {
            if(msg_from_parser.what==SUCCESS){
                train_price1Data(AmaderRel.urls()+syncPath+methodQuery+ trainPrice1Table+"&time="+lUpdate8);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lUpdate7",getCurrentTime());
                editor.commit();
            }else if(msg_from_parser.what==FAILURE){

                train_price1Data(AmaderRel.urls()+syncPath+methodQuery+ trainPrice1Table+"&time="+lUpdate8);
            }
        }
    };
    /**
     * This follows the same flow for train_price. Each insert or update row carries seventeen
     * values: id, distance, the eleven class-fare keys and the four route names. They go to
     * I_train_price and U_train_price in the order they are read. Unlike the other two price
     * loaders, rows here carry no train_id.
     */
    private void train_priceData(final String url) {
        new AsyncTask<String,Void,Void>() {
            @Override
            protected Void doInBackground(String... params) {
                try {
                    String response= ApiCall.GET(client,params[0]);
                    Log.i("train_price_response","train_price"+response);
                    JSONObject json = new JSONObject(response);
                    Log.i("train_price_json","train_price"+json);
                    int success=json.getInt("success");
                    if(success==1){
                        String del=json.getString("delete");
                        String ins=json.getString("insert");
                        String upd=json.getString("update");
                        if(!del.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_del= json.getJSONArray("delete");
                            int d_size=jsonArray_del.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_del.getJSONObject(i);
                                    String del_id=row.getString("key1");
                                    Log.i("train_price","delete train price row "+i);
                                    dbAdapter.Delete_train_price(del_id);

                                }
                            }
                        }


                        if(!ins.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_ins= json.getJSONArray("insert");
                            int d_size=jsonArray_ins.length();
                            // The size is logged before the check here, so an empty insert list
                            // still leaves a SIZE 0 line.
                            Log.d("SIZE", "" + d_size);
                            if (d_size>0) {
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_ins.getJSONObject(i);
                                    // All seventeen keys must be present. A single missing one
                                    // throws, skips that row and every row after it, and makes the
                                    // table report FAILURE.
                                    rowId = row.getString("id");
                                    distance = row.getString("distance");
                                    second_sadaron = row.getString("second_sadaron");
                                    second_mail = row.getString("second_mail");
                                    comiutar = row.getString("comiutar");
                                    sulov = row.getString("sulov");
                                    shuvon = row.getString("shuvon");
                                    shuvon_chair = row.getString("shuvon_chair");
                                    first_chair = row.getString("first_chair");
                                    first_berth = row.getString("first_berth");
                                    snigdha = row.getString("snigdha");
                                    ac_seat = row.getString("ac_seat");
                                    ac_berth = row.getString("ac_berth");
                                    train_from = row.getString("train_from");
                                    train_from_english = row.getString("train_from_english");
                                    train_to = row.getString("train_to");
                                    train_to_english = row.getString("train_to_english");
                                    Log.i("train_price","Insert train_price  row "+i);
                                    // The argument order must match the order of the adapter's
                                    // parameters, because all the values are strings and a swap
                                    // would not be caught at compile time.
                                    dbAdapter.I_train_price(rowId, distance, second_sadaron, second_mail, comiutar, sulov, shuvon, shuvon_chair, first_chair, first_berth, snigdha, ac_seat, ac_berth, train_from, train_from_english, train_to, train_to_english);

                                }
                            }
                        }


                        if(!upd.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_upd= json.getJSONArray("update");
                            int d_size=jsonArray_upd.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_upd.getJSONObject(i);
                                    rowId = row.getString("id");
                                    distance = row.getString("distance");
                                    second_sadaron = row.getString("second_sadaron");
                                    second_mail = row.getString("second_mail");
                                    comiutar = row.getString("comiutar");
                                    sulov = row.getString("sulov");
                                    shuvon = row.getString("shuvon");
                                    shuvon_chair = row.getString("shuvon_chair");
                                    first_chair = row.getString("first_chair");
                                    first_berth = row.getString("first_berth");
                                    snigdha = row.getString("snigdha");
                                    ac_seat = row.getString("ac_seat");
                                    ac_berth = row.getString("ac_berth");
                                    train_from = row.getString("train_from");
                                    train_from_english = row.getString("train_from_english");
                                    train_to = row.getString("train_to");
                                    train_to_english = row.getString("train_to_english");
                                    Log.i("train_price","Update train_price  row "+i);
                                    dbAdapter.U_train_price(rowId, distance, second_sadaron, second_mail, comiutar, sulov, shuvon, shuvon_chair, first_chair, first_berth, snigdha, ac_seat, ac_berth, train_from, train_from_english, train_to, train_to_english);


                                }
                            }
                        }
                        // On SUCCESS, trainPriceHandler stamps lUpdate7 and hands over to
                        // train_price1.
                        trainPriceHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        trainPriceHandler.sendEmptyMessage(FAILURE);
                    }
                } catch (IOException e) {
                    trainPriceHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    trainPriceHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

        }.execute(url);
    }


    Handler trainPrice1Handler=new Handler(){
        // This is the eighth link. It hands over to train_price_combined with lUpdate9 and stamps
        // lUpdate8 only on SUCCESS.
        @Override
        public void handleMessage(Message msg_from_parser) {
            if(msg_from_parser.what==SUCCESS){
                train_price_combinedData(AmaderRel.urls()+syncPath+methodQuery+ trainPriceCombinedTable+"&time="+lUpdate9);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lUpdate8",getCurrentTime());
                editor.commit();
            }else if(msg_from_parser.what==FAILURE){

                train_price_combinedData(AmaderRel.urls()+syncPath+methodQuery+ trainPriceCombinedTable+"&time="+lUpdate9);
            }
        }
    };
    /**
     * This follows the same flow for train_price1. Each row carries fifteen values: id, distance,
     * seven class fares, kumutur, the four route names and train_id last. It reads none of the
     * second_sadaron, second_mail, comiutar or sulov keys that train_price uses.
     */
    private void train_price1Data(final String url) {
        new AsyncTask<String,Void,Void>() {
            @Override
            protected Void doInBackground(String... params) {
                try {
                    String response= ApiCall.GET(client,params[0]);
                    Log.i("train_price1_response","train_price1"+response);
                    JSONObject json = new JSONObject(response);
                    Log.i("train_price1_json","train_price1"+json);
                    int success=json.getInt("success");
                    if(success==1){
                        String del=json.getString("delete");
                        String ins=json.getString("insert");
                        String upd=json.getString("update");
                        if(!del.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_del= json.getJSONArray("delete");
                            int d_size=jsonArray_del.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_del.getJSONObject(i);

                                    String del_id=row.getString("key1");
                                    Log.i("train_price1","delete train price1 row "+i);
                                    dbAdapter.Delete_train_price1(del_id);
                                }
                            }
                        }
                        if(!ins.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_ins= json.getJSONArray("insert");
                            int d_size=jsonArray_ins.length();

                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_ins.getJSONObject(i);
                                    rowId=row.getString("id");
                                    distance=row.getString("distance");
                                    shuvon=row.getString("shuvon");
                                    shuvon_chair=row.getString("shuvon_chair");
                                    first_chair=row.getString("first_chair");
                                    first_berth=row.getString("first_berth");
                                    snigdha=row.getString("snigdha");
                                    ac_seat=row.getString("ac_seat");
                                    ac_berth=row.getString("ac_berth");
                                    // kumutur comes right after ac_berth in the adapter call. This
                                    // is a different position from the layout used by the other
                                    // two price tables.
                                    kumutur=row.getString("kumutur");
                                    train_from=row.getString("train_from");
                                    train_from_english=row.getString("train_from_english");
                                    train_to=row.getString("train_to");
                                    train_to_english=row.getString("train_to_english");
                                    train_id=row.getString("train_id");
                                    Log.i("train_price1","Insert train_price1  row "+i);
                                    dbAdapter.I_train_price1(rowId,distance,shuvon,shuvon_chair,first_chair,first_berth,snigdha,ac_seat,ac_berth,kumutur,train_from,train_from_english,train_to,train_to_english,train_id);
                                }
                            }
                        }


                        if(!upd.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_upd= json.getJSONArray("update");
                            int d_size=jsonArray_upd.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_upd.getJSONObject(i);

                                    rowId=row.getString("id");
                                    distance=row.getString("distance");
                                    shuvon=row.getString("shuvon");
                                    shuvon_chair=row.getString("shuvon_chair");
                                    first_chair=row.getString("first_chair");
                                    first_berth=row.getString("first_berth");
                                    snigdha=row.getString("snigdha");
                                    ac_seat=row.getString("ac_seat");
                                    ac_berth=row.getString("ac_berth");
                                    kumutur=row.getString("kumutur");
                                    train_from=row.getString("train_from");
                                    train_from_english=row.getString("train_from_english");
                                    train_to=row.getString("train_to");
                                    train_to_english=row.getString("train_to_english");
                                    train_id=row.getString("train_id");
                                    Log.i("train_price1","Update train_price1  row "+i);
                                    dbAdapter.U_train_price1(rowId,distance,shuvon,shuvon_chair,first_chair,first_berth,snigdha,ac_seat,ac_berth,kumutur,train_from,train_from_english,train_to,train_to_english,train_id);
                                }
                            }
                        }

                        // On SUCCESS, trainPrice1Handler stamps lUpdate8 and hands over to
                        // train_price_combined.
                        trainPrice1Handler.sendEmptyMessage(SUCCESS);
                    }else{
                        trainPrice1Handler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    trainPrice1Handler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    trainPrice1Handler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

        }.execute(url);
    }


    Handler trainPriceCombinedHandler=new Handler(){
        // This is the ninth link. It hands over to train_time with lUpdate10 and stamps lUpdate9
        // only on SUCCESS.
        @Override
        public void handleMessage(Message msg_from_parser) {
            if(msg_from_parser.what==SUCCESS){
                train_timeData(AmaderRel.urls()+syncPath+methodQuery+ trainTimeTable+"&time="+lUpdate10);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lUpdate9",getCurrentTime());
                editor.commit();
            }else if(msg_from_parser.what==FAILURE){

                train_timeData(AmaderRel.urls()+syncPath+methodQuery+ trainTimeTable+"&time="+lUpdate10);
            }
        }
    };
    /**
     * This follows the same flow for train_price_combined. Each row carries train_price's
     * seventeen values in the same order, plus train_id as an eighteenth and final argument to
     * I_train_price_combined and U_train_price_combined.
     */
    private void train_price_combinedData(final String url) {
        new AsyncTask<String,Void,Void>() {
            @Override
            protected Void doInBackground(String... params) {
                try {
                    String response= ApiCall.GET(client,params[0]);
                    Log.i("price_combined_response","train_price_combined"+response);
                    JSONObject json = new JSONObject(response);
                    Log.i("price_combined_json","train_price_combined"+json);
                    int success=json.getInt("success");
                    if(success==1){
                        String del=json.getString("delete");
                        String ins=json.getString("insert");
                        String upd=json.getString("update");
                        if(!del.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_del= json.getJSONArray("delete");
                            int d_size=jsonArray_del.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_del.getJSONObject(i);
                                    String del_id=row.getString("key1");
                                    Log.i("train_price_combined","delete price_combined row "+i);
                                    dbAdapter.Delete_train_price_combined(del_id);

                                }
                            }
                        }
                        if(!ins.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_ins= json.getJSONArray("insert");
                            int d_size=jsonArray_ins.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_ins.getJSONObject(i);

                                    rowId=row.getString("id");
                                    distance=row.getString("distance");
                                    second_sadaron=row.getString("second_sadaron");
                                    second_mail=row.getString("second_mail");
                                    comiutar=row.getString("comiutar");
                                    sulov=row.getString("sulov");
                                    shuvon=row.getString("shuvon");
                                    shuvon_chair=row.getString("shuvon_chair");
                                    first_chair=row.getString("first_chair");
                                    first_berth=row.getString("first_berth");
                                    snigdha=row.getString("snigdha");
                                    ac_seat=row.getString("ac_seat");
                                    ac_berth=row.getString("ac_berth");
                                    train_from=row.getString("train_from");
                                    train_from_english=row.getString("train_from_english");
                                    train_to=row.getString("train_to");
                                    train_to_english=row.getString("train_to_english");
                                    // train_id is read last, so a row that is missing only this
                                    // key still fails at this point. No adapter call is made for
                                    // that row or for any row after it.
                                    train_id=row.getString("train_id");
                                    Log.i("train_price_combined","Insert train_price_combined  row "+i);
                                    dbAdapter.I_train_price_combined(rowId,distance, second_sadaron, second_mail, comiutar, sulov, shuvon, shuvon_chair, first_chair, first_berth, snigdha, ac_seat,ac_berth,train_from,train_from_english,train_to,train_to_english,train_id);

                                }
                            }
                        }


                        if(!upd.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_upd= json.getJSONArray("update");
                            int d_size=jsonArray_upd.length();

                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_upd.getJSONObject(i);
                                    rowId=row.getString("id");
                                    distance=row.getString("distance");
                                    second_sadaron=row.getString("second_sadaron");
                                    second_mail=row.getString("second_mail");
                                    comiutar=row.getString("comiutar");
                                    sulov=row.getString("sulov");
                                    shuvon=row.getString("shuvon");
                                    shuvon_chair=row.getString("shuvon_chair");
                                    first_chair=row.getString("first_chair");
                                    first_berth=row.getString("first_berth");
                                    snigdha=row.getString("snigdha");
                                    ac_seat=row.getString("ac_seat");
                                    ac_berth=row.getString("ac_berth");
                                    train_from=row.getString("train_from");
                                    train_from_english=row.getString("train_from_english");
                                    train_to=row.getString("train_to");
                                    train_to_english=row.getString("train_to_english");
                                    train_id=row.getString("train_id");
                                    Log.i("train_price_combined","Update train_price_combined  row "+i);
                                    dbAdapter.U_train_price_combined(rowId,distance, second_sadaron, second_mail, comiutar, sulov, shuvon, shuvon_chair, first_chair, first_berth, snigdha, ac_seat,ac_berth,train_from,train_from_english,train_to,train_to_english, train_id);
                                }
                            }
                        }
                        // On SUCCESS, trainPriceCombinedHandler stamps lUpdate9 and hands over to
                        // train_time.
                        trainPriceCombinedHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        trainPriceCombinedHandler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    trainPriceCombinedHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    trainPriceCombinedHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

        }.execute(url);
    }

    Handler trainTimeHandler=new Handler(){
        // This is the tenth link. It hands over to day_off with lUpdate11 and stamps lUpdate10
        // only on SUCCESS.
        @Override
        public void handleMessage(Message msg_from_parser) {
            if(msg_from_parser.what==SUCCESS){
                Day_Off_Data(AmaderRel.urls()+syncPath+methodQuery+ dayOffTable+"&time="+lUpdate11);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lUpdate10",getCurrentTime());
                editor.commit();
            }else if(msg_from_parser.what==FAILURE){

                Day_Off_Data(AmaderRel.urls()+syncPath+methodQuery+ dayOffTable+"&time="+lUpdate11);
            }
        }
    };
    /**
     * This follows the same flow for train_time. Each row carries eleven values: id, train_no,
     * trainname_id, the four route names, start_time, end_time, offday_id and area_id. They go in
     * that order to I_train_time and U_train_time.
     */
    private void train_timeData(final String url) {
        new AsyncTask<String,Void,Void>() {
            @Override
            protected Void doInBackground(String... params) {
                try {
                    String response= ApiCall.GET(client,params[0]);
                    Log.i("train_time_response","train_time"+response);
                    JSONObject json = new JSONObject(response);
                Log.i("train_time_json","train_time"+json);
                    int success=json.getInt("success");
                    if(success==1){
                        String del=json.getString("delete");
                        String ins=json.getString("insert");
                        String upd=json.getString("update");
                        if(!del.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_del= json.getJSONArray("delete");
                            int d_size=jsonArray_del.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_del.getJSONObject(i);
                                    String del_id=row.getString("key1");
                                    Log.i("train_time","delete train time row"+i);
                                    dbAdapter.Delete_train_time(del_id);
                                }
                            }
                        }
                        if(!ins.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_ins= json.getJSONArray("insert");
                            int d_size=jsonArray_ins.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_ins.getJSONObject(i);

                                    rowId=row.getString("id");
                                    trainNo=row.getString("train_no");
                                    trainNameId=row.getString("trainname_id");
                                    train_from=row.getString("train_from");
                                    train_from_english=row.getString("train_from_english");
                                    train_to=row.getString("train_to");
                                    train_to_english=row.getString("train_to_english");
                                    // start_time and end_time are stored exactly as received. No
                                    // parsing or formatting is applied to them here.
                                    startTime=row.getString("start_time");
                                    endTime=row.getString("end_time");
                                    offdayId=row.getString("offday_id");
                                    areaId=row.getString("area_id");
                                    Log.i("train_time","insert train_time  row "+i);
                                    dbAdapter.I_train_time(rowId,trainNo,trainNameId,train_from,train_from_english,train_to,train_to_english,startTime,endTime,offdayId,areaId);
                                }
                            }
                        }


                        if(!upd.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_upd= json.getJSONArray("update");
                            int d_size=jsonArray_upd.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_upd.getJSONObject(i);

                                    rowId=row.getString("id");
                                    trainNo=row.getString("train_no");
                                    trainNameId=row.getString("trainname_id");
                                    train_from=row.getString("train_from");
                                    train_from_english=row.getString("train_from_english");
                                    train_to=row.getString("train_to");
                                    train_to_english=row.getString("train_to_english");
                                    startTime=row.getString("start_time");
                                    endTime=row.getString("end_time");
                                    offdayId=row.getString("offday_id");
                                    areaId=row.getString("area_id");
                                    Log.i("train_time","Update train_time  row "+i);
                                    dbAdapter.U_train_time(rowId,trainNo,trainNameId,train_from,train_from_english,train_to,train_to_english,startTime,endTime,offdayId,areaId);

                                }
                            }
                        }
                        // On SUCCESS, trainTimeHandler stamps lUpdate10 and hands over to day_off,
                        // the last table.
                        trainTimeHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        trainTimeHandler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    trainTimeHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    trainTimeHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

        }.execute(url);
    }
    /**
     * Last link, with no next table. On success the day_off date is written 500 ms later on this
     * same thread. On failure nothing is stored. Either way the chain ends there: the adapter is
     * closed and the broadcast is finished.
     */
    Handler dayOffHandler=new Handler(){
        @Override
        public void handleMessage(Message msg_from_parser) {
            if(msg_from_parser.what==SUCCESS){
                // prefs, dbAdapter and pendingResult are read when the runnable runs 500 ms from
                // now, not at the moment it is posted. The broadcast stays pending until the
                // runnable calls finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("lUpdate11",getCurrentTime());
                        editor.commit();
                        // The day_off writes are complete by this point, because its loader posts
                        // SUCCESS only after its loops end. Closing the adapter here therefore
                        // never cuts a write short.
                        dbAdapter.close();
                        // This call, together with the one in the else branch, are the only finish
                        // calls the chain makes, and each message runs only one of them.
                        pendingResult.finish();
                    }
                },500);
            } else {
                // Unlike the other handlers, this one treats any code other than SUCCESS as the
                // end of the chain, not only FAILURE.
                dbAdapter.close();
                pendingResult.finish();
            }
        }
    };

    /**
     * This follows the same flow for day_off, the final table. Insert and update rows carry only
     * id and name for I_Day_Off and U_Day_Off, and deletes use key1 with Delete_Day_Off.
     */
    private void Day_Off_Data(final String url) {
        new AsyncTask<String,Void,Void>(){
            @Override
            protected Void doInBackground(String... params) {
                try {
                    String response= ApiCall.GET(client,params[0]);
                    Log.i("day_off_response","day_off"+response);

                    JSONObject json = new JSONObject(response);
                    Log.i("day_off_json","day_off"+json);
                    int success=json.getInt("success");
                    // Whatever happens in this task, dayOffHandler receives exactly one message on
                    // the caught paths. That message is what closes the adapter and finishes the
                    // broadcast.
                    if(success==1){
                        String del=json.getString("delete");
                        String ins=json.getString("insert");
                        String upd=json.getString("update");
                        if(!del.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_del= json.getJSONArray("delete");
                            int d_size=jsonArray_del.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_del.getJSONObject(i);
                                    String del_id=row.getString("key1");
                                    Log.i("train_time","delete train time row"+i);
                                    dbAdapter.Delete_Day_Off(del_id);

                                }
                            }
                        }
                        if(!ins.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_ins= json.getJSONArray("insert");
                            int d_size=jsonArray_ins.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_ins.getJSONObject(i);
                                    rowId=row.getString("id");
                                    rowName=row.getString("name");
                                    Log.i("day_off","insert day_off  row "+i);
                                    dbAdapter.I_Day_Off(rowId,rowName);
                                }
                            }
                        }


                        if(!upd.equals("{\"\":\"\"}")){
                            JSONArray jsonArray_upd= json.getJSONArray("update");
                            int d_size=jsonArray_upd.length();
                            if (d_size>0) {
                                Log.d("SIZE", "" + d_size);
                                for (int i = 0; i < d_size; i++) {
                                    JSONObject row = jsonArray_upd.getJSONObject(i);
                                    rowId=row.getString("id");
                                    rowName=row.getString("name");
                                    Log.i("day_off","Update day_off  row "+i);
                                    dbAdapter.U_Day_Off(rowId,rowName);
                                }
                            }
                        }
                        // SUCCESS here starts the 500 ms delayed stamp of lUpdate11, after which
                        // the run is complete.
                        dayOffHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        dayOffHandler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    dayOffHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                    dayOffHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }
        }.execute(url);
    }

    /**
     * Called on the main thread for each alarm broadcast. It builds a fresh adapter, client and
     * preferences handle, starts at most one loader, and returns. The rest of the chain continues
     * through the handlers after onReceive has returned, with the broadcast kept open through
     * goAsync until the chain ends.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A new adapter is built for each broadcast. It is opened only in a branch that starts a
        // chain.
        dbAdapter = new DataAdapter(context);
        // All three timeouts are 90 seconds. A slow endpoint therefore makes ApiCall.GET fail with
        // an IOException, and the chain moves on with FAILURE.
        client = new OkHttpClient.Builder()
                .connectTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();
        prefs = context.getSharedPreferences("AmaderRel",
                Context.MODE_PRIVATE);
        // A missing key falls back to a single fixed date shared by all eleven tables. On a fresh
        // install, every table counts as stale once that date is more than seven days past, so the
        // chain starts at contact_info.
        lUpdate1=prefs.getString("lUpdate1", "2018-01-25");
        lUpdate2=prefs.getString("lUpdate2", "2018-01-25");
        lUpdate3=prefs.getString("lUpdate3", "2018-01-25");
        lUpdate4=prefs.getString("lUpdate4", "2018-01-25");
        lUpdate5=prefs.getString("lUpdate5","2018-01-25");
        lUpdate6=prefs.getString("lUpdate6", "2018-01-25");
        lUpdate7=prefs.getString("lUpdate7", "2018-01-25");
        lUpdate8=prefs.getString("lUpdate8", "2018-01-25");
        lUpdate9=prefs.getString("lUpdate9", "2018-01-25");
        lUpdate10=prefs.getString("lUpdate10", "2018-01-25");
        lUpdate11=prefs.getString("lUpdate11", "2018-01-25");
        sync_late=prefs.getString("sync_late", "0");
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Formatting the current time and then parsing it back cuts it to local midnight, the same
        // way the stored dates parse. This makes the difference a count of whole calendar days.
        cDate = format.format(new Date());
        try {
            // A stored value that cannot be parsed as a date throws ParseException here, before
            // goAsync is called. The broadcast then ends normally when onReceive returns, and no
            // table is synced.
            toDay=format.parse(cDate);
            lastDay1=format.parse(lUpdate1);
            lastDay2=format.parse(lUpdate2);
            lastDay3=format.parse(lUpdate3);
            lastDay4=format.parse(lUpdate4);
            lastDay5=format.parse(lUpdate5);
            lastDay6=format.parse(lUpdate6);
            lastDay7=format.parse(lUpdate7);
            lastDay8=format.parse(lUpdate8);
            lastDay9=format.parse(lUpdate9);
            lastDay10=format.parse(lUpdate10);
            lastDay11=format.parse(lUpdate11);
            // goAsync is called only after every date has parsed. From here on, each branch has to
            // lead to exactly one finish call, either directly or through the chain.
            pendingResult = goAsync();
            // The checks run in chain order, and only the first stale table starts the chain.
            // Every handler moves on to the next table, so all later tables are fetched too,
            // whether stale or not, while earlier tables wait for a later alarm. For example, if
            // lastDay1 to lastDay3 are two days old and lastDay4 is ten days old, station_location
            // through day_off all sync.
            if(getDaysDifference(lastDay1,toDay)>7){
                // open() is paired with the close() in dayOffHandler at the end of the chain.
                // Branches that start no chain never open the adapter.
                dbAdapter.open();
                contact_infoData(AmaderRel.urls()+syncPath+methodQuery+ contactInfoTable+"&time="+lUpdate1);
            }else  if(getDaysDifference(lastDay2,toDay)>7){
                dbAdapter.open();
                contact_numberData(AmaderRel.urls()+syncPath+methodQuery+ contactNumberTable+"&time="+lUpdate2);
            }else if(getDaysDifference(lastDay3,toDay)>7){
                dbAdapter.open();
                d_advertiseData(AmaderRel.urls()+syncPath+methodQuery+ bannerAdsTable+"&time="+lUpdate3);
            }else if(getDaysDifference(lastDay4,toDay)>7){
                dbAdapter.open();
                station_locationData(AmaderRel.urls()+syncPath+methodQuery+ stationLocationTable+"&time="+lUpdate4);
            }else if(getDaysDifference(lastDay5,toDay)>7){
                dbAdapter.open();
                trainNameData(AmaderRel.urls()+syncPath+methodQuery+ trainNameTable+"&time="+lUpdate5);
            }else if(getDaysDifference(lastDay6,toDay)>7){
                dbAdapter.open();
                train_areaData(AmaderRel.urls()+syncPath+methodQuery+ trainAreaTable+"&time="+lUpdate6);
            }else if(getDaysDifference(lastDay7,toDay)>7){
                dbAdapter.open();
                train_priceData(AmaderRel.urls()+syncPath+methodQuery+ trainPriceTable+"&time="+lUpdate7);
            }else if(getDaysDifference(lastDay8,toDay)>7){
                dbAdapter.open();
                train_price1Data(AmaderRel.urls()+syncPath+methodQuery+ trainPrice1Table+"&time="+lUpdate8);
            }else if(getDaysDifference(lastDay9,toDay)>7){
                dbAdapter.open();
                train_price_combinedData(AmaderRel.urls()+syncPath+methodQuery+ trainPriceCombinedTable+"&time="+lUpdate9);
            }else if(getDaysDifference(lastDay10,toDay)>7){
                dbAdapter.open();
                train_timeData(AmaderRel.urls()+syncPath+methodQuery+ trainTimeTable+"&time="+lUpdate10);
            }else if(getDaysDifference(lastDay11,toDay)>7){
                dbAdapter.open();
                // When only day_off is stale, the chain is that one loader, followed by
                // dayOffHandler.
                Day_Off_Data(AmaderRel.urls()+syncPath+methodQuery+ dayOffTable+"&time="+lUpdate11);
            } else {
                // No table is stale and no handler will run, so the broadcast is finished here.
                pendingResult.finish();
            }
        } catch (ParseException e) {
            // goAsync was not called on this path, so nothing needs finishing. The trace is
            // printed and the receiver returns.
            e.printStackTrace();
        }
    }
}
