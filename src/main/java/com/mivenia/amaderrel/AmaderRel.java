/*
 * Collects the app's endpoint URLs and font file name as static methods. Every URL passes through
 * server, so one system property can send all requests to another host.
 */
package com.mivenia.amaderrel;

public class AmaderRel {
	/**
	 * System property that points the app at another server, e.g. "http://127.0.0.1:8765": it
	 * replaces scheme and host of every URL below. Unset, the given URLs stay.
	 */
	public static final String SERVER_PROPERTY = "amaderrel.server";

	public static String server(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
	}

	public static String regURL() {
		return server("https://backend.example/api/app/add.php?");
	}

	public static String newsURL() {
		return server("https://transit.example/?json=get_category_posts&id=1");
	}

	public static String newsURL1() {
		// Ends in "id=" so the caller appends the category id.
		return server("https://transit.example/?json=get_category_posts&id=");
	}

	public static String registrationURL() {
		return server("https://transit.example/app/sync/userinfo.php?");
	}

	public static String activesubscribeApi() {
		return server("https://transit.example/app/sync/activesubscription.php");
	}

	public static String urls() {
		return server("https://transit.example/app/");
	}

	public static String shareurls() {
		return server("https://backend.example/api/app/?method=getUpdateByTable&table=train_location_share");
	}

	public static String newURL() {
		return server("https://transit.example/app/sync/get_online_ticket.php");
	}

	public static String subscribeRequestApi() { return server("https://transit.example/app/sync/addsubscription.php"); }

	/**
	 * A file name, not a URL, so it does not go through server.
	 */
	public static String fontFileName() { return "Roboto-Medium4.ttf"; }

}
