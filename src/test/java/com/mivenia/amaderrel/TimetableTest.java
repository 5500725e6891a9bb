/*
 * Walks the search, timetable, station map and fare screens over data loaded by syncedHome, and
 * checks both what they list and how each one returns. A tap on a row starts the next activity,
 * which the test picks up with next. Going back, by a BACK key press or the up item, is also
 * expected to start a fresh activity whose extras and fields restore the earlier screen, so each
 * back step is followed by next too. TrainTimeDetails receives a "key" extra naming its caller:
 * "1" for Time, "2" for StationList and "3" for Search. Station pickers are dialogs reached
 * through ShadowDialog.getLatestDialog and filtered through their etSearch box.
 */
package com.mivenia.amaderrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * J8 search, J9 timetable, J10 train details, J11 station map, J12 fares; then the rules they rest
 * on: the "key" way back from TrainTimeDetails through stoppages and ticket price, the search boxes
 * of the lists and pickers, and the bundled Maitree Express fare page.
 */
public class TimetableTest extends AppTestBase {

    /**
     * Sends only the key-down of BACK. The screens are expected to act on the key down, because
     * the tests look for a started activity right after it.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void up(Activity activity) {
        // Calls onOptionsItemSelected with android.R.id.home directly, which is the path of the
        // action bar up arrow, without needing an inflated menu.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    }

    /**
     * Reads the text of a view inside a row. The overload below reads it from an activity's own
     * layout.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Builds the row from the adapter with no view to reuse, so a row can be read even when
        // the ListView has not laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    private static int count(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    /**
     * Clicks the first row whose textId text matches exactly. If no row matches, the
     * AssertionError names the missing text, so a failure shows which entry the data lacked.
     */
    private static void click(ListView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(text(row(list, i), textId))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens a station picker by tapping the field, types the search text and picks the named row. */
    private static void pickStation(Activity activity, int fieldId, String search, String station) {
        activity.findViewById(fieldId).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // A null search leaves the picker unfiltered, and the station is chosen from all of its
        // rows.
        if (search != null) {
            ((EditText) picker.findViewById(R.id.etSearch)).setText(search);
        }
        click((ListView) picker.findViewById(R.id.listView), R.id.textView1, station);
    }

    private static LinearLayout markers(FragmentActivity activity) {
        // The map fragment's view is expected to hold, as its first child, a LinearLayout with one
        // child per marker. The station map test reads each of those children as a TextView.
        View map = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        return (LinearLayout) ((ViewGroup) map).getChildAt(0);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void searchByStationListsItsTrainsAndOpensDetailsWithKey3() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnSearch).performClick();
        Search search = next(main, Search.class);
        // Search lists 10 stations at first, and typing "Biman" into etStation leaves one.
        assertEquals(10, count(search, R.id.listView));
        ((EditText) search.findViewById(R.id.etStation)).setText("Biman");
        assertEquals(1, count(search, R.id.listView));

        shadowOf((ListView) search.findViewById(R.id.listView)).performItemClick(0);
        // Clicking the station starts Search again, this time showing that station's trains in
        // listView3.
        Search station = next(search, Search.class);
        ListView trains = station.findViewById(R.id.listView3);
        assertEquals(View.VISIBLE, trains.getVisibility());
        assertEquals(6, trains.getAdapter().getCount());
        assertEquals("742", text(row(trains, 0), R.id.txTrainNo));

        shadowOf(trains).performItemClick(0);
        TrainTimeDetails details = next(station, TrainTimeDetails.class);
        // Search passes key "3". The name, start station and start time shown belong to the first
        // of the six trains, train 742.
        assertEquals("3", details.getIntent().getStringExtra("key"));
        assertEquals("তূর্ণা", text(details, R.id.txName));
        assertEquals("বিমানবন্দর", text(details, R.id.txFrom));
        assertEquals("23:55", text(details, R.id.txStart));

        back(details);
        // BACK from details opened with key 3 starts a new Search with the station filled in and
        // the same six trains.
        Search again = next(details, Search.class);
        assertEquals("বিমানবন্দর", text(again, R.id.etStation));
        assertEquals(6, count(again, R.id.listView3));
    }

    @Test
    public void timetablePicksStationsAndOpensDetailsWithKey1() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnTime).performClick();
        Time time = next(main, Time.class);

        // Each pick starts a new Time with the chosen station in its field. The from station found
        // with "Cumi" leaves two trains, and adding the to station without a search leaves one,
        // train 741.
        pickStation(time, R.id.etFrom, "Cumi", "কুমিল্লা");
        Time from = next(time, Time.class);
        assertEquals("কুমিল্লা", text(from, R.id.etFrom));
        assertEquals(2, count(from, R.id.listView));

        pickStation(from, R.id.etTo, null, "ঢাকা");
        Time both = next(from, Time.class);
        assertEquals("ঢাকা", text(both, R.id.etTo));
        ListView trains = both.findViewById(R.id.listView);
        assertEquals(1, trains.getAdapter().getCount());
        assertEquals("741", text(row(trains, 0), R.id.txTrainNo));

        shadowOf(trains).performItemClick(0);
        TrainTimeDetails details = next(both, TrainTimeDetails.class);
        // Time passes key "1". The start and end times shown are those of the chosen station pair,
        // 01:40 to 05:40.
        assertEquals("1", details.getIntent().getStringExtra("key"));
        assertEquals("তূর্ণা", text(details, R.id.txName));
        assertEquals("01:40", text(details, R.id.txStart));
        assertEquals("05:40", text(details, R.id.txEnd));

        back(details);
        Time again = next(details, Time.class);
        assertEquals("কুমিল্লা", text(again, R.id.etFrom));
        assertEquals("ঢাকা", text(again, R.id.etTo));
        assertEquals(1, count(again, R.id.listView));
    }

    @Test
    public void trainDetailsShareStoppagesMapAndTicketPrice() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnSearch).performClick();
        Search search = next(main, Search.class);
        ((EditText) search.findViewById(R.id.etStation)).setText("Cumilla");
        shadowOf((ListView) search.findViewById(R.id.listView)).performItemClick(0);
        Search station = next(search, Search.class);
        shadowOf((ListView) station.findViewById(R.id.listView3)).performItemClick(0);
        TrainTimeDetails details = next(station, TrainTimeDetails.class);
        assertEquals("চট্টগ্রাম", text(details, R.id.txTo));

        details.findViewById(R.id.txshare).performClick();
        // Share opens a chooser whose wrapped EXTRA_INTENT carries the text. The test only checks
        // that the text names the train, the station and the time.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("তূর্ণা") && shared.contains("কুমিল্লা") && shared.contains("03:15"));

        details.findViewById(R.id.txDetails).performClick();
        DetailsStation stoppages = next(details, DetailsStation.class);
        ListView stations = stoppages.findViewById(R.id.listView);
        // The stoppage list has five stations, from the first to the last of the run, and its map
        // shows one marker per stoppage, five in all.
        assertEquals(5, stations.getAdapter().getCount());
        assertEquals("ঢাকা", text(row(stations, 0), R.id.txBangla));
        assertEquals("চট্টগ্রাম", text(row(stations, 4), R.id.txBangla));
        stoppages.findViewById(R.id.txMap).performClick();
        DetailsStationMap map = next(stoppages, DetailsStationMap.class);
        assertEquals(5, markers(map).getChildCount());
        // BACK from the map returns to the stoppages, and BACK again returns to the details, each
        // time through a new activity that still shows the same train.
        back(map);
        stoppages = next(map, DetailsStation.class);
        back(stoppages);
        details = next(stoppages, TrainTimeDetails.class);
        assertEquals("তূর্ণা", text(details, R.id.txName));

        details.findViewById(R.id.btnTicketPrice).performClick();
        TicketPrice price = next(details, TicketPrice.class);
        ListView fares = price.findViewById(R.id.listView);
        // This train has a single fare row. assertEquals compares whole strings, so the amounts,
        // the suffixes and the trailing space must match the screen text exactly.
        assertEquals(1, fares.getAdapter().getCount());
        shadowOf(fares).performItemClick(0);
        TicketPriceDetails fare = next(price, TicketPriceDetails.class);
        assertEquals("তূর্ণা", text(fare, R.id.txName));
        assertEquals("42 টাকা", text(fare, R.id.txA));
        assertEquals("248 টাকা + ১৫ % ভ্যাট ", text(fare, R.id.txI));
        // Classes without a fare are hidden: txH and txK and their labels are GONE, while txJ
        // stays visible.
        assertEquals(View.GONE, visibility(fare, R.id.txH));
        assertEquals(View.GONE, visibility(fare, R.id.textView24));
        assertEquals(View.GONE, visibility(fare, R.id.txK));
        assertEquals(View.GONE, visibility(fare, R.id.textView27));
        assertEquals(View.VISIBLE, visibility(fare, R.id.txJ));
    }

    @Test
    public void maitreeExpressShowsTheBundledFarePage() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnSearch).performClick();
        Search search = next(main, Search.class);
        ((EditText) search.findViewById(R.id.etName)).setText("Maitree");
        // "Maitree" typed into etName narrows the name list listView1. Picking it opens Search in
        // name mode with that train's rows in listView3.
        shadowOf((ListView) search.findViewById(R.id.listView1)).performItemClick(0);
        Search name = next(search, Search.class);
        shadowOf((ListView) name.findViewById(R.id.listView3)).performItemClick(0);
        TrainTimeDetails details = next(name, TrainTimeDetails.class);
        details.findViewById(R.id.btnTicketPrice).performClick();
        TicketPrice price = next(details, TicketPrice.class);
        WebView page = price.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, page.getVisibility());
        // For this train, TicketPrice loads the bundled HTML page from the assets and hides its
        // fare list.
        assertEquals("file:///android_asset/maitree.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, visibility(price, R.id.listView));

        // The same page is reached from the west list of the Price hub. WastTrain loads it too and
        // hides both its station box et1 and its list.
        Price hub = Robolectric.buildActivity(Price.class).setup().get();
        hub.findViewById(R.id.btnWest).performClick();
        WestFragment west = next(hub, WestFragment.class);
        click((ListView) west.findViewById(R.id.listView), R.id.textView1, "মৈত্রী এক্সপ্রেস");
        WastTrain route = next(west, WastTrain.class);
        WebView routePage = route.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, routePage.getVisibility());
        assertEquals("file:///android_asset/maitree.html", shadowOf(routePage).getLastLoadedUrl());
        assertEquals(View.GONE, visibility(route, R.id.et1));
        assertEquals(View.GONE, visibility(route, R.id.listView));
    }

    @Test
    public void stationMapMarkerListsTheStationsTrainsAndDetailsComeBackWithKey2() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnStationMap).performClick();
        StationMap map = next(main, StationMap.class);
        LinearLayout rows = markers(map);
        // The station map has ten markers, matching the ten stations listed in Search.
        assertEquals(10, rows.getChildCount());
        View airport = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Markers are matched on the start of their text, so a label that carries more after
            // the station name still matches.
            if (((TextView) rows.getChildAt(i)).getText().toString().startsWith("বিমানবন্দর")) {
                airport = rows.getChildAt(i);
            }
        }
        airport.performClick();
        StationList list = next(map, StationList.class);
        ListView trains = list.findViewById(R.id.listView);
        assertEquals(6, trains.getAdapter().getCount());

        shadowOf(trains).performItemClick(0);
        TrainTimeDetails details = next(list, TrainTimeDetails.class);
        // StationList passes key "2". BACK restores a StationList for the same station, seen in
        // its "e_station" extra, with the same six trains.
        assertEquals("2", details.getIntent().getStringExtra("key"));
        assertEquals("তূর্ণা", text(details, R.id.txName));

        back(details);
        StationList again = next(details, StationList.class);
        assertEquals("Biman Bandar", again.getIntent().getStringExtra("e_station"));
        assertEquals(6, count(again, R.id.listView));
    }

    @Test
    public void stoppagesAndTicketPriceKeepTheWayBackToStationListAndSearch() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnStationMap).performClick();
        StationMap map = next(main, StationMap.class);
        // Whichever marker comes first is used, so the test compares the count it carries back
        // rather than fixed numbers.
        markers(map).getChildAt(0).performClick();
        StationList list = next(map, StationList.class);
        int trains = count(list, R.id.listView);
        assertTrue(trains > 0);
        shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(0);
        TrainTimeDetails details = next(list, TrainTimeDetails.class);

        details.findViewById(R.id.txDetails).performClick();
        DetailsStation stoppages = next(details, DetailsStation.class);
        stoppages.findViewById(R.id.txMap).performClick();
        DetailsStationMap stoppageMap = next(stoppages, DetailsStationMap.class);
        // Up from the stoppage map, up from the stoppages, BACK from the fare list and up from
        // details must together end at a StationList with the same "b_station" and the same number
        // of trains.
        up(stoppageMap);
        stoppages = next(stoppageMap, DetailsStation.class);
        up(stoppages);
        details = next(stoppages, TrainTimeDetails.class);
        details.findViewById(R.id.btnTicketPrice).performClick();
        TicketPrice price = next(details, TicketPrice.class);
        back(price);
        details = next(price, TrainTimeDetails.class);
        up(details);
        StationList again = next(details, StationList.class);
        assertEquals(list.getIntent().getStringExtra("b_station"), again.getIntent().getStringExtra("b_station"));
        assertEquals(trains, count(again, R.id.listView));

        Search search = Robolectric.buildActivity(Search.class).setup().get();
        ((EditText) search.findViewById(R.id.etName)).setText("Silk");
        shadowOf((ListView) search.findViewById(R.id.listView1)).performItemClick(0);
        Search name = next(search, Search.class);
        assertEquals(8, count(name, R.id.listView3));
        shadowOf((ListView) name.findViewById(R.id.listView3)).performItemClick(0);
        details = next(name, TrainTimeDetails.class);
        details.findViewById(R.id.btnTicketPrice).performClick();
        price = next(details, TicketPrice.class);
        shadowOf((ListView) price.findViewById(R.id.listView)).performItemClick(0);
        TicketPriceDetails fare = next(price, TicketPriceDetails.class);
        back(fare);
        price = next(fare, TicketPrice.class);
        up(price);
        details = next(price, TrainTimeDetails.class);
        back(details);
        Search returned = next(details, Search.class);
        assertEquals(8, count(returned, R.id.listView3));
    }

    @Test
    public void searchBoxesNarrowTheListsAndShowNoResult() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnSearch).performClick();
        Search search = next(main, Search.class);
        EditText name = search.findViewById(R.id.etName);
        name.setText("Express");
        // "Express" leaves four train names. A text that matches nothing hides listView1 and shows
        // tvNoResult instead of an empty list.
        assertEquals(4, count(search, R.id.listView1));
        name.setText("zzz");
        assertEquals(View.VISIBLE, visibility(search, R.id.tvNoResult));
        assertEquals(View.GONE, visibility(search, R.id.listView1));

        Time time = Robolectric.buildActivity(Time.class).setup().get();
        time.findViewById(R.id.etFrom).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ListView stations = picker.findViewById(R.id.listView);
        // The Time picker filters its ten stations in the same way, and "Dhaka" leaves two.
        assertEquals(10, stations.getAdapter().getCount());
        ((EditText) picker.findViewById(R.id.etSearch)).setText("Dhaka");
        assertEquals(2, stations.getAdapter().getCount());
        ((EditText) picker.findViewById(R.id.etSearch)).setText("zzz");
        assertEquals(View.GONE, stations.getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tvNoResult).getVisibility());

        EastFragment east = Robolectric.buildActivity(EastFragment.class).setup().get();
        east.findViewById(R.id.etTo).performClick();
        picker = ShadowDialog.getLatestDialog();
        stations = picker.findViewById(R.id.listView);
        // The to picker of EastFragment offers four stations, and "Chatto" leaves one.
        assertEquals(4, stations.getAdapter().getCount());
        ((EditText) picker.findViewById(R.id.etSearch)).setText("Chatto");
        assertEquals(1, stations.getAdapter().getCount());

        // WastTrain is built with only an "id" and a "name" extra. Its to picker has four
        // stations, and a Bengali search text narrows them to one, so the filter handles Bengali
        // input as well as English.
        WastTrain route = Robolectric.buildActivity(WastTrain.class,
                new Intent().putExtra("id", "3").putExtra("name", "সিল্কসিটি এক্সপ্রেস")).setup().get();
        route.findViewById(R.id.etTo).performClick();
        picker = ShadowDialog.getLatestDialog();
        stations = picker.findViewById(R.id.listView);
        assertEquals(4, stations.getAdapter().getCount());
        ((EditText) picker.findViewById(R.id.etSearch)).setText("রাজ");
        assertEquals(1, stations.getAdapter().getCount());
    }

    @Test
    public void eastFaresByStationPairOpenPriceDetails() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnPrice).performClick();
        Price hub = next(main, Price.class);
        hub.findViewById(R.id.btnEast).performClick();
        EastFragment east = next(hub, EastFragment.class);
        // The east list starts with six fare rows. Picking the from station leaves three, and the
        // to station found with "Bhairab" leaves one.
        assertEquals(6, count(east, R.id.listView));

        pickStation(east, R.id.etFrom, null, "ঢাকা");
        EastFragment from = next(east, EastFragment.class);
        assertEquals(3, count(from, R.id.listView));
        pickStation(from, R.id.etTo, "Bhairab", "ভৈরব বাজার");
        EastFragment pair = next(from, EastFragment.class);
        ListView fares = pair.findViewById(R.id.listView);
        assertEquals(1, fares.getAdapter().getCount());

        shadowOf(fares).performItemClick(0);
        PriceDetails details = next(pair, PriceDetails.class);
        assertEquals("ঢাকা", text(details, R.id.tvStart));
        assertEquals("ভৈরব বাজার", text(details, R.id.tvEnd));
        // PriceDetails shows the station pair and bare numbers per class, with no suffix after
        // them.
        assertEquals("82", text(details, R.id.txa));
        assertEquals("29", text(details, R.id.txA));
        assertEquals("202", text(details, R.id.txJ));

        back(details);
        // BACK restores the pair: the new EastFragment has the to field filled and a single row.
        EastFragment again = next(details, EastFragment.class);
        assertEquals("ভৈরব বাজার", text(again, R.id.etTo));
        assertEquals(1, count(again, R.id.listView));
    }

    @Test
    public void westTrainNarrowedByStationsOpensPriceDetails1() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnPrice).performClick();
        Price hub = next(main, Price.class);
        hub.findViewById(R.id.btnWest).performClick();
        WestFragment west = next(hub, WestFragment.class);
        // The west list holds three trains. dispatchKeyEvent returns false for a volume key, so
        // this screen leaves that key unhandled.
        assertEquals(3, count(west, R.id.listView));
        assertFalse(west.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        click((ListView) west.findViewById(R.id.listView), R.id.textView1, "সিল্কসিটি এক্সপ্রেস");
        WastTrain route = next(west, WastTrain.class);
        assertEquals("সিল্কসিটি এক্সপ্রেস", text(route, R.id.textView1));
        // The route screen shows the chosen train's name and five station rows.
        assertEquals(5, count(route, R.id.listView));
        assertFalse(route.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        pickStation(route, R.id.etFrom, "Dhaka", "ঢাকা");
        // While the picker is still the latest dialog, its count shows that the search left one
        // row before the pick. Each pick starts a new WastTrain that keeps the train name.
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).getAdapter().getCount());
        WastTrain from = next(route, WastTrain.class);
        assertEquals("সিল্কসিটি এক্সপ্রেস", text(from, R.id.textView1));
        // The from station leaves three rows, and the to station found with "ta" leaves one.
        assertEquals(3, count(from, R.id.listView));
        pickStation(from, R.id.etTo, "ta", "টাঙ্গাইল");
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).getAdapter().getCount());
        WastTrain pair = next(from, WastTrain.class);
        assertEquals("সিল্কসিটি এক্সপ্রেস", text(pair, R.id.textView1));
        ListView fares = pair.findViewById(R.id.listView);
        assertEquals(1, fares.getAdapter().getCount());

        shadowOf(fares).performItemClick(0);
        PriceDetails1 details = next(pair, PriceDetails1.class);
        assertEquals("সিল্কসিটি এক্সপ্রেস", text(details, R.id.txName));
        // PriceDetails1 adds a suffix to each fare. The txJ text here has two spaces before the
        // plus, unlike the TicketPriceDetails text, and each must match exactly.
        assertEquals("82 টাকা", text(details, R.id.txE));
        assertEquals("227 টাকা  + ১৫ % ভ্যাট ", text(details, R.id.txJ));
        // Missing classes are hidden here as well: txH, txK, txL and their labels.
        assertEquals(View.GONE, visibility(details, R.id.txH));
        assertEquals(View.GONE, visibility(details, R.id.textView24));
        assertEquals(View.GONE, visibility(details, R.id.txK));
        assertEquals(View.GONE, visibility(details, R.id.txL));
        assertEquals(View.GONE, visibility(details, R.id.textView28));
        details.findViewById(R.id.txshare).performClick();
        String shared = shadowOf(details).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must carry the 227 seat fare line and must leave out the other label
        // checked here.
        assertTrue(shared, shared.contains("এসি  সিট : 227 টাকা \n"));
        assertFalse(shared, shared.contains("১ম বার্থ"));

        back(details);
        // BACK restores the route with the train name, the chosen to station and the single fare
        // row.
        WastTrain again = next(details, WastTrain.class);
        assertEquals("সিল্কসিটি এক্সপ্রেস", text(again, R.id.textView1));
        assertEquals("টাঙ্গাইল", text(again, R.id.etTo));
        assertEquals(1, count(again, R.id.listView));
    }
}
