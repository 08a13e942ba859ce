/*
 * Keeps one instance created on first use and reads and writes string settings in the private
 * "CrowConfig" preferences file. getInstance must run before getValue, which reads the static
 * preferences directly.
 */
package com.solderio.play.clevercrow;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class ConfigXML extends Application
{	
	private static ConfigXML instance = null;
	private static Context context = null;
	private static SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;

	public static ConfigXML getInstance(Context pcontext)
	{
		if(instance == null)
		{
			instance = new ConfigXML();
			context = pcontext;
			preferences = context.getSharedPreferences("CrowConfig", Context.MODE_PRIVATE);
		}
		return instance;
	}
	
	public static String getValue(String key, String defaultValue)
	{
		return preferences.getString(key, defaultValue);
	}
	
	public final void putString(String key, String value)
	{
		editor = preferences.edit();

		editor.putString(key, value);

		editor.commit();// 提交修改
	}	
	
}
