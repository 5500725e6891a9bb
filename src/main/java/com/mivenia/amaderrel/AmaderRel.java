package com.mivenia.amaderrel;

public class AmaderRel {
	/**
	 * Endpoints ending in "?" or "id=" expect the caller to append parameters, e.g. newsURL1() +
	 * "1" gives the same URL as newsURL().
	 */
	public static String regURL() {
		return "https://backend.example/api/app/add.php?";
	}

	public static String newsURL() {
		return "https://transit.example/?json=get_category_posts&id=1";
	}

	public static String newsURL1() {
		return "https://transit.example/?json=get_category_posts&id=";
	}

	public static String registrationURL() {
		return "https://transit.example/app/sync/userinfo.php?";
	}

	public static String activesubscribeApi() {
		return "https://transit.example/app/sync/activesubscription.php";
	}

	public static String urls() {
		return "https://transit.example/app/";
	}

	public static String shareurls() {
		return "https://backend.example/api/app/?method=getUpdateByTable&table=train_location_share";
	}

	public static String newURL() {
		return "https://transit.example/app/sync/get_online_ticket.php";
	}

	public static String subscribeRequestApi() { return "https://transit.example/app/sync/addsubscription.php"; }

	/**
	 * Returns a font file name, not a URL.
	 */
	public static String stringkeyurl() { return "Roboto-Medium4.ttf"; }

}
