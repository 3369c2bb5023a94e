/*
 * Stores analytics settings in one private SharedPreferences file: account and project ids, base
 * URL, API version segments, a language code and three flags. Each getter returns a fixed default
 * until a value has been written for its key. Every call reaches the file through getPrefs, which
 * goes through CreateApp.getsInstance(), so these methods depend on that instance being available.
 */
package com.syrabex.create.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrabex.create.CreateApp;

public class EngagePrefs{
  /**
   * Name of the preferences file; changing it leaves values stored under the old name unread.
   */
  private static final String	ENGAGE_CONFIG	="engage_config";

  /**
   * Returned until setAccountId writes a value; it is public, so callers can compare against it.
   */
  public static final String	DEF_ENGAGE_ACCOUNT_ID	="<ENGAGE_ACCOUNT_ID>";
  private static final String	KEY_ACC_ID		="KEY_ACC_ID";

  public static final String	DEF_ENGAGE_PROJECT_ID	="<ENGAGE_PROJECT_ID>";
  private static final String	KEY_PROJ_ID		="KEY_PROJ_ID";

  private static final String	KEY_BASE_URL	="KEY_BASE_URL";

  private static final String	KEY_ENV_VERSION	="KEY_ENV_VERSION";

  private static final String	KEY_CORE	="KEY_CORE";

  private static final String	KEY_INTERACT_API=	"KEY_INTERACT_API";

  private static final String	KEY_LANG_CODE	="KEY_LANG_CODE";

  private static final String	KEY_DATA_API	="KEY_DATA_API";

  private static final String	KEY_STREAM_API	="KEY_STREAM_API";

  private static final String KEY_LOGGING	="KEY_LOGGING";
  private static final String KEY_CAPTURE	="KEY_CAPTURE";
  private static final String KEY_DEMO_MODE	="KEY_DEMO_MODE";

  public static String getAccountId(){
    return getPrefs().getString(KEY_ACC_ID,DEF_ENGAGE_ACCOUNT_ID);
  }

  public static String getProjectId(){
    return getPrefs().getString(KEY_PROJ_ID,DEF_ENGAGE_PROJECT_ID);
  }

  public static String getBaseUrl(){
    return getPrefs().getString(KEY_BASE_URL,"https://analytics.example");
  }

  public static String getEnvVersion(){
    return getPrefs().getString(KEY_ENV_VERSION, "apis");
  }

  public static String getCoreApi(){
    return getPrefs().getString(KEY_CORE, "v1b24p1");
  }

  public static String getInteractApi(){
    return getPrefs().getString(KEY_INTERACT_API, "v1b24p1");
  }

  public static String getLangCode(){
    return getPrefs().getString(KEY_LANG_CODE, "en");
  }

  public static String getDataApi(){
    return getPrefs().getString(KEY_DATA_API, "v1b35p1");
  }

  public static String getStreamApi(){
    // The only getter with a null default, so callers must handle a missing stream API.
    return getPrefs().getString(KEY_STREAM_API, null);
  }

  public static boolean isLoggingEnabled(){
    return getPrefs().getBoolean(KEY_LOGGING,false);
  }

  public static boolean isCaptureAllEnabled(){
    // The only flag whose default is true.
    return getPrefs().getBoolean(KEY_CAPTURE,true);
  }

  public static boolean isDemoModeEnabled(){
    return getPrefs().getBoolean(KEY_DEMO_MODE,false);
  }

  public static void setAccountId(String value){
    // commit() writes to disk synchronously on the calling thread; its boolean result is not read
    // here or in the other setters.
    getPrefs().edit().putString(KEY_ACC_ID,value).commit();
  }

  public static void setProjectId(String value){
    getPrefs().edit().putString(KEY_PROJ_ID,value).commit();
  }

  public static void setBaseUrl(String value){
    getPrefs().edit().putString(KEY_BASE_URL,value).commit();
  }

  public static void setEnvVersion(String value){
    getPrefs().edit().putString(KEY_ENV_VERSION, value).commit();
  }

  public static void setCoreApi(String value){
    getPrefs().edit().putString(KEY_CORE, value).commit();
  }

  public static void setInteractApi(String value){
    getPrefs().edit().putString(KEY_INTERACT_API, value).commit();
  }

  public static void setLanguageCode(String value){
    getPrefs().edit().putString(KEY_LANG_CODE, value).commit();
  }

  public static void setDataApi(String value){
    getPrefs().edit().putString(KEY_DATA_API, value).commit();
  }

  public static void setStreamApi(String value){
    getPrefs().edit().putString(KEY_STREAM_API, value).commit();
  }

  public static void setLoggingEnabled(boolean value){
    getPrefs().edit().putBoolean(KEY_LOGGING,value).commit();
  }

  public static void setCaptureAllEnabled(boolean value){
    getPrefs().edit().putBoolean(KEY_CAPTURE,value).commit();
  }

  public static void setDemoModeEnabled(boolean value){
    getPrefs().edit().putBoolean(KEY_DEMO_MODE,value).commit();
  }

  /**
   * Looked up on each call; Android returns the same SharedPreferences object for a given name
   * within one process.
   */
  private static SharedPreferences getPrefs(){
    return CreateApp.getsInstance()
            .getSharedPreferences(ENGAGE_CONFIG,Context.MODE_PRIVATE);
  }
}
