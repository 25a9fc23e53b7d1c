/*
 * Declares string constants whose values equal their own names, and a native getKey looked up by
 * an int index.
 */
package com.valsalor.lib;

public class LpConfig {
	public static String GAME_CONFIG_PREFERNCE = "GAME_CONFIG_PREFERNCE";
	public static String FIRST_SUCCESS_LOGIN_GAME_SERVICES = "FIRST_SUCCESS_LOGIN_GAME_SERVICES";
	public static String IS_SAVED_USER_TO_PARSE = "IS_SAVED_USER_TO_PARSE";
	public native static String getKey(int index);
}
