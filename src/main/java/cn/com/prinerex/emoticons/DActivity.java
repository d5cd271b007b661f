/*
 * Shows one category of emoticons as an expandable list of groups and rows, built by the inner
 * adapter from EmoticonData.dSymbolGroups and EmoticonData.dSymbols and tinted by the stored color
 * style. Tapping a row, or choosing copy from its long-press menu, puts the text on the clipboard
 * through the ClipboardManager held in MainTabActivity and shows a custom toast. It also records
 * the tapped group and child in the "exitActivityPosValues" preferences, so onCreate can reopen
 * the list at that row. The long-press menu can also send the text, save it to the favorites
 * preferences, share the app's store link, and expand or collapse every group. Back presses, real
 * or simulated after a copy, go through onKeyDown, which either finishes the screen or first shows
 * a rating dialog while the "assess" flag is unset.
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
import android.view.ContextMenu.ContextMenuInfo;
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
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 主体Activity
 */
public class DActivity extends ExpandableListActivity {

    /**
     * Built in onCreate and read by onChildClick to look up the tapped row's text, so it must be
     * set before any click can arrive.
     */
    private ExpandableListAdapter adapter;
    /**
     * Group and child of the last tapped or long-pressed row; saveExitPosition stores these
     * fields, so both click handlers assign them before calling it.
     */
    private int selectedGroup;
    private int selectedChild;
    /**
     * Filled by loadExitPosition from the same preferences file that saveExitPosition writes;
     * onCreate uses the two positions to reopen the list.
     */
    private int exitValue;
    private int exitGroupPos;
    private int exitChildPos;

    // 使用系统Intent分享文字
    private void shareText(String shareText) {
        // Any Exception from building or launching the chooser is swallowed, so if nothing can
        // take the share the call simply does nothing visible.
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(i, getString(R.string.s2_send)));
        } catch (Exception e) {
        }
    }

    // 使用系统Intent分享App链接
    private void shareApp() {
        // Builds the public Google Play web URL for this installed package, so the shared text is
        // a plain https link rather than a market: URI.
        String shareText = "https://play.google.com/store/apps/details?id=" + DActivity.this.getPackageName();
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(i, getString(R.string.s5_share)));
        } catch (Exception e) {
        }
    }

    // 取配置：皮肤风格
    public String getColorStyle() {
        // Reads the default preferences on every call, so a style changed on the settings screen
        // is seen by the next lookup; if none is stored, EmoticonData.defaultStyle is returned.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String colorStyle = prefs.getString("setAppColorStyle", EmoticonData.defaultStyle);
        return colorStyle;
    }

    // 取配置：复制表情后是否离开原界面
    public boolean shouldReturnHomeAfterCopy() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns the negation of the stored flag: true when "isToHomeAfterCopy" is false or has
        // never been stored, and false only once it is stored as true. Both copy paths go back
        // exactly when this returns true.
        return !prefs.getBoolean("isToHomeAfterCopy", false);
    }

	/*
     * 模拟上一页
	 */

    public void simulateBackPress() {
        // Routes through onKeyDown rather than the framework's back handling, so the rating check
        // there also applies after a copy; the null event is harmless because onKeyDown never
        // reads it.
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    public void loadExitPosition() {
        // File name and keys must match those written by saveExitPosition; each missing key reads
        // as 0.
        SharedPreferences positions = this.getSharedPreferences("exitActivityPosValues", MODE_PRIVATE);
        exitValue = positions.getInt("exitActivityValue", 0);
        exitGroupPos = positions.getInt("exitDGroupPosValue", 0);
        exitChildPos = positions.getInt("exitDChildPosValue", 0);
    }

    public void saveExitPosition() {
        SharedPreferences positions = this.getSharedPreferences("exitActivityPosValues", MODE_PRIVATE);
        SharedPreferences.Editor editor = positions.edit();
        // Positions come from the fields set by the last click, not from the list's current
        // selection, and the exitActivityValue key always gets the constant 4 from this screen.
        int groupPos = selectedGroup, childPos = selectedChild, exitFrom = 4;
        editor.putInt("exitActivityValue", exitFrom);
        editor.putInt("exitDGroupPosValue", groupPos);
        editor.putInt("exitDChildPosValue", childPos);
        // commit writes synchronously, so the position is stored before the screen can finish.
        editor.commit();
    }

    public int getStartTime() {
        int startTime;
        SharedPreferences setST = this.getSharedPreferences("startTime", MODE_PRIVATE);
        // A missing value reads as 0, and 0 % 100 is 0, so with no stored count the rating check
        // in onKeyDown passes.
        startTime = setST.getInt("startTimeValue", 0);
        return startTime;
    }

    public String getAssessFlag() {
        String assessedFlag;
        SharedPreferences setAss = this.getSharedPreferences("assess", MODE_PRIVATE);
        // The flag is the string "0" until setAssessed writes "1"; onKeyDown compares against "0",
        // so any other stored value also stops the dialog.
        assessedFlag = setAss.getString("assessFlag", "0");
        return assessedFlag;
    }

    public void setAssessed() {
        SharedPreferences setAss = this.getSharedPreferences("assess", MODE_PRIVATE);
        SharedPreferences.Editor editor = setAss.edit();
        // Once "1" is stored, getAssessFlag no longer returns "0", and onKeyDown stops offering
        // the rating dialog.
        editor.putString("assessFlag", "1");
        editor.commit();
    }

    public void showRatingDialog() {
        // Both buttons close the screen, but only the positive one marks the app as rated, so
        // after the negative button the dialog can return on a later back press that meets the
        // same condition.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_pj))
                .setIcon(R.drawable.menu_list_star)
                .setMessage(getString(R.string.dialog_message_pj))
                .setPositiveButton(getString(R.string.dialog_positive_go),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If no app handles the market: URI, the exception is ignored and
                                // the flag is still set and the screen still finishes.
                                String str = "market://details?id=" + getPackageName();
                                Intent marketIntent = new Intent();
                                marketIntent.setData(Uri.parse(str));
                                marketIntent.setAction(Intent.ACTION_VIEW);
                                try {
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                }
                                setAssessed();
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.dialog_negative_next),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
    }

	/*
     * 单击一个表情符号，此时复制到剪切板，同时弹出提示信息 回调
	 */

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        // Stored first so that saveExitPosition, called further down, records this row.
        selectedGroup = groupPosition;
        selectedChild = childPosition;
        // The adapter returns the string from EmoticonData.dSymbols at these indices, so copyText
        // is exactly the row's text.
        final String copyText = adapter.getChild(selectedGroup, selectedChild)
                .toString();

        // 加载自定义Toast的布局文件
        LayoutInflater inflater = getLayoutInflater();
        // The custom layout replaces the default toast view, so the message shown is the copied
        // emoticon itself.
        View toastLayout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) toastLayout.findViewById(R.id.text);
        text.setText(copyText);
        Toast toast = new Toast(getApplicationContext());
        // toast可显示的时长
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
        // When this is true, onKeyDown either finishes the activity or opens the rating dialog;
        // finish only schedules the close, so the save and clipboard copy below still run in this
        // call.
        if (shouldReturnHomeAfterCopy()) {
            simulateBackPress();
        }
        saveExitPosition();
        // The system clipboard service is cached in MainTabActivity's static field before setText;
        // this android.text ClipboardManager takes plain text.
        MainTabActivity.clipboardManager = (ClipboardManager) this
                .getSystemService(CLIPBOARD_SERVICE);
        MainTabActivity.clipboardManager.setText(copyText);

        return super.onChildClick(parent, v, groupPosition, childPosition, id);
    }

	/*
     * Context菜单项单击事件的处理方法
	 */

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ids 1 and 2 are the collapse-all and expand-all entries from onCreateContextMenu; they
        // then fall through to the code below, which only updates the selection fields for them.
        int groupCount = this.getExpandableListView().getCount();
        if (item.getItemId() == 1) {
            for (int i = 0; i < groupCount; i++) {
                this.getExpandableListView().collapseGroup(i);
            }
        } else if (item.getItemId() == 2) {
            for (int i = 0; i < groupCount; i++) {
                this.getExpandableListView().expandGroup(i);
            }
        }
        // The target view is a TextView whether a header or an emoticon was long-pressed, because
        // getGroupView and getChildView both return one, so this cast holds for every row.
        ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item
                .getMenuInfo();
        String copyText = ((TextView) info.targetView).getText().toString();
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        // Unpacked from the flat position; on a group header the child part is -1.
        selectedGroup = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        selectedChild = ExpandableListView.getPackedPositionChild(info.packedPosition);
        // Copy mirrors onChildClick, but takes the text from the row view rather than the adapter
        // and sets the clipboard before showing the toast.
        if (item.getItemId() == 3) {
            MainTabActivity.clipboardManager = (ClipboardManager) this
                    .getSystemService(CLIPBOARD_SERVICE);
            MainTabActivity.clipboardManager.setText(copyText);
			/*
			 * 获取复制到剪切板的文字，同时显示Toast提示消息
			 */
            LayoutInflater inflater = getLayoutInflater();
            View toastLayout = inflater.inflate(R.layout.toast_layout,
                    (ViewGroup) findViewById(R.id.toast_layout_root));
            TextView text = (TextView) toastLayout.findViewById(R.id.text);
            text.setText(copyText);
            Toast toast = new Toast(getApplicationContext());
            // toast可显示的时长
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastLayout);
            toast.show();

            // Same order as onChildClick: a possible back press first, then the exit position is
            // saved from the fields just unpacked.
            if (shouldReturnHomeAfterCopy()) {
                simulateBackPress();
            }

            saveExitPosition();
        }
        if (item.getItemId() == 4) {
            shareText(copyText);
        }
        if (item.getItemId() == 5) {
            // Favorites use their own preferences file, keyed by the URL-encoded text with the
            // placeholder value "default", so saving the same emoticon twice leaves one entry; a
            // space, for example, is stored as +.
            SharedPreferences setGI = this.getSharedPreferences(EmoticonData.favoritesPrefsName, MODE_PRIVATE);
            SharedPreferences.Editor editor = setGI.edit();
            try {
                editor.putString(URLEncoder.encode(copyText, "UTF-8"), "default");
            } catch (UnsupportedEncodingException e) {
                // Every Java runtime must support UTF-8, so this branch is not expected to run; if
                // it did, commit would still run without the new entry.
                e.printStackTrace();
            }
            editor.commit();
			/*
			 * 显示Toast提示消息
			 */
            LayoutInflater inflater = getLayoutInflater();
            View toastLayout = inflater.inflate(R.layout.toast_layout,
                    (ViewGroup) findViewById(R.id.toast_layout_root));
            TextView text = (TextView) toastLayout.findViewById(R.id.text);
            // Appends the localized success message after the saved emoticon.
            text.setText(copyText + " " + getString(R.string.s14_stowsuccess));
            Toast toast = new Toast(getApplicationContext());
            // toast可显示的时长
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastLayout);
            toast.show();
        }
        if (item.getItemId() == 6) {
            // Shares the app's store link, not the selected emoticon.
            shareApp();
        }
        // Every item is reported as handled, including ids this method does not act on.
        return true;
    }


    /**
     * Activity创建时的回调函数
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain d_l and drl3; if the stored style matches none of the six
        // constants, both keep the backgrounds from the layout file.
        setContentView(R.layout.d);
        LinearLayout lll = (LinearLayout) findViewById(R.id.d_l);
        RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.drl3);
        // getColorStyle rereads preferences for each of these six checks.
        if (getColorStyle().equals(EmoticonData.style1Blue)) {
            lll.setBackgroundResource(R.color.style_1blue);
            rl3.setBackgroundResource(R.drawable.biankuang1);
        }
        if (getColorStyle().equals(EmoticonData.style2Red)) {
            lll.setBackgroundResource(R.color.style_2red);
            rl3.setBackgroundResource(R.drawable.biankuang2);
        }
        if (getColorStyle().equals(EmoticonData.style3White)) {
            lll.setBackgroundResource(R.color.style_3white);
            rl3.setBackgroundResource(R.drawable.biankuang3);
        }
        if (getColorStyle().equals(EmoticonData.style4Black)) {
            lll.setBackgroundResource(R.color.style_4black);
            rl3.setBackgroundResource(R.drawable.biankuang4);
        }
        if (getColorStyle().equals(EmoticonData.style5Blue)) {
            lll.setBackgroundResource(R.color.style_5blue);
            rl3.setBackgroundResource(R.drawable.biankuang5);
        }
        if (getColorStyle().equals(EmoticonData.style6Red)) {
            lll.setBackgroundResource(R.color.style_6red);
            rl3.setBackgroundResource(R.drawable.biankuang6);
        }
        // The adapter is set before the saved position is restored, since expandGroup and
        // setSelectedChild need the groups to exist.
        adapter = new EmoticonListAdapter();
        setListAdapter(adapter);
        this.registerForContextMenu(getExpandableListView());


        loadExitPosition();
        // A saved group 0 child 0 is indistinguishable from nothing saved and leaves the list as
        // first shown; a saved group 2 child 5 expands group 2 and selects its sixth row.
        if (exitGroupPos != 0 || exitChildPos != 0) {
            getExpandableListView().expandGroup(exitGroupPos);
            getExpandableListView().setSelectedChild(exitGroupPos, exitChildPos, true);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenuInfo menuInfo) {
        // Ids 1 to 6 added here are the ones onContextItemSelected switches on.
        super.onCreateContextMenu(menu, v, menuInfo);
        ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuInfo;
        // The copy, send, favourite and share items only appear on emoticon rows, not on group
        // headers.
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            menu.add(0, 3, 0, getString(R.string.s1_copy));
            menu.add(0, 4, 0, getString(R.string.s2_send));
            menu.add(0, 5, 0, getString(R.string.s13_stowtofavorite));
            menu.add(0, 6, 0, getString(R.string.s5_share));
        }
        // Exactly one of collapse-all or expand-all is offered: collapse if any group is open,
        // found by stopping at the first expanded one, otherwise expand.
        int groupCount = this.getExpandableListView().getCount();
        boolean haveExpandGroup = false;
        for (int i = 0; i < groupCount; i++) {
            if (this.getExpandableListView().isGroupExpanded(i)) {
                haveExpandGroup = true;
                break;
            }
        }
        if (haveExpandGroup) {
            menu.add(0, 1, 0, getString(R.string.s6_collapseall));
        } else {
            menu.add(0, 2, 0, getString(R.string.s7_expandall));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on, and false is returned for every key. With the flag still
        // "0", a stored count of 200 shows the dialog, while 250 just finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getAssessFlag().equals("0") && getStartTime() % 100 == 0) {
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

    /**
     * 表情列表适配器
     */
    public class EmoticonListAdapter extends BaseExpandableListAdapter {

        /**
         * childNames[g] holds the rows of groupNames[g], so childNames needs an entry for every
         * group index or getChildrenCount throws.
         */
        public String[] groupNames;
        public String[][] childNames;

        public EmoticonListAdapter() {
            groupNames = EmoticonData.dSymbolGroups;
            childNames = EmoticonData.dSymbols;
        }

        // 获取颜色信息
        public int resolveColor(int color) {
            // Turns a color resource id into its color value through the activity's resources.
            return getResources().getColor(color);
        }

        // 创建列表项的TextView
        public TextView createLabelView() {
            // Each row gets a fresh full-width TextView with 20 sp text; getChildView and
            // getGroupView later replace this 36-pixel left padding with their own.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(DActivity.this);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setTextSize(20);
            textView.setPadding(36, 0, 0, 0);
            return textView;
        }

        // 获取指定分组的某项的Text含义
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Positions outside the arrays throw ArrayIndexOutOfBoundsException; the list asks
            // only within the counts this adapter reports.
            return childNames[groupPosition][childPosition];
        }

        // 获取指定分组的某项的ID
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids equal the child index, so they repeat across groups; group ids likewise
            // equal the group index.
            return childPosition;
        }

        // 获取displayed选项的TextView
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // convertView is not reused, so a new view is built for every row shown; with no
            // matching style the row keeps the default background and text color.
            TextView textView = createLabelView();
            textView.setText(getChild(groupPosition, childPosition).toString());
            if (getColorStyle().equals(EmoticonData.style1Blue)) {
                textView.setBackgroundResource(R.drawable.button_1blue_child);
                textView.setTextColor(resolveColor(R.color.style_1blue_text));
            }
            if (getColorStyle().equals(EmoticonData.style2Red)) {
                textView.setBackgroundResource(R.drawable.button_2red_child);
                textView.setTextColor(resolveColor(R.color.style_2red_text));
            }
            if (getColorStyle().equals(EmoticonData.style3White)) {
                textView.setBackgroundResource(R.drawable.button_3white_child);
                textView.setTextColor(resolveColor(R.color.black));
            }
            if (getColorStyle().equals(EmoticonData.style4Black)) {
                textView.setBackgroundResource(R.drawable.button_4black_child);
                textView.setTextColor(resolveColor(R.color.white));
            }
            if (getColorStyle().equals(EmoticonData.style5Blue)) {
                textView.setBackgroundResource(R.drawable.button_5blue_child);
                textView.setTextColor(resolveColor(R.color.black));
            }
            if (getColorStyle().equals(EmoticonData.style6Red)) {
                textView.setBackgroundResource(R.drawable.button_6red_child);
                textView.setTextColor(resolveColor(R.color.white));
            }
            // Replaces the createLabelView padding with 40 pixels on the left and 12 above and
            // below for emoticon rows.
            textView.setPadding(40, 12, 0, 12);
            return textView;
        }

        // 获取指定分组下子选项的总数目
        @Override
        public int getChildrenCount(int groupPosition) {
            return childNames[groupPosition].length;
        }

        // 获取指定分组的名称
        @Override
        public Object getGroup(int groupPosition) {
            return groupNames[groupPosition];
        }

        // 获取分组的总数
        @Override
        public int getGroupCount() {
            // The group count comes only from groupNames, so it decides how many entries of
            // childNames are ever read.
            return groupNames.length;
        }

        // 返回分组的ID
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        // 获取displayed选项的TextView
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Headers use the plain button drawables and the colors ending in bb, while rows use
            // the _child drawables and plain text colors.
            TextView textView = createLabelView();
            textView.setText(getGroup(groupPosition).toString());


            if (getColorStyle().equals(EmoticonData.style1Blue)) {
                textView.setBackgroundResource(R.drawable.button_1blue);
                textView.setTextColor(resolveColor(R.color.style_1blue_textbb));
            }
            if (getColorStyle().equals(EmoticonData.style2Red)) {
                textView.setBackgroundResource(R.drawable.button_2red);
                textView.setTextColor(resolveColor(R.color.style_2red_textbb));
            }
            if (getColorStyle().equals(EmoticonData.style3White)) {
                textView.setBackgroundResource(R.drawable.button_3white);
                textView.setTextColor(resolveColor(R.color.blackbb));
            }
            if (getColorStyle().equals(EmoticonData.style4Black)) {
                textView.setBackgroundResource(R.drawable.button_4black);
                textView.setTextColor(resolveColor(R.color.whitebb));
            }
            if (getColorStyle().equals(EmoticonData.style5Blue)) {
                textView.setBackgroundResource(R.drawable.button_5blue);
                textView.setTextColor(resolveColor(R.color.blackbb));
            }
            if (getColorStyle().equals(EmoticonData.style6Red)) {
                textView.setBackgroundResource(R.drawable.button_6red);
                textView.setTextColor(resolveColor(R.color.whitebb));
            }
            // Headers get 10 pixels of left padding against 40 for rows, so emoticons sit indented
            // under their group.
            textView.setPadding(10, 12, 0, 12);
            return textView;
        }

        // 分组和子选项是否持有稳定的ID，就是说底层数据的改变不会影响到它们
        @Override
        public boolean hasStableIds() {
            return true;
        }

        // 子选项是否可单选
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets onChildClick fire for every emoticon row.
            return true;
        }

    }
}
