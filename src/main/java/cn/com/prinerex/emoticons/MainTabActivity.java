/*
 * Sets up the launcher: it first counts the start in the startTime file, then builds five tabs,
 * each holding an intent for one screen from AActivity to EActivity, and finally selects the tab
 * of the screen recorded in exitActivityPosValues.
 */
package cn.com.prinerex.emoticons;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.TabHost;

/**
 * 启动界面：A、B、C、D四个表情列表和E设置界面各占一个标签
 */
public class MainTabActivity extends TabActivity {

	// 各列表界面复制表情时共用的剪切板
	public static ClipboardManager clipboardManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动次数加一，各界面按它决定是否弹出评价框
		SharedPreferences startTime = getSharedPreferences("startTime", 0);
		SharedPreferences.Editor editor = startTime.edit();
		// getInt defaults to 0, so the first launch stores 1; commit writes synchronously, before
		// the tabs are built.
		editor.putInt("startTimeValue", startTime.getInt("startTimeValue", 0) + 1);
		editor.commit();

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("A").setIndicator(getString(R.string.tab_a))
				.setContent(new Intent(this, AActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("B").setIndicator(getString(R.string.tab_b))
				.setContent(new Intent(this, BActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("C").setIndicator(getString(R.string.tab_c))
				.setContent(new Intent(this, CActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("D").setIndicator(getString(R.string.tab_d))
				.setContent(new Intent(this, DActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("E").setIndicator(getString(R.string.tab_e))
				.setContent(new Intent(this, EActivity.class)));

		// 打开上次复制表情的界面：A=1、B=2、C=3、D=4，0或未保存时停在第一个标签
		int exitActivityValue = getSharedPreferences("exitActivityPosValues", 0).getInt("exitActivityValue", 0);
		if (exitActivityValue > 0) {
			// Saved values are 1-based so that 0 means none; a stored 3, for CActivity, selects
			// tab index 2, the third tab added above.
			tabHost.setCurrentTab(exitActivityValue - 1);
		}
	}
}
