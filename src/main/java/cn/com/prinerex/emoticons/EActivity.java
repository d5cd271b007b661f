/*
 * Settings screen built from R.xml.preferences that keeps the color-style list's summary in step
 * with its current choice and relaunches the app whenever the style changes. onCreate finds the
 * setAppColorStyle preference, registers this activity as a listener on the default preferences
 * and fills the summary. onSharedPreferenceChanged refreshes the summary on any change and, for
 * the style key, starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP; onDestroy drops
 * the listener. Back presses go through the same rating check as DActivity, using the shared
 * "startTime" and "assess" preference files.
 */
package cn.com.prinerex.emoticons;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

/**
 * 设置Activity
 */
public class EActivity extends PreferenceActivity 
	implements SharedPreferences.OnSharedPreferenceChangeListener{

	SharedPreferences prefs;
	private ListPreference colorStylePref;
	String styleKey = null;

	/*
	 * 取配置项当前值的显示文字
	 */

	String summaryOf(Preference pref) {
		// No matching entry gives the empty string, and so does any exception, such as a null
		// current value reaching equals or an entry name that is not a String. When the stored
		// value equals the second entry value, the second entry name is returned.
		String stringSummary = "";
		try {
			if (pref instanceof ListPreference) {
				String textValue = ((ListPreference)pref).getValue();
				CharSequence[] names = ((ListPreference)pref).getEntries();
				CharSequence[] values = ((ListPreference)pref).getEntryValues();
				for (int i = 0; i < values.length; i++) {
					if (textValue.equals(values[i])) {
						return (String) names[i];
					}
				}
			} else if (pref instanceof EditTextPreference) {
				return ((EditTextPreference)pref).getText();
			}
		} catch (Exception e) {}
		return stringSummary;
	}
	public void refreshSummary() {
		// Needs colorStylePref from onCreate; the listener calls this for any key, but only the
		// style summary is recomputed.
		colorStylePref.setSummary(summaryOf(colorStylePref));
	}

	public int getStartTime() {
		int startTime;
		SharedPreferences setST 
			= this.getSharedPreferences("startTime", MODE_PRIVATE);
		startTime = setST.getInt("startTimeValue", 0);
		return startTime;
	}

	public String getAssessFlag() {
		String assessedFlag;
		SharedPreferences setAss 
			= this.getSharedPreferences("assess", MODE_PRIVATE);
		assessedFlag = setAss.getString("assessFlag", "0");
		return assessedFlag;
	}

	public void setAssessed() {
		SharedPreferences setAss 
			= this.getSharedPreferences("assess", MODE_PRIVATE);
		SharedPreferences.Editor editor = setAss.edit();
		editor.putString("assessFlag", "1");
		editor.commit();
	}

	public void showRatingDialog() {
		new AlertDialog.Builder(this)  
		.setTitle(getString(R.string.dialog_title_pj))  
		.setIcon(R.drawable.menu_list_star)  
		.setMessage(getString(R.string.dialog_message_pj))  
		.setPositiveButton(getString(R.string.dialog_positive_go),   //设置确定按钮  
				new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				// Opens the store page for the installed package. setAssessed runs even when no
				// app handles it.
				String str = "market://details?id=" + EActivity.this.getPackageName();     
				Intent marketIntent = new Intent();   
				marketIntent.setData(Uri.parse(str));
				marketIntent.setAction(Intent.ACTION_VIEW);
				try {
					startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
				}
				setAssessed();
				finish();
			}})
			.setNegativeButton(getString(R.string.dialog_negative_next),     //设置取消按钮  
					new DialogInterface.OnClickListener() {  
				@Override  
				public void onClick(DialogInterface dialog, int which) {  
					//点击"取消"按钮之后关闭此界面  
					finish();  
				}   
			} ).show();//显示此dialog 
	}

	/**
	 * Activity创建时的回调函数
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		//设置设置界面的背景颜色
		this.getWindow().setBackgroundDrawableResource(R.color.white);
		/*
		 * 注册配置变更监听
		 */
		styleKey = "setAppColorStyle";
		colorStylePref = (ListPreference) findPreference(styleKey);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Unregistered in onDestroy, so a finished screen no longer relaunches the app.
		prefs.registerOnSharedPreferenceChangeListener(this);
		refreshSummary();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			// Count and flag come from the same files DActivity uses, so rating on either screen
			// stops the prompt on both.
			if (getAssessFlag().equals("0") && getStartTime()%100 == 0) {
				showRatingDialog();
			} else {
				finish();    
			}
		}   
		return false;
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/*
	 * 配置变更回调：更改皮肤风格时重启应用
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {    
		// Refreshed for every key, before the restart check, so the summary is current even when
		// no relaunch happens.
		refreshSummary();
		if (key.equals("setAppColorStyle")) {
			// With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing instance of the launch
			// activity in the task are cleared; this screen does not call finish itself.
			Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}
}
