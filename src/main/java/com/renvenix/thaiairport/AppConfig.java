package com.renvenix.thaiairport;

/**
 * Settings shared by every screen. The feed and app wall addresses point at the feed stand-in on
 * this machine (stubs/feeds) and are not final, so that they can be pointed elsewhere.
 */
class AppConfig {

	static final String prefsName = "ThaiAirportPrefs";
	static final String arrivalSuffix = "_arrival";
	static final String departureSuffix = "_departure";

	/**
	 * The other airports, in the order of the main screen's buttons airport2 to airport6; their
	 * tags 0 to 4 index this array, arrivalUrls and departureUrls.
	 */
	static final String[] airportNames = {"Don Mueang", "Chiang Mai", "Phuket", "Hat Yai", "Chiang Rai"};
	/**
	 * Set by Airport2ClickListener; must stay within 0 to 4, the bounds of airportNames,
	 * arrivalUrls and departureUrls.
	 */
	static int selectedIndex = 0;

	static String arrivalFeedUrl = "http://localhost:8080/arrival.xml";
	static String departureFeedUrl = "http://localhost:8080/departure.xml";
	/**
	 * Same order and length as airportNames, as is departureUrls, since selectedIndex indexes all
	 * three.
	 */
	static String[] arrivalUrls = {
		"http://localhost:8080/donmueang_arrival.xml",
		"http://localhost:8080/chiangmai_arrival.xml",
		"http://localhost:8080/phuket_arrival.xml",
		"http://localhost:8080/hatyai_arrival.xml",
		"http://localhost:8080/chiangrai_arrival.xml"};
	static String[] departureUrls = {
		"http://localhost:8080/donmueang_departure.xml",
		"http://localhost:8080/chiangmai_departure.xml",
		"http://localhost:8080/phuket_departure.xml",
		"http://localhost:8080/hatyai_departure.xml",
		"http://localhost:8080/chiangrai_departure.xml"};
	static String appWallUrl = "http://localhost:8080/appwall.html";

	// ids for the ad and tracking services: placeholders
	static final String encodedToken = "ad-unit-placeholder";
	static final String adSlotIdThree = "ad-slot-3-placeholder";
	static final String adSlotIdFour = "ad-slot-4-placeholder";
	static final String adApiKey = "api-key-placeholder";
}
