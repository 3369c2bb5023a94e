/*
 * Process-wide mutable static settings: service base URL, version path segments, event-capture key
 * and endpoint, and behaviour flags.
 */
package com.syrabex.engage;

public class ApiConfig {

    public static String baseUrl = "https://service.example";
    public static String envVersion ="apis";
    public static String apiCoreVersion ="" ;
    public static String apiDataVersion ="";
    public static String streamApiVersion = "";
    public static String captureEventsXApiKey = "";
    public static String captureEventsEndpoint = "";
    public static String apiInteractVersion = "";

    public static boolean enablePush = true;
    public static boolean eventsOnlyMode = true;
    /**
     * Milliseconds; 9000 is nine seconds.
     */
    public static long timeoutMs = 9000;
}
