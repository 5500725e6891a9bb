/*
 * Walks the information screens reached from the home screen and its drawer: news, important
 * numbers, category pages, SMS ticketing, the ads-off subscription, outside links, about and help.
 * Each test builds a registered home screen and opens a screen by clicking a view or firing a
 * drawer item. It follows the started intent with next. It then checks what the new screen shows,
 * which intent it started or which request BackendStub received. Helpers set up device state, such
 * as no network or installed packages, through Robolectric shadows before the screen that reads
 * that state is created.
 */
package com.mivenia.amaderrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * J16 news, J17 important numbers, J18 info pages, J19 SMS ticketing, J20 ads off, J21 drawer links,
 * J22 help.
 */
public class InfoTest extends AppTestBase {

    private static MainActivity home() {
        // Each call marks the user registered and builds a fresh MainActivity, so repeated calls
        // each run the home screen's start-up.
        registered();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void drawer(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the item's menu action the way a tap in the navigation drawer would, without
        // opening the drawer.
        nav.getMenu().performIdentifierAction(item, 0);
    }

    private static void back(android.app.Activity activity) {
        // Only a key-down event is sent; the screens under test react to that alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Presses a button of the latest (support) alert dialog; its listener runs from the looper. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity checks see the device as offline from
        // here on.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with the shadow PackageManager, so the app's checks for that
        // installed app succeed.
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The page that loadData shows: base64 data decoded, other data read as a URL, so only up to
     * its first '#', where the fragment starts.
     */
    private static String page(WebView web) {
        ShadowWebView.LoadData data = shadowOf(web).getLastLoadData();
        // Limit -1 keeps trailing empty strings, and element 0 is the whole string when there is
        // no '#'; for example "page#top" gives "page".
        return "base64".equals(data.encoding)
                ? new String(Base64.decode(data.data, Base64.DEFAULT), StandardCharsets.UTF_8)
                : data.data.split("#", -1)[0];
    }

    private static NewsList news() {
        MainActivity main = home();
        main.findViewById(R.id.btnNews).performClick();
        NewsList news = next(main, NewsList.class);
        ListView list = news.findViewById(R.id.listView);
        // Waits until the screen has given the list an adapter, which the tests below take to mean
        // the posts are loaded.
        waitFor("the news list", () -> list.getAdapter() != null);
        return news;
    }

    // J16
    @Test
    public void newsListsFetchedPostsWithTitleDateAndImage() {
        NewsList news = news();
        ListView list = news.findViewById(R.id.listView);
        // BackendStub serves two posts: the first has an image and the second has none.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ঈদ উপলক্ষে বিশেষ ট্রেন", text(row, R.id.title));
        assertEquals("2018-06-10", text(row, R.id.date));
        ImageView image = row.findViewById(R.id.image);
        waitFor("the post image", () -> image.getDrawable() != null);
        // The image address points at BackendStub, which saw exactly one download of it.
        assertEquals(1, server.received("/images/news1.png").size());

        // a row of the first post whose image is not cached, reused for the post without image
        Picasso.with(context()).invalidate(server.url() + "/images/news1.png");
        // That view is handed back as convertView for row 1, so a late finish of the row 0
        // download must not replace row 1's placeholder.
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        long settled = System.currentTimeMillis() + 1000;
        // About one second of real time, with the looper clock advancing, for the download to
        // finish and any result to land.
        waitForLater("the image download", () -> System.currentTimeMillis() > settled);
        ImageView placeholder = reused.findViewById(R.id.image);
        // Row 1 keeps the medical_news placeholder drawable.
        assertEquals(R.drawable.medical_news, shadowOf(placeholder.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachFetchReplacesTheStoredPostsWhichStayListedOffline() {
        news();
        news();
        offline();
        // The third screen, opened offline, still lists the two stored posts. Two rather than four
        // shows that each fetch replaced the earlier posts, and the request count shows that no
        // fetch was made offline.
        ListView list = news().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, server.received("/").size());
    }

    // J17
    @Test
    public void importantNumberGroupShowsItsNumbersAndANumberOpensTheDialler() {
        MainActivity main = syncedHome();
        main.findViewById(R.id.btnImNumber).performClick();
        ImportantNumber numbers = next(main, ImportantNumber.class);
        ListView list = numbers.findViewById(R.id.listView);
        // The list starts with three groups; clicking group 1 swaps the list for that group's two
        // numbers.
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("চট্টগ্রাম রেলওয়ে থানা", text(list.getAdapter().getView(1, null, list), R.id.tvName));
        // A second click on position 1 now hits a number row and opens the dialler with its
        // number.
        shadowOf(list).performItemClick(1);
        Intent dial = shadowOf(numbers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01700000002", dial.getDataString());

        back(numbers);
        assertEquals(3, list.getAdapter().getCount());
        // Back inside the group view returns to the groups without starting any activity.
        assertNull(shadowOf(numbers).getNextStartedActivity());
        // The drawer's number item opens the same screen.
        drawer(main, R.id.number);
        next(main, ImportantNumber.class);
    }

    // J18
    @Test
    public void drawerInfoItemsShowTheirCategoryPost() {
        // The arrays line up by index: drawer item, expected page title, and a piece of text the
        // page must contain.
        int[] items = {R.id.me_ticket, R.id.chair, R.id.winner, R.id.sms, R.id.amader_rel};
        String[] titles = {"অনলাইনে টিকেট কাটার নিয়ম", "বিভিন্ন শ্রেণীর বর্ণনা", "বিজয়ীর তালিকা",
                "এস এম এস এর মাধ্যমে টিকেট কাটার নিয়ম", "আমাদের রেলের ব্যবহারবিধি"};
        String[] contents = {"নিবন্ধন করুন", "শোভন চেয়ার", "করিম হোসেন", "*131#", "স্টেশন বা ট্রেনের নাম"};
        MainActivity main = home();
        for (int i = 0; i < items.length; i++) {
            drawer(main, items[i]);
            // next consumes each intent, so every pass of the loop sees the page it just opened.
            CategoryActivity page = next(main, CategoryActivity.class);
            WebView web = page.findViewById(R.id.wvList);
            waitFor("the post of " + titles[i], () -> shadowOf(web).getLastLoadData() != null);
            assertEquals(titles[i], text(page, R.id.txTitle));
            assertTrue(page(web).contains(contents[i]));
        }
    }

    @Test
    public void destinationStationsLinkOpensCategorySixWhoseBackReturnsToFive() {
        MainActivity main = home();
        drawer(main, R.id.sms);
        CategoryActivity sms = next(main, CategoryActivity.class);
        WebView web = sms.findViewById(R.id.wvList);
        waitFor("the sms page", () -> shadowOf(web).getLastLoadData() != null);
        String link = "http://news.example/wp/2017/11/30/list-of-destination-stations/";
        assertTrue(page(web).contains(link));

        // The page's WebViewClient takes over this link instead of letting the WebView load it,
        // and starts a category page with c_id 6.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        CategoryActivity stations = next(sms, CategoryActivity.class);
        assertEquals("6", stations.getIntent().getStringExtra("c_id"));
        WebView stationsWeb = stations.findViewById(R.id.wvList);
        waitFor("the station list", () -> shadowOf(stationsWeb).getLastLoadData() != null);
        assertEquals("গন্তব্য স্টেশনের তালিকা", text(stations, R.id.txTitle));

        back(stations);
        // Back on category 6 does not simply close it; it starts category 5 again.
        CategoryActivity again = next(stations, CategoryActivity.class);
        assertEquals("5", again.getIntent().getStringExtra("c_id"));
    }

    // J18, J19
    @Test
    public void pagesLeftWhileLoadingCloseTheirDialogAndLoadNothingLater() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.btnEtrain).performClick();
        SMSSystem sms = next(main, SMSSystem.class);
        sms.findViewById(R.id.btnRules).performClick();
        // Built by hand rather than through next, so the controller can destroy the screen later.
        ActivityController<CheckOnlineTicket> ticket =
                Robolectric.buildActivity(CheckOnlineTicket.class, shadowOf(sms).getNextStartedActivity()).setup();
        Dialog fetching = ShadowDialog.getLatestDialog();
        waitFor("the ticket link", () -> server.received("get_online_ticket.php").size() == 1);
        // Half a second of real time gives the server's answer time to arrive before the screen is
        // destroyed.
        long answered = System.currentTimeMillis() + 500;
        waitFor("its answer", () -> System.currentTimeMillis() > answered);
        ticket.pause().stop().destroy();
        // Moving the clock on a second runs anything still posted; the dialog must be gone and the
        // web view must never have loaded a URL.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(fetching.isShowing());
        assertNull(shadowOf((WebView) ticket.get().findViewById(R.id.wvList)).getLastLoadedUrl());

        // A bound socket that never answers keeps each request below in flight, so the screens are
        // destroyed while still loading.
        try (ServerSocket silent = new ServerSocket(0)) {
            // stopServer clears the property again after the test.
            System.setProperty(AmaderRel.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            drawer(main, R.id.sms);
            ActivityController<CategoryActivity> page =
                    Robolectric.buildActivity(CategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            page.pause().stop().destroy();
            // Destroying the page closes its loading dialog at once, without waiting for the
            // request.
            assertFalse(loading.isShowing());

            sms.findViewById(R.id.btnRules).performClick();
            ticket = Robolectric.buildActivity(CheckOnlineTicket.class, shadowOf(sms).getNextStartedActivity()).setup();
            fetching = ShadowDialog.getLatestDialog();
            assertTrue(fetching.isShowing());
            ticket.pause().stop().destroy();
            // The same holds for the ticket page while its link request is still waiting.
            assertFalse(fetching.isShowing());
        }
    }

    // J19
    @Test
    public void smsTicketingDialsTheCodeAndRulesOpenTheOnlineTicketPage() {
        MainActivity main = home();
        main.findViewById(R.id.btnEtrain).performClick();
        SMSSystem sms = next(main, SMSSystem.class);
        sms.findViewById(R.id.btnSystem).performClick();
        // The dialog opened by btnSystem has a fab that dials the ticketing code.
        ShadowDialog.getLatestDialog().findViewById(R.id.fab).performClick();
        Intent dial = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The '#' is percent-encoded in the URI string; the scheme-specific part gives back the
        // code as typed.
        assertEquals("tel:*131%23", dial.getDataString());
        assertEquals("*131#", dial.getData().getSchemeSpecificPart());

        sms.findViewById(R.id.btnRules).performClick();
        CheckOnlineTicket ticket = next(sms, CheckOnlineTicket.class);
        WebView web = ticket.findViewById(R.id.wvList);
        // The ticket page loads the address that get_online_ticket.php answers with, which points
        // back at BackendStub.
        waitForLater("the ticket page", () -> (server.url() + "/eticket/").equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(1, server.received("get_online_ticket.php").size());
    }

    @Test
    public void offlineTicketPageDialogLeadsBackHome() {
        MainActivity main = home();
        main.findViewById(R.id.btnEtrain).performClick();
        SMSSystem sms = next(main, SMSSystem.class);
        sms.findViewById(R.id.btnRules).performClick();
        // Offline is set before next creates the ticket screen, so the check it makes at start-up
        // sees no network.
        offline();
        CheckOnlineTicket ticket = next(sms, CheckOnlineTicket.class);
        // The offline dialog's negative button leads to the home screen, and no request is made.
        press(DialogInterface.BUTTON_NEGATIVE);
        next(ticket, MainActivity.class);
        assertTrue(server.received("get_online_ticket.php").isEmpty());
    }

    // J20
    private static SubscriptionRequestActivity subscriptionForm(MainActivity main) {
        // Opens the form from the home screen with amount, number and transaction id filled in;
        // duration and address are left to each test.
        main.findViewById(R.id.txAdsOff).performClick();
        AdsOffActivity adsOff = next(main, AdsOffActivity.class);
        // A user with no stored subscription sees status None.
        assertEquals("Subscribe Status: None", text(adsOff, R.id.txStatus));
        adsOff.findViewById(R.id.btnSub).performClick();
        SubscriptionRequestActivity form = next(adsOff, SubscriptionRequestActivity.class);
        ((EditText) form.findViewById(R.id.txAmount1)).setText("500");
        ((EditText) form.findViewById(R.id.txNumber1)).setText("01711000000");
        ((EditText) form.findViewById(R.id.txTaxID1)).setText("TX123");
        return form;
    }

    @Test
    public void subscriptionRequestGoesPendingAndTheNextLaunchFindsItActive() {
        MainActivity main = home();
        SubscriptionRequestActivity form = subscriptionForm(main);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.txAddress1)).setText("Road 3 & 4, Mirpur");
        // Spinner position 2 is sent as "1 Year", and the address containing '&' must arrive as
        // one field value.
        form.findViewById(R.id.btnSave).performClick();
        waitForLater("the request", form::isFinishing);
        Map<String, String> request = server.received("addsubscription.php").get(0);
        assertEquals("1 Year", request.get("subscribe_time"));
        assertEquals("Rahim", request.get("name"));
        assertEquals("TX123", request.get("bkash_code"));
        assertEquals("Road 3 & 4, Mirpur", request.get("address"));
        // On success the form starts the ads-off screen, which now shows the request as pending.
        AdsOffActivity pending = next(form, AdsOffActivity.class);
        assertEquals("Subscribe Status: Request Pending", text(pending, R.id.txStatus));

        // The billing side activates it; the next launch (after the exit dialog) asks for the state.
        server.setSubscriptionStatus("2");
        // Back from the ads-off screen starts a home screen, back there brings up the exit dialog,
        // and "yes" ends the session.
        back(pending);
        back(next(pending, MainActivity.class));
        press(DialogInterface.BUTTON_POSITIVE);
        MainActivity relaunched = home();
        // The relaunched home screen asks the server, which now reports status "2", and the
        // ads-off screen shows that as Active.
        waitForLater("the state refresh", () -> "2".equals(prefs().getString("subscription_status", null)));
        relaunched.findViewById(R.id.txAdsOff).performClick();
        assertEquals("Subscribe Status: Active", text(next(relaunched, AdsOffActivity.class), R.id.txStatus));
    }

    @Test
    public void requestNeedsADurationAndTheRequiredFields() {
        SubscriptionRequestActivity form = subscriptionForm(home());
        // The spinner's default position 0 counts as no duration, which is refused with a toast.
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Please select subscribe duration", ShadowToast.getTextOfLatestToast());

        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.txTaxID1)).setText("");
        // With a duration but an empty transaction id, the save does nothing: no dialog, no
        // request and no next screen.
        form.findViewById(R.id.btnSave).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.received("addsubscription.php").isEmpty());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void activeSubscriptionLoadsNoAds() {
        // Status "2" is the active subscription; with it, opening SMS ticketing writes no log
        // entry under either ad tag.
        prefs().edit().putString("subscription_status", "2").commit();
        MainActivity main = home();
        main.findViewById(R.id.btnEtrain).performClick();
        next(main, SMSSystem.class);
        assertTrue(ShadowLog.getLogsForTag("NativeAd").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        // With status "1", the same screen writes one log entry under each ad tag.
        prefs().edit().putString("subscription_status", "1").commit();
        main.findViewById(R.id.btnEtrain).performClick();
        next(main, SMSSystem.class);
        assertEquals(1, ShadowLog.getLogsForTag("NativeAd").size());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    // J21
    @Test
    public void drawerLinksOpenFacebookShareSheetAndStore() {
        MainActivity main = home();
        // Without the Facebook app installed, the item opens the page's web address; once the app
        // is installed, it uses the fb page link.
        drawer(main, R.id.facebook);
        assertEquals("https://www.facebook.com/examplepage/", shadowOf(main).getNextStartedActivity().getDataString());
        install("com.facebook.katana");
        drawer(main, R.id.facebook);
        assertEquals("fb://page/000000000000000", shadowOf(main).getNextStartedActivity().getDataString());

        drawer(main, R.id.share);
        // Sharing goes through the system chooser, which wraps a SEND intent whose text carries
        // the store link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.mivenia.amaderrel"));

        drawer(main, R.id.rateus);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.mivenia.amaderrel", rate.getDataString());
    }

    @Test
    public void feedbackMailGoesToGmailOrSaysItIsMissing() {
        MainActivity main = home();
        drawer(main, R.id.feedback);
        // With no activity able to take the mail, a toast says so and nothing starts.
        assertEquals("Gmail is not installed om your android", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ComponentName compose = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        // Adds an activity under the Gmail package that accepts SEND of text/html, which the app's
        // mail intent then resolves to.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(compose);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/html");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(compose, filter);
        drawer(main, R.id.feedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(compose, mail.getComponent());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        MainActivity main = home();
        drawer(main, R.id.aboutus);
        About about = next(main, About.class);
        assertEquals("আমাদের রেল", text(about, R.id.txAppName));
        assertEquals("Version 1.2", text(about, R.id.txVersion));
    }

    @Test
    public void liveReportItemOpensAddNewsWithPermissionAndExplainsADenial() {
        MainActivity main = home();
        drawer(main, R.id.trakinglive);
        assertNotNull(shadowOf(main).getNextStartedActivity()); // the system's permission request
        // The code of that request is passed back, so the result reaches the same handling.
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        // With a rationale to show and both permissions denied, the app explains instead of
        // starting a screen.
        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, true);
        main.onRequestPermissionsResult(code, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        // "Yes" in the explanation starts a new MainActivity.
        press(DialogInterface.BUTTON_POSITIVE);
        MainActivity again = next(main, MainActivity.class);

        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Once both permissions are granted, the same item opens AddNews directly.
        drawer(again, R.id.trakinglive);
        next(again, AddNews.class);
    }

    // J22
    @Test
    public void helpLinkOpensFacebookPageOrMessenger() {
        MainActivity main = home();
        main.findViewById(R.id.txOnline).performClick();
        // With neither Facebook app installed, the help link opens the web page.
        assertEquals("https://www.facebook.com/examplepage", shadowOf(main).getNextStartedActivity().getDataString());
        // Facebook without Messenger: the web page still opens
        install("com.facebook.katana");
        main.findViewById(R.id.txOnline).performClick();
        assertEquals("https://www.facebook.com/examplepage", shadowOf(main).getNextStartedActivity().getDataString());
        // With the Messenger package installed as well, the link switches to a messenger address.
        install("com.facebook.orca");
        main.findViewById(R.id.txOnline).performClick();
        assertEquals("fb-messenger://user/000000000000000", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
