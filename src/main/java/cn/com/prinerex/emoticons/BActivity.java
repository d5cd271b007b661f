/*
 * Shows a two-level list of emoticons, with group titles from string resources and children from
 * EmoticonData.bEmoticons, coloured by a style string read from the default shared preferences.
 * Tapping a child copies it to the clipboard through MainTabActivity.clipboardManager, shows a
 * custom toast, may act as the back key, and saves the tapped group and child to the
 * "exitActivityPosValues" preferences. onCreate reads those values back to reopen that spot. A
 * long press offers copy, send, add to favorites, share the app, and collapse or expand all. The
 * back path either finishes or shows a rating dialog whose two buttons both finish.
 */
package cn.com.prinerex.emoticons;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

/**
 * ExpandableListActivity supplies the list view and the onChildClick hook. All per-row colouring
 * happens in the inner adapter, and everything else lives in this class.
 */
public class BActivity extends ExpandableListActivity {
	/**
	 * Static, and filled in onCreate. The adapter copies this reference when it is constructed, so
	 * the array must be assigned before new EmoticonAdapter() runs.
	 */
	private static String groupTitles[];//分组标题
	private ExpandableListAdapter adapter;
	/**
	 * Both fields are set by onChildClick and onContextItemSelected just before savePosition,
	 * which is the only place that reads them. They start at 0.
	 */
	private int lastGroupPos;  //最后一次改变的组索引   
	private int lastChildPos;  //记录最后一次改变的子项索引   
	/**
	 * restorePosition fills these from "exitActivityPosValues". onCreate uses savedGroupPos and
	 * savedChildPos to expand and select the saved child.
	 */
	private int savedActivityValue,savedGroupPos,savedChildPos;
	
	/*-----------发送--------------*/
    private void shareText(String text) {
      // Wraps an ACTION_SEND text intent in a chooser titled by s2_send. Any exception from
      // starting it is caught and dropped, so nothing visible happens in that case.
      try {//系统自带的发邮件或其他应用
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);      
          intent.setType("text/plain");
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.s2_send)));
        
    //如果系统没有分享功能
      } catch (Exception e) {
      }
    	
    }
    /*-----------分享应用--------------*/
    private void shareApp() {
    	// The shared text is the store details page URL, with the runtime package name as its id
    	// parameter. The send path is the same as in shareText, but the chooser title is s5_share.
    	String text="https://play.google.com/store/apps/details?id="+getPackageName();
	      try {//系统自带的发邮件或其他应用
	        Intent intent = new Intent(android.content.Intent.ACTION_SEND);      
	          intent.setType("text/plain");
	          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
	        startActivity(Intent.createChooser(intent, getString(R.string.s5_share)));
	        
	    //如果系统没有分享功能
	      } catch (Exception e) {
	      }
	    	
	    }
	
	//获取软件风格
	 	public String getAppColorStyle() { 
	 		// Called by onCreate and by each check in getView. One child row can read this
	 		// preference up to six times, once per style comparison.
	 		SharedPreferences readPrefs =PreferenceManager.getDefaultSharedPreferences(this);
	 		// The default is EmoticonData.defaultStyle, so the style stays unmatched unless
	 		// that equals one of the style constants.
	 		return readPrefs.getString("setAppColorStyle", EmoticonData.defaultStyle);//获取各部分颜色
	        }
	
	//是否复制回到首页
		public boolean isReturnToHome() { 
			SharedPreferences readPrefs =PreferenceManager.getDefaultSharedPreferences(this);
			 // Inverts the stored flag. When "isToHomeAfterCopy" is absent or false, this returns
			 // true and a copy triggers pressBack; only a stored true keeps the user on this
			 // screen.
			 return !readPrefs.getBoolean("isToHomeAfterCopy", false);//获取复制后是否跳转值
		       }
	
	//模拟返回键
		public void pressBack(){
			// The onKeyDown override never reads the event, so passing null is accepted. The call
			// ends in either the rating dialog or finish().
			onKeyDown(KeyEvent.KEYCODE_BACK,null);
		}
		
	//恢复保存位置
		public void restorePosition() {
			// Mode 0 is private. Every key defaults to 0 when nothing was saved, and onCreate
			// reads a 0,0 pair as "no position".
			SharedPreferences prefs =getSharedPreferences("exitActivityPosValues", 0); 
			savedActivityValue = prefs.getInt("exitActivityValue", 0);
			savedGroupPos = prefs.getInt("exitBGroupPosValue", 0);
			savedChildPos = prefs.getInt("exitBChildPosValue", 0);
		}
	//保存位置
	    public void savePosition() {
	    	SharedPreferences prefs2 =getSharedPreferences("exitActivityPosValues", 0);  
	        SharedPreferences.Editor editor = prefs2.edit();  
	        // Persists whatever the last tap or long-press recorded, so callers must update
	        // lastGroupPos and lastChildPos first.
	        int myGroupPos =lastGroupPos;
	        int myChildPos=lastChildPos;
	        int exitActivityValue=2;
	        editor.putInt("exitActivityValue", exitActivityValue);
	        editor.putInt("exitBGroupPosValue", myGroupPos);  
	        editor.putInt("exitBChildPosValue", myChildPos);
	        // commit writes synchronously before returning, so the values are on disk even if the
	        // activity finishes right after.
	        editor.commit();  
	        }
	    
	    	//获取评价启动次数
			public int getStartCount() { 
				SharedPreferences readPrefs =getSharedPreferences("startTime", 0);
				// Defaults to 0 when never written. Because 0 % 100 is 0, a missing count
				// satisfies the rating test in onKeyDown.
				return readPrefs.getInt("startTimeValue",0);//获取启动次数
			       }
			//获取是否评价过
			public String getAssessFlag() { 
				SharedPreferences readPrefs =getSharedPreferences("assess", 0);
				// "0" means not yet rated, and it is also the default when nothing is stored.
				// markAssessed below switches it to "1".
				return readPrefs.getString("assessFlag","0");//获取是否评价过
			       }
			//评价过
			public void markAssessed() {
				SharedPreferences prefs2 =getSharedPreferences("assess", 0);  
		        SharedPreferences.Editor editor = prefs2.edit();
		        editor.putString("assessFlag","1");
		        editor.commit();
			}
			//弹出评价框
			public void showRatingDialog(){
				// The positive button opens the store page, marks the app as rated and finishes.
				// The negative button only finishes, so the dialog can appear again on a later
				// back press. The builder sets no cancelable flag, so dismissing the dialog any
				// other way leaves the activity open.
				AlertDialog.Builder builder = new AlertDialog.Builder(BActivity.this);
				builder.setTitle(getString(R.string.dialog_title_pj));
				builder.setIcon(R.drawable.menu_list_star);
				builder.setMessage(getString(R.string.dialog_message_pj));

				builder.setPositiveButton(getString(R.string.dialog_positive_go), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String mUrl = "market://details?id=" + getPackageName();  
	                	Intent intent = new Intent();  
	                	intent.setData(Uri.parse(mUrl));  
	                	intent.setAction(Intent.ACTION_VIEW);  
	                	// A missing store app raises ActivityNotFoundException, which is ignored.
	                	// markAssessed still runs afterwards, so the dialog will not show again
	                	// either way.
	                	try {
	                		startActivity(intent);
	                	} catch (ActivityNotFoundException e) {
	                	}
	                	markAssessed();
						finish();

					}
				});
				builder.setNegativeButton(getString(R.string.dialog_negative_next), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						finish();
					}
				});
				 builder.show();
			}
	
	/**
	 * Builds a fresh TextView for every group and child row instead of reusing convertView. Each
	 * row picks its background and text colour from the current style string.
	 */
	public class EmoticonAdapter extends BaseExpandableListAdapter//自己定义的一个adapter的类，必须要实现BaseExpandableListAdapter的这些方法
    {//下面两个字段是将 组和子项的 值 放在了要实现的类里面  
		
		/**
		 * Holds the array reference present when the adapter is built, so later reassignment of
		 * groupTitles is not seen here.
		 */
		public String groupNames[] =groupTitles;//组 
		public String childNames[][] = EmoticonData.bEmoticons;//子类名称       
		
		public int resolveColor(int id){
		    	return BActivity.this.getResources().getColor(id);
		    }
		
		/**
		 * setTextSize(float) is in scaled pixels, and padding is in raw pixels. The left padding
		 * of 36 is later replaced by getChildView (40) and getGroupView (10).
		 */
		public TextView createTextView()
        {   // 这里的padding主要是控制当前字体在组或子项中显示的位置
            AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(   
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   

            TextView tv = new TextView(BActivity.this);   

            tv.setLayoutParams(layoutParam);   
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);   
            tv.setTextSize(20);   
            tv.setPadding(36, 0, 0, 0);  
            return tv;   
        }   

        public Object getChild(int groupPosition, int childPosition)// 获取子项数据：通过所在组、组中的位置   
        {   
            // Throws ArrayIndexOutOfBoundsException if either index is outside bEmoticons. The
            // list only asks for positions below the counts reported below.
            return childNames[groupPosition][childPosition];   
        }   

        public long getChildId(int groupPosition, int childPosition)//获取子项的ID   
        {   
            // Child ids only need to be unique within their group, which the position alone
            // satisfies.
            return childPosition;   
        }   

        public View getChildView(int groupPosition, int childPosition,   // 显示子项视图  
                boolean isLastChild, View convertView, ViewGroup parent)   
        {   
            TextView textView = createTextView();//创建TextView视图   
            textView.setText(getChild(groupPosition, childPosition).toString());   
            // The six ifs are independent rather than else-if; at most one can match, since they
            // compare against distinct constants. For example, style4Black gives the black child
            // background with white text. If no constant matches, the row keeps the TextView
            // defaults.
            if (getAppColorStyle().equals(EmoticonData.style1Blue)) {
            	textView.setBackgroundResource(R.drawable.button_1blue_child);   //子项背景
            	textView.setTextColor(resolveColor(R.color.style_1blue_text));   //子项字体颜色
 	        }
            if (getAppColorStyle().equals(EmoticonData.style2Red)) {
            	 textView.setBackgroundResource(R.drawable.button_2red_child);   //子项背景
                 textView.setTextColor(resolveColor(R.color.style_2red_text));   //子项字体颜色
 	        }
            if (getAppColorStyle().equals(EmoticonData.style3White)) {
            	textView.setBackgroundResource(R.drawable.button_3white_child);   //子项背景
                textView.setTextColor(resolveColor(R.color.black));   //子项字体颜色
 	        }
            if (getAppColorStyle().equals(EmoticonData.style4Black)) {
            	textView.setBackgroundResource(R.drawable.button_4black_child);   //子项背景
                textView.setTextColor(resolveColor(R.color.white));   //子项字体颜色
 	        }
            if (getAppColorStyle().equals(EmoticonData.style5Blue)) {
            	textView.setBackgroundResource(R.drawable.button_5blue_child);   //子项背景
                textView.setTextColor(resolveColor(R.color.black));   //子项字体颜色
 	        }
            if (getAppColorStyle().equals(EmoticonData.style6Red)) {
            	textView.setBackgroundResource(R.drawable.button_6red_child);   //子项背景
                textView.setTextColor(resolveColor(R.color.white));   //子项字体颜色
 	        }
            // Indents children 40 pixels against the groups' 10, and adds 12 pixels above and
            // below.
            textView.setPadding(40, 12, 0, 12);   //子项padding
            return textView;   
        }   

        public int getChildrenCount(int groupPosition)//获取当前组中子项的个数   
        {   
            // groupTitles and EmoticonData.bEmoticons must have the same number of groups, or
            // indexing fails.
            return childNames[groupPosition].length;
        }   

        public Object getGroup(int groupPosition)// 获取对应组的数据   
        {   
            return groupNames[groupPosition];   
        }   

        public int getGroupCount()// 获取组的个数   
        {   
            // There are 22 groups, because onCreate builds exactly 22 titles.
            return groupNames.length;   
        }   

        public long getGroupId(int groupPosition)//获取组的ID   
        {   
            return groupPosition;   
        }   

        public View getGroupView(int groupPosition, boolean isExpanded,   // 显示组视图   
                View convertView, ViewGroup parent)   
        {   
            TextView textView = createTextView();//创建TextView组件（对应组）   
            textView.setText(getGroup(groupPosition).toString());   
            // Uses the same six-way style mapping as child rows, but with the group drawables and
            // the "bb" colour variants.
            if (getAppColorStyle().equals(EmoticonData.style1Blue)) {
            	textView.setBackgroundResource(R.drawable.button_1blue);   //父项背景
                textView.setTextColor(resolveColor(R.color.style_1blue_textbb));   //父项字体颜色
 	        }
            if (getAppColorStyle().equals(EmoticonData.style2Red)) {
            	textView.setBackgroundResource(R.drawable.button_2red);   //父项背景
                textView.setTextColor(resolveColor(R.color.style_2red_textbb));   //父项字体颜色
 	        }
            if (getAppColorStyle().equals(EmoticonData.style3White)) {
            	textView.setBackgroundResource(R.drawable.button_3white);   //父项背景
                textView.setTextColor(resolveColor(R.color.blackbb));   //父项字体颜色
 	        }
            if (getAppColorStyle().equals(EmoticonData.style4Black)) {
            	 textView.setBackgroundResource(R.drawable.button_4black);   //父项背景
                 textView.setTextColor(resolveColor(R.color.whitebb));   //父项字体颜色
 	        }
            if (getAppColorStyle().equals(EmoticonData.style5Blue)) {
            	textView.setBackgroundResource(R.drawable.button_5blue);   //父项背景
                textView.setTextColor(resolveColor(R.color.blackbb));   //父项字体颜色
 	        }
            if (getAppColorStyle().equals(EmoticonData.style6Red)) {
            	textView.setBackgroundResource(R.drawable.button_6red);   //父项背景
                textView.setTextColor(resolveColor(R.color.whitebb));   //父项字体颜色
 	        }
            textView.setPadding(10, 12, 0, 12);//父项padding
            return textView;   
        }   

        public boolean hasStableIds() // ID是否稳定   
        {   
            // Group ids are positions and child ids are unique within their group, so ids stay
            // fixed while the static data is unchanged.
            return true;   
        }   

        public boolean isChildSelectable(int groupPosition, int childPosition) // 子项是否可选   
        {   
            return true;   
        }   
    }
    // 覆盖注册item的点击事件   
    @Override   
    public boolean onChildClick(ExpandableListView parent, View v,   
            int groupPosition, int childPosition, long id) { 
    	// Recorded before savePosition runs further down, so the saved position is this tap.
    	lastGroupPos = groupPosition; //当前组索引  
        lastChildPos = childPosition; //当前子项索引   
        String text = (String) adapter.getChild(groupPosition, childPosition).toString(); 
        //Inflate our UI from its XML layout description.   
    		LayoutInflater inflater = getLayoutInflater();   
    		// Inflates the shared toast layout, fills its text view with the emoticon, and shows
    		// it as a short custom toast.
    		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));   
    		TextView textt= (TextView) layout.findViewById(R.id.text);   
    		textt.setText(text);   
    		Toast toast = new Toast(getApplicationContext());   
            toast.setDuration(Toast.LENGTH_SHORT);   
            toast.setView(layout);   
            toast.show();  
            /** 点击复制完成后是否返回首页 */
			if (isReturnToHome()) {
				// finish() does not stop this method. savePosition and the clipboard write below
				// still run after the back handling.
				pressBack();
			}
            savePosition();
    		// Stores the system clipboard service in MainTabActivity's static field and then
    		// writes the plain text into it.
    		MainTabActivity.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
    		MainTabActivity.clipboardManager.setText(text);
            return super.onChildClick(parent, v, groupPosition, childPosition, id);   
    }   

    
    @Override   
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {   
        super.onCreateContextMenu(menu, v, menuInfo); 
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;   
    	// Only child rows get the action items with ids 3 to 6. Group rows get just the
    	// collapse-all or expand-all item added below.
    	if(ExpandableListView.getPackedPositionType(info.packedPosition)==ExpandableListView.PACKED_POSITION_TYPE_CHILD){
       menu.add(0, 3, 0, getString(R.string.s1_copy)); 
       menu.add(0, 4, 0, getString(R.string.s2_send)); 
       menu.add(0, 5, 0, getString(R.string.s13_stowtofavorite));  
       menu.add(0, 6, 0, getString(R.string.s5_share));  
    	}
    	// 有展开的组则显示全部收缩，否则显示全部展开
    	boolean isAllExpansion=false;
    	int groupCount = getExpandableListView().getCount();
    	// Stops at the first expanded group. One expanded group is enough to offer collapse-all
    	// (id 1); otherwise expand-all (id 2) is offered.
    	for(int i =0; i < groupCount; i++){
	       	if (getExpandableListView().isGroupExpanded(i)){
	       		isAllExpansion=true;
	       		break;
	       	}
    	}
    	if(isAllExpansion)
	           menu.add(0, 1, 0, getString(R.string.s6_collapseall));  
	       else
	           menu.add(0, 2, 0, getString(R.string.s7_expandall));   
    	
    }
    
    @Override  
    public boolean onContextItemSelected(MenuItem item) { 
       
    	int groupCount = getExpandableListView().getCount();
       // Ids 1 and 2 act on every group in turn. The method then still falls through to read the
       // menu info below.
       if(item.getItemId()==1){ //全部收缩
    	   for(int i =0; i < groupCount; i++){
    		   getExpandableListView().collapseGroup(i);
    	   }
       }else if(item.getItemId()==2){//全部扩展
    	   for(int i =0; i < groupCount; i++){
    		   getExpandableListView().expandGroup(i);
    	   }
       }
        // For a group row, getPackedPositionChild gives -1. The ids that use the position (3 to 6)
        // exist only on child rows, though, so savePosition always sees a real child index.
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();   
        // targetView is the TextView built by the adapter, so its text is the emoticon itself (or
        // the group title on a group row).
        String text = ((TextView) info.targetView).getText().toString();  
        int groupPos = 0, childPos = 0;   
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);   

         groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);   
         childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);   
         lastGroupPos = groupPos; //当前组索引  
         lastChildPos = childPos; //当前子项索引  
    	 // Copy does the same work as a tap, but the clipboard is written before the toast and the
    	 // back handling.
    	 if(item.getItemId()==3){ //点击菜单的复制   
    		 MainTabActivity.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
    		 MainTabActivity.clipboardManager.setText(text);
    		 //Inflate our UI from its XML layout description.   
             LayoutInflater inflater = getLayoutInflater();   
             View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));   
             TextView textt= (TextView) layout.findViewById(R.id.text);   
             textt.setText(text);   
             Toast toast = new Toast(getApplicationContext());   
             toast.setDuration(Toast.LENGTH_SHORT);   
             toast.setView(layout);   
             toast.show(); 
             /** 点击复制完成后是否返回首页 */
 			if (isReturnToHome()) {
 				pressBack();
 			}
 			savePosition();
         }  
         if(item.getItemId()==4){ //点击菜单的发送   
     		shareText(text);  
          }
         if(item.getItemId()==5){ //点击菜单的收藏到喜欢   
     		// Favorites are stored as keys holding the UTF-8 URL-encoded emoticon, each with the
     		// value "default". Adding the same emoticon twice rewrites the same key instead of
     		// creating a duplicate.
     		SharedPreferences.Editor editor = getSharedPreferences(EmoticonData.favoritesPrefsName, 0).edit();
 			 
			try {
				editor.putString(URLEncoder.encode(text,"UTF-8"), "default");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 support is required on every Java platform, so this branch is not expected
				// to run.
				e.printStackTrace();
			}
			editor.commit();
			//Inflate our UI from its XML layout description.   
            LayoutInflater inflater = getLayoutInflater();   
            View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));   
            TextView textt= (TextView) layout.findViewById(R.id.text);   
            // The toast shows the emoticon followed by a space and the s14_stowsuccess text.
            textt.setText(text+" "+getString(R.string.s14_stowsuccess));   
            Toast toast = new Toast(getApplicationContext());   
            toast.setDuration(Toast.LENGTH_SHORT);   
            toast.setView(layout);   
            toast.show();
          }
         if(item.getItemId()==6){ //点击菜单的分享应用   
        	 shareApp();
          }
    	// Returning true marks the selection as handled for every item id, including the collapse
    	// and expand items.
    	return true; 
   } 
	/*--------------界面初始化-------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b);
		// There are exactly 22 titles, b_group0 through b_group21. They must be in place before
		// the adapter is created below.
		groupTitles = new String[]{getString(R.string.b_group0),getString(R.string.b_group1),getString(R.string.b_group2),getString(R.string.b_group3),getString(R.string.b_group4),getString(R.string.b_group5),
				getString(R.string.b_group6),getString(R.string.b_group7),getString(R.string.b_group8),getString(R.string.b_group9),getString(R.string.b_group10),getString(R.string.b_group11),
				getString(R.string.b_group12),getString(R.string.b_group13),getString(R.string.b_group14),getString(R.string.b_group15),getString(R.string.b_group16),getString(R.string.b_group17),
				getString(R.string.b_group18),getString(R.string.b_group19),getString(R.string.b_group20),getString(R.string.b_group21)};
		
		// The page background and the bordered area follow the same six style constants as the
		// rows. An unmatched style leaves the layout's own backgrounds.
		LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.b_l);
		RelativeLayout myRelativeLayout = (RelativeLayout) findViewById(R.id.brl3);
		 if (getAppColorStyle().equals(EmoticonData.style1Blue)) {
			 myLinearLayout.setBackgroundResource(R.color.style_1blue);
			 myRelativeLayout.setBackgroundResource(R.drawable.biankuang1);
	        }
		 if (getAppColorStyle().equals(EmoticonData.style2Red)) {
			 myLinearLayout.setBackgroundResource(R.color.style_2red);
			 myRelativeLayout.setBackgroundResource(R.drawable.biankuang2);
	        }
		 if (getAppColorStyle().equals(EmoticonData.style3White)) {
			 myLinearLayout.setBackgroundResource(R.color.style_3white);
			 myRelativeLayout.setBackgroundResource(R.drawable.biankuang3);
	        }
		 if (getAppColorStyle().equals(EmoticonData.style4Black)) {
			 myLinearLayout.setBackgroundResource(R.color.style_4black);
			 myRelativeLayout.setBackgroundResource(R.drawable.biankuang4);
	        }
		 if (getAppColorStyle().equals(EmoticonData.style5Blue)) {
			 myLinearLayout.setBackgroundResource(R.color.style_5blue);
			 myRelativeLayout.setBackgroundResource(R.drawable.biankuang5);
	        }
		 if (getAppColorStyle().equals(EmoticonData.style6Red)) {
			 myLinearLayout.setBackgroundResource(R.color.style_6red);
			 myRelativeLayout.setBackgroundResource(R.drawable.biankuang6);
	        }
        adapter = new EmoticonAdapter();//实例化其定于的一个实现了BaseExpandableListAdapter的adapter   
        setListAdapter(adapter);        //给视图实现适配   
        // Without this registration a long press would not reach onCreateContextMenu.
        registerForContextMenu(getExpandableListView());   
      //从记忆中获取组和孩子索引值，如果都是零则不展开
        restorePosition();
        // Position (0,0) is treated as "nothing saved", so the first child of the first group is
        // never restored.
        if(!(savedGroupPos==0&&savedChildPos==0)){
        //展开到相应的组和孩子位置
        getExpandableListView().expandGroup(savedGroupPos);
        //设置选择的列表项，为了让显示直接显示当前的选择
       getExpandableListView().setSelectedChild(savedGroupPos, savedChildPos, true);
        }
    }

	
	@Override
    public void onResume()
    {
        super.onResume();
    }  
	@Override
    public void onPause()
    {
        super.onPause();
    }  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent events) { // 按返回键时退出
		// Only the back key is handled. For example, with the flag "0" and a start count of 200,
		// 200 % 100 is 0 and the dialog shows; a count of 150 finishes at once. false is returned
		// for every key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (getAssessFlag().equals("0")&&getStartCount()%100==0) { // 判断是否需要评价 加评价
				showRatingDialog();
			} else {
				finish();
			}
		break;
		}
		return false;
	}

}
