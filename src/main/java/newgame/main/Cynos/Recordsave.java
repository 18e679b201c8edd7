/*
 * Saves and reads strings, booleans and ints in one private SharedPreferences file named by the
 * caller. Each save commits at once, and each load returns a default for a missing key.
 */
package newgame.main.Cynos;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Recordsave {
	public String name;
	Activity mActivity;
	public SharedPreferences user_Info=null;
	public Recordsave(Activity activity,String name){
		this.mActivity=activity;
		this.name=name;
		user_Info=mActivity.getSharedPreferences(name, Context.MODE_PRIVATE);
		}
	public void saveString(String title,String value){
		SharedPreferences.Editor editor=user_Info.edit();
		editor.putString(title, value);
		editor.commit();
	}
	
	public void saveBoolean(String title,boolean value){
		SharedPreferences.Editor editor=user_Info.edit();
		editor.putBoolean(title, value);
		editor.commit();
	}
	public void saveInt(String title,int value){
		SharedPreferences.Editor editor=user_Info.edit();
		editor.putInt(title, value);
		editor.commit();
	}
	
	public String loadString(String title){
		// A missing key reads as an empty string.
		return user_Info.getString(title, "");
		
	}
	public boolean loadBoolean(String title){
		// A missing key reads as true, not false.
		return user_Info.getBoolean(title, true);
		
	}
	public int loadint(String title){
		// A missing key reads as 0.
		return user_Info.getInt(title, 0);		
	}
}
