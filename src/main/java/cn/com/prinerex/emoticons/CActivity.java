/*
 * Shows emoticon strings in an expandable list of eleven themed groups, lets the user copy, send,
 * save or share one, and remembers where the user was. onCreate fills the static group names,
 * paints the screen in the saved color style, attaches EmoticonAdapter and reopens the last saved
 * group and child. A child tap or the Copy menu item shows the text in a custom toast, puts it on
 * the clipboard held in MainTabActivity.clipboardManager and saves the position. The context menu
 * also drives expand and collapse, favorites and sharing. Leaving with the back key may first show
 * a rating dialog, based on a start count and a flag read from separate preference files.
 */
package cn.com.prinerex.emoticons;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CActivity extends ExpandableListActivity {
	
	private ExpandableListAdapter adapter;
	private static String[] groupNames;	//表情主题组名字数组
	/**
	 * Written by onChildClick and onContextItemSelected, then read by saveExitPosition, so it
	 * holds the last row the user acted on.
	 */
	private int groupPosition;	//选择的标签所在的组
	private int childPosition;	//选择的标签所在组中的位置
	/**
	 * Filled by restoreExitPosition; onCreate uses this and the next value to reopen the list
	 * where it was left.
	 */
	private int exitCGroupPosValue;	//退出时保存的选择标签所在组的值
	private int exitCChildPosValue;	//退出时保存的选择标签所在组中的位置
	private int exitValue;	//退出A、B、C三个Activity时候保存的一个值

	/**
	 * Builds every row as a new TextView from createLabelView instead of reusing convertView, then
	 * styles it from the color-style preference, which is read again for each row.
	 */
	public class EmoticonAdapter extends BaseExpandableListAdapter {
		/** 创建数据项 */
		public TextView createLabelView() {
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			TextView textView = new TextView(CActivity.this);
			textView.setLayoutParams(lp);
			
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			textView.setTextSize(20);
			// This left padding is replaced when getChildView and getGroupView set their own
			// padding last.
			textView.setPadding(36, 0, 0, 0);
			return textView;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Indexes EmoticonData.cEmoticons directly, so positions outside that table throw
			// ArrayIndexOutOfBoundsException.
			return childNames[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// The id is the position inside the group, so it is unique only within one group.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			TextView textView = createLabelView();
			String text = getChild(groupPosition, childPosition).toString();
			// Each of the six checks below calls getAppColorStyle again; when none matches, the
			// row keeps the default background and text color.
			textView.setText(text);
			
			//根据设置界面设置的风格来确定表情标签主题的背景颜色和字体
			if(getAppColorStyle().equals(EmoticonData.style1Blue))
			{
				textView.setBackgroundResource(R.drawable.button_1blue_child);
				textView.setTextColor(resolveColor(R.color.style_1blue_text));
			}
			if(getAppColorStyle().equals(EmoticonData.style2Red))
			{
				textView.setBackgroundResource(R.drawable.button_2red_child);
				textView.setTextColor(resolveColor(R.color.style_2red_text));
			}
			if(getAppColorStyle().equals(EmoticonData.style3White))
			{
				textView.setBackgroundResource(R.drawable.button_3white_child);
				textView.setTextColor(resolveColor(R.color.black));
			}
			if(getAppColorStyle().equals(EmoticonData.style4Black))
			{
				textView.setBackgroundResource(R.drawable.button_4black_child);
				textView.setTextColor(resolveColor(R.color.white));
			}
			if(getAppColorStyle().equals(EmoticonData.style5Blue))
			{
				textView.setBackgroundResource(R.drawable.button_5blue_child);
				textView.setTextColor(resolveColor(R.color.black));
			}
			if(getAppColorStyle().equals(EmoticonData.style6Red))
			{
				textView.setBackgroundResource(R.drawable.button_6red_child);
				textView.setTextColor(resolveColor(R.color.white));
			}
			// Set after styling so it wins over createLabelView's padding: children start 40
			// pixels in, groups 10, which indents children under their group.
			textView.setPadding(40, 12, 0, 12);
			return textView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A group's size is the length of its row in cEmoticons, so rows of different lengths
			// give groups of different sizes.
			return childNames[groupPosition].length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupNames[groupPosition];
		}

		@Override
		public int getGroupCount() {
			// Eleven in practice, the number of names onCreate puts in the array.
			return groupNames.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			TextView textView = createLabelView();
			String text = getGroup(groupPosition).toString();
			textView.setText(text);
			
			//根据设置界面设置的风格来确定表情标签主题的背景颜色和字体
			if(getAppColorStyle().equals(EmoticonData.style1Blue))
			{
				textView.setBackgroundResource(R.drawable.button_1blue);
				textView.setTextColor(resolveColor(R.color.style_1blue_textbb));
			}
			if(getAppColorStyle().equals(EmoticonData.style2Red))
			{
				textView.setBackgroundResource(R.drawable.button_2red);
				textView.setTextColor(resolveColor(R.color.style_2red_textbb));
			}
			if(getAppColorStyle().equals(EmoticonData.style3White))
			{
				textView.setBackgroundResource(R.drawable.button_3white);
				textView.setTextColor(resolveColor(R.color.blackbb));
			}
			if(getAppColorStyle().equals(EmoticonData.style4Black))
			{
				textView.setBackgroundResource(R.drawable.button_4black);
				textView.setTextColor(resolveColor(R.color.whitebb));
			}
			if(getAppColorStyle().equals(EmoticonData.style5Blue))
			{
				textView.setBackgroundResource(R.drawable.button_5blue);
				textView.setTextColor(resolveColor(R.color.blackbb));
			}
			if(getAppColorStyle().equals(EmoticonData.style6Red))
			{
				textView.setBackgroundResource(R.drawable.button_6red);
				textView.setTextColor(resolveColor(R.color.whitebb));
			}
			textView.setPadding(10, 12, 0, 12);
			return textView;
		}

		/**
		 * Copies the reference held by the static array when the adapter is built, so
		 * CActivity.groupNames must already be assigned by then; if it were still null,
		 * getGroupCount would throw NullPointerException.
		 */
		public String[] groupNames = CActivity.groupNames;
		/**
		 * Child rows come from EmoticonData.cEmoticons, which needs at least as many rows as
		 * there are group names, or getChildrenCount throws on the last groups.
		 */
		public String[][] childNames = EmoticonData.cEmoticons; 
		
		/**
		 * Turns a color resource id into the packed ARGB int that setTextColor expects.
		 */
		public int resolveColor(int colorId) {
			return getResources().getColor(colorId);
		}

		@Override
		public boolean hasStableIds() {
			// Ids come straight from positions; this class never changes the arrays, so a position
			// keeps the same item.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
	

@Override
public boolean onChildClick(ExpandableListView parent, View v,
		int groupPosition, int childPosition, long id) {

	// Kept in fields so saveExitPosition, called below, stores this row.
	this.groupPosition = groupPosition;	//保存选择的标签所在组
	this.childPosition = childPosition;	//保存选择的标签所在组的位置
	
	//获取选择标签的文字，为了Toast效果显示和复制
	String msg = adapter.getChild(groupPosition, childPosition).toString();
	
	//用Layout方式建立一个有自定义内容的Toast
	LayoutInflater inflater = getLayoutInflater();
	View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
	TextView text = (TextView)layout.findViewById(R.id.text);
	text.setText(msg);
	
	//建立Toast信息并设置信息显示的样式
	Toast toast = new Toast(getApplicationContext());
	toast.setDuration(Toast.LENGTH_SHORT);
	toast.setView(layout);
	toast.show();
	
	//用于根据用户自定义设置的属性来确定是否复制后回到主界面
	if(shouldReturnHomeAfterCopy())
	{
		// goBack may call finish or show the rating dialog, but finish does not stop this method,
		// so the save and the clipboard copy below still run.
		goBack();
	}
	
	saveExitPosition();	//保存退出时所在的组和子标签位置，以便下次打开时跳转回去
	
	//实现复制内容到系统剪切板
	MainTabActivity.clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
	// Keeps the ClipboardManager in a static field of MainTabActivity before writing the text to
	// it.
	MainTabActivity.clipboardManager.setText(msg);
	
	return super.onChildClick(parent, v, groupPosition, childPosition, id);
}

public String getAppColorStyle()
{
	// Reads the default preferences on every call, so one row build may read them up to six times.
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CActivity.this);
	// The style key defaults to EmoticonData.defaultStyle; unless that equals one of the six
	// style values checked below, views keep their default look.
	return prefs.getString("setAppColorStyle", EmoticonData.defaultStyle);
}


public boolean shouldReturnHomeAfterCopy()
{
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CActivity.this);
	// Returns true when "isToHomeAfterCopy" is false or missing, and false only when it is stored
	// as true.
	return !prefs.getBoolean("isToHomeAfterCopy", false);
}

public void goBack()
{
	// Sends a null event; onKeyDown here checks only the key code, so the null is never read.
	onKeyDown(KeyEvent.KEYCODE_BACK, null);
}

public void restoreExitPosition()
{
	// Mode 0 is MODE_PRIVATE; any key not written yet reads as 0.
	SharedPreferences sharedPreferences = getSharedPreferences("exitActivityPosValues", 0);
	exitValue = sharedPreferences.getInt("exitActivityValue", 0);
	exitCGroupPosValue = sharedPreferences.getInt("exitCGroupPosValue", 0);
	exitCChildPosValue = sharedPreferences.getInt("exitCChildPosValue", 0);
}

public void saveExitPosition()
{
	SharedPreferences sharedPreferences = getSharedPreferences("exitActivityPosValues", 0);
	SharedPreferences.Editor editor = sharedPreferences.edit();
	// Writes 3 under "exitActivityValue" with the current group and child; commit writes
	// synchronously before returning.
	editor.putInt("exitActivityValue", 3);
	editor.putInt("exitCGroupPosValue", groupPosition);
	editor.putInt("exitCChildPosValue", childPosition);
	editor.commit();
}

//获取程序开始次数
public int getStartTime()
{
	SharedPreferences sharedPreferences = getSharedPreferences("startTime", 0); 
	// Nothing in this class writes this counter, so it stays 0 unless something else stores it.
	return sharedPreferences.getInt("startTimeValue", 0);
}

//获取程序是否被评过分
public String getAssessFlag() {
	SharedPreferences sharedPreferences = getSharedPreferences("assess", 0);   
	// Reads "0" until markAssessed writes "1".
	return sharedPreferences.getString("assessFlag", "0");
	} 

public void markAssessed() {
	SharedPreferences sharedPreferences = getSharedPreferences("assess", 0); 
	SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器   
	editor.putString("assessFlag", "1"); //存入字符串类型的数据   
	editor.commit();//提交修改   
	}

public void showRatingDialog() {   
	new AlertDialog.Builder(CActivity.this)
		.setTitle(this.getString(R.string.dialog_title_pj)) //设置对话框标题
		.setIcon(R.drawable.menu_list_star) //设置图标  
		.setMessage(this.getString(R.string.dialog_message_pj))//设置显示的内容 
		.setPositiveButton(this.getString(R.string.dialog_positive_go), new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {//添加确定按钮
				// The market: scheme is handed to whatever app handles it; with none, the flag is
				// still set and the screen finishes.
				String marketUrl = "market://details?id="+getPackageName();
				Intent intent = new Intent();
				intent.setData(Uri.parse(marketUrl));
				intent.setAction(Intent.ACTION_VIEW);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
				markAssessed();
				finish();
			}   
		}).setNegativeButton(this.getString(R.string.dialog_negative_next), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {//添加取消
				// Only closes the screen; the flag stays "0", so a later back press can show the
				// dialog again.
				finish();
			} 
		}).show();
}


@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.c);
	
	//给表情主题组名字数组赋值，显示处理
	groupNames = new String[] {getString(R.string.c_group0), getString(R.string.c_group1), 
			getString(R.string.c_group2), getString(R.string.c_group3),
			getString(R.string.c_group4), getString(R.string.c_group5), 
			getString(R.string.c_group6), getString(R.string.c_group7),
			getString(R.string.c_group8), getString(R.string.c_group9),
			getString(R.string.c_group10)};

	//---------------------------------------------------------------------------------
	
	LinearLayout l = (LinearLayout) findViewById(R.id.c_l);
	// Six independent checks pick the backgrounds; an unknown style leaves what the layout file
	// sets.
	RelativeLayout rl = (RelativeLayout) findViewById(R.id.crl3);
	//根据设置界面设置的风格来确定Activity的背景颜色
	if(getAppColorStyle().equals(EmoticonData.style1Blue))
	{
		l.setBackgroundResource(R.color.style_1blue);
		rl.setBackgroundResource(R.drawable.biankuang1);
	}
	if(getAppColorStyle().equals(EmoticonData.style2Red))
	{
		l.setBackgroundResource(R.color.style_2red);
		rl.setBackgroundResource(R.drawable.biankuang2);
		
	}
	if(getAppColorStyle().equals(EmoticonData.style3White))
	{
		l.setBackgroundResource(R.color.style_3white);
		rl.setBackgroundResource(R.drawable.biankuang3);
	}
	if(getAppColorStyle().equals(EmoticonData.style4Black))
	{
		l.setBackgroundResource(R.color.style_4black);
		rl.setBackgroundResource(R.drawable.biankuang4);
		
	}
	if(getAppColorStyle().equals(EmoticonData.style5Blue))
	{
		l.setBackgroundResource(R.color.style_5blue);
		rl.setBackgroundResource(R.drawable.biankuang5);
	}
	if(getAppColorStyle().equals(EmoticonData.style6Red))
	{
		l.setBackgroundResource(R.color.style_6red);
		rl.setBackgroundResource(R.drawable.biankuang6);
		
	}
	
	// Must come after groupNames is assigned above, because the adapter copies the array reference
	// when it is constructed.
	adapter = new EmoticonAdapter();
	setListAdapter(adapter);
	// Long-presses on rows now raise onCreateContextMenu.
	registerForContextMenu(getExpandableListView());
	
	//跳到上次浏览的组和子标签位置
	restoreExitPosition();
	// Position (0,0) doubles as "nothing saved", so a saved first child of the first group is
	// never restored.
	if(exitCGroupPosValue!=0||exitCChildPosValue!=0)
	{
		// Expands the saved group before selecting inside it; for a saved (2, 5) this opens group
		// 2 and selects its sixth child.
		getExpandableListView().expandGroup(exitCGroupPosValue);
		getExpandableListView().setSelectedChild(exitCGroupPosValue, exitCChildPosValue, true);
	}
	
}

@Override
public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	super.onCreateContextMenu(menu, v, menuInfo);
	//getPackedPositionType()用于判断组标签还是子标签，只有子标签才显示复制、发送、收藏和分享
	int type = ExpandableListView.getPackedPositionType(
			((ExpandableListView.ExpandableListContextMenuInfo) menuInfo).packedPosition);
	if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
		// Ids 3 to 6 are matched in onContextItemSelected; they appear only on child rows, so a
		// group row's menu has only expand or collapse.
		menu.add(0, 3, 0, getString(R.string.s1_copy));
		menu.add(0, 4, 0, getString(R.string.s2_send));
		menu.add(0, 5, 0, getString(R.string.s13_stowtofavorite));
		menu.add(0, 6, 0, getString(R.string.s5_share));
	}
	
	int groupCount = getExpandableListView().getCount();
	// Starts as true and the loop stops at the first expanded group it finds.
	boolean isAllCollapsed = true;
	for(int i = 0; i < groupCount; i++)
	{
		if(getExpandableListView().isGroupExpanded(i))
		{
			isAllCollapsed = false;
			break;
		}
	}
	
	// Only one of ids 1 and 2 is added: collapse-all when any group is open, expand-all otherwise.
	if(!isAllCollapsed)
	{
		menu.add(0, 1, 0, getString(R.string.s6_collapseall));
	}
	else
	{
		menu.add(0, 2, 0, getString(R.string.s7_expandall));
	}
	
}




private void shareText(String text)
{
	try {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// FLAG_ACTIVITY_NEW_TASK is set on the inner intent; the chooser is titled with the send
		// string.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		// Any exception, such as no app able to receive text, is swallowed, so the user sees
		// nothing.
		startActivity(Intent.createChooser(shareIntent, getString(R.string.s2_send)));
	}catch (Exception e) {
		
	}
	
}

private void shareApp()
{
	// A store link built from this app's package name is shared as plain text through a chooser
	// titled with the share string.
	String text = "https://play.google.com/store/apps/details?id="+getPackageName();
	try {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(shareIntent, getString(R.string.s5_share)));
	}catch (Exception e) {
		
	}
	
}

//上下文菜单各项的处理
@Override
public boolean onContextItemSelected(MenuItem item) {

	// Uses the same loop bound as onCreateContextMenu, so collapse-all and expand-all visit the
	// same indexes.
	int groupCount = getExpandableListView().getCount();
	
	//通过id判断当前选择的是上下文菜单的哪一个，全部展开和折叠的功能实现
	if(item.getItemId()==1)
	{
		for(int i = 0; i < groupCount; i++)
		{
			getExpandableListView().collapseGroup(i);
		}
	}
	if(item.getItemId()==2)
	{
		for(int i = 0; i < groupCount; i++)
		{
			getExpandableListView().expandGroup(i);
		}
	}
	
	// The menu info comes from the list registered in onCreate, and every adapter row is a
	// TextView, so the cast on targetView holds.
	ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item
		.getMenuInfo();
	
	//实现复制、发送、收藏和分享功能
	final String msg = ((TextView) info.targetView).getText().toString();
	int type = ExpandableListView
			.getPackedPositionType(info.packedPosition);
	groupPosition = ExpandableListView
			.getPackedPositionGroup(info.packedPosition);
	// For a group row the child position is -1; only the copy branch saves it, and copy is offered
	// only on child rows.
	childPosition = ExpandableListView
			.getPackedPositionChild(info.packedPosition);
	
	// Same steps as onChildClick but in another order: the clipboard is written before the toast
	// and before goBack.
	if (item.getItemId()==3) {
		MainTabActivity.clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		MainTabActivity.clipboardManager.setText(msg);
		
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		TextView text = (TextView)layout.findViewById(R.id.text);
		text.setText(msg);
		
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
		
		if(shouldReturnHomeAfterCopy())
		{
			goBack();
		}
		
		saveExitPosition();
	}

	if (item.getItemId()==4) {
		shareText(msg);
	}
	
	if (item.getItemId()==5) {
		// The favorites key is the URL-encoded text and the value is always "default"; saving ":)"
		// stores key "%3A%29", and saving the same text twice rewrites the one entry.
		SharedPreferences prefsFavorite = getSharedPreferences(EmoticonData.favoritesPrefsName, 0);
		SharedPreferences.Editor editor = prefsFavorite.edit();
		try {
			editor.putString(URLEncoder.encode(msg, "UTF-8"), "default");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch does not run in
			// practice; the commit below goes ahead either way.
			e.printStackTrace();
		}
		editor.commit();
		
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		TextView text = (TextView)layout.findViewById(R.id.text);
		text.setText(msg + " " +getString(R.string.s14_stowsuccess));
		
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	if (item.getItemId()==6) {
		shareApp();
	}
	
	// Reports every item as handled, including ids not matched above.
	return true;
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event)
{
	if (keyCode == KeyEvent.KEYCODE_BACK)
	{
		// With the flag still "0", a start count of 0, 100 or 200 shows the dialog, while 150
		// finishes at once; the default count of 0 therefore shows it.
		if(getAssessFlag().equals("0")&&getStartTime()%100==0)
		{
			showRatingDialog();
		}
		else
		{
			finish();
		}
	}
	// Returns false for every key, the back key included, even after handling it above.
	return false;
}

@Override
public void onPause()
{
	// Defers to the base class only; no position is saved here.
	super.onPause();
}

@Override
public void onResume()
{
	// Defers to the base class only; the list is not rebuilt or restyled on resume.
	super.onResume();
}

}
