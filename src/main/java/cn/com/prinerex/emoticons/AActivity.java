/*
 * Shows emoticon groups in an expandable list, copies a tapped entry to the clipboard, and offers
 * long-press menus that share text, remove saved entries or clear a saved group. onCreate fills
 * the static group names, applies the color style read from default preferences, builds the
 * adapter and re-expands the last saved position. Copying a child writes its group and child index
 * to the exitActivityPosValues preferences, which the next onCreate reads back. The BACK key
 * either finishes the activity or shows a rating dialog, depending on the assess flag and start
 * count.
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
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Two-level list of emoticons. Groups 0 and 1 are read from SharedPreferences, and every other
 * group comes from the static EmoticonData.aEmoticons.
 */
public class AActivity extends ExpandableListActivity {
    /**
     * Filled in onCreate and read by each new EmoticonAdapter when it is constructed, so it must
     * be assigned before reloadAdapter runs.
     */
    private static String[] groupNames;
    /**
     * groupPos and childPos hold the last child touched by a tap or context-menu action;
     * saveExitPosition persists them and the remove and clear actions re-expand groupPos.
     */
    private int childPos;
    private ExpandableListView.ExpandableListContextMenuInfo contextMenuInfo;
    private int exitChildPos;
    private int exitGroupPos;
    private int exitValue;
    private int groupPos;
    /**
     * Replaced by reloadAdapter whenever the saved lists change, and read by onChildClick to get
     * the tapped text.
     */
    private ExpandableListAdapter listAdapter;

    public class EmoticonAdapter extends BaseExpandableListAdapter {
        private String[][] childItems;
        /**
         * Field initializers run at construction, so the adapter takes whatever group names and
         * emoticon rows exist at that moment.
         */
        private String[] groups = AActivity.groupNames;
        private String[][] savedItems = EmoticonData.aEmoticons;

        public EmoticonAdapter() {
            // childItems is the same array object as savedItems, with rows 0 and 1 refreshed from
            // preferences.
            this.childItems = loadChildData();
        }

        public int resolveColor(int i) {
            return AActivity.this.getResources().getColor(i);
        }

        public boolean hasStableIds() {
            return true;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return this.childItems[groupPosition][childPosition];
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * A new TextView is built on every call and convertView is never reused; if the stored
         * style matches none of the six styles, the view keeps its default background and text
         * color.
         */
        public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
            TextView textView = createTextView();
            textView.setText(getChild(groupPosition, childPosition).toString());
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style1Blue)) {
                textView.setBackgroundResource(R.drawable.button_1blue_child);
                textView.setTextColor(resolveColor(R.color.style_1blue_text));
            }
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style2Red)) {
                textView.setBackgroundResource(R.drawable.button_2red_child);
                textView.setTextColor(resolveColor(R.color.style_2red_text));
            }
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style3White)) {
                textView.setBackgroundResource(R.drawable.button_3white_child);
                textView.setTextColor(resolveColor(R.color.black));
            }
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style4Black)) {
                textView.setBackgroundResource(R.drawable.button_4black_child);
                textView.setTextColor(resolveColor(R.color.white));
            }
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style5Blue)) {
                textView.setBackgroundResource(R.drawable.button_5blue_child);
                textView.setTextColor(resolveColor(R.color.black));
            }
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style6Red)) {
                textView.setBackgroundResource(R.drawable.button_6red_child);
                textView.setTextColor(resolveColor(R.color.white));
            }
            // This replaces the padding set in createTextView, indenting children 40 pixels versus
            // 10 for group headers.
            textView.setPadding(40, 12, 0, 12);
            return textView;
        }

        public int getChildrenCount(int groupPosition) {
            // Every group index from 0 to groupNames.length - 1 needs a row in the shared array,
            // or this lookup throws.
            return this.childItems[groupPosition].length;
        }

        public Object getGroup(int groupPosition) {
            return this.groups[groupPosition];
        }

        public int getGroupCount() {
            // Ten names are set in onCreate, so the list shows ten groups.
            return this.groups.length;
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public View getGroupView(int groupPosition, boolean arg2, View convertView, ViewGroup arg4) {
            TextView textView = createTextView();
            textView.setText(getGroup(groupPosition).toString());
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style1Blue)) {
                textView.setBackgroundResource(R.drawable.button_1blue);
                textView.setTextColor(resolveColor(R.color.style_1blue_textbb));
            }
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style2Red)) {
                textView.setBackgroundResource(R.drawable.button_2red);
                textView.setTextColor(resolveColor(R.color.style_2red_textbb));
            }
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style3White)) {
                textView.setBackgroundResource(R.drawable.button_3white);
                textView.setTextColor(resolveColor(R.color.blackbb));
            }
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style4Black)) {
                textView.setBackgroundResource(R.drawable.button_4black);
                textView.setTextColor(resolveColor(R.color.whitebb));
            }
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style5Blue)) {
                textView.setBackgroundResource(R.drawable.button_5blue);
                textView.setTextColor(resolveColor(R.color.blackbb));
            }
            if (AActivity.this.getAppColorStyle().equals(EmoticonData.style6Red)) {
                textView.setBackgroundResource(R.drawable.button_6red);
                textView.setTextColor(resolveColor(R.color.whitebb));
            }
            // Header padding is smaller than the child padding, so children appear indented under
            // their group.
            textView.setPadding(10, 12, 0, 12);
            return textView;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public TextView createTextView() {
            TextView textView = new TextView(AActivity.this);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setTextSize(20.0f);
            textView.setPadding(36, 0, 0, 0);
            return textView;
        }

        /**
         * Keys are stored URL-encoded and decoded here for display, e.g. a stored key "a+b" reads
         * back as "a b"; a key that throws UnsupportedEncodingException is skipped. Mode 0 opens
         * the preference file privately, and the keys come out in the iteration order of the map
         * from getAll().
         */
        public String[] loadFavoriteKeys(String prefixKey) {
            String decodeKey;
            Iterator keyIterator = AActivity.this.getSharedPreferences(prefixKey, 0).getAll().keySet().iterator();
            List<String> favorites = new ArrayList();
            while (keyIterator.hasNext()) {
                try {
                    decodeKey = URLDecoder.decode((String) keyIterator.next(), "UTF-8");
                    favorites.add(decodeKey);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return listToArray(favorites);
        }

        public String[] listToArray(List l) {
            // Passing a presized array lets toArray fill it in place; an empty preference file
            // yields a zero-length row, so that group shows no children.
            String[] arrays = (String[]) l.toArray(new String[l.size()]);
            return arrays;
        }

        public String[][] loadChildData() {
            // This writes into the static EmoticonData.aEmoticons, so every adapter built later
            // sees these rows until the next reload replaces them.
            this.savedItems[0] = loadFavoriteKeys(EmoticonData.favoritesPrefsName);
            this.savedItems[1] = loadFavoriteKeys(EmoticonData.designsPrefsName);
            return this.savedItems;
        }
    }

    /**
     * Sends plain text through a chooser titled with the s2_send string; FLAG_ACTIVITY_NEW_TASK
     * starts the target in its own task.
     */
    private void shareText(String shareString) {
        Intent sendIntent = null;
        try {
            sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Any failure to start the chooser is silently ignored.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.s2_send)));
        } catch (Exception e) {
        }
    }

    /**
     * Shares a Play Store web link built from this app's package name, using the same chooser
     * pattern as shareText.
     */
    private void shareApp() {
        String appPkg = getPackageName();
        String marketURI ="https://play.google.com/store/apps/details?id=" + appPkg;
        Intent sendIntent = null;
        try {
            sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra(Intent.EXTRA_TEXT, marketURI);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.s5_share)));
        } catch (Exception e) {
        }
    }

    /**
     * A fresh adapter rereads both preference files, and setting it drops the list's expanded
     * state, so callers expand the affected group again afterwards.
     */
    public void reloadAdapter() {
        this.listAdapter = new EmoticonAdapter();
        setListAdapter(this.listAdapter);
    }

    public int getStartCount() {
        // Only read here; a missing value counts as 0.
        return getSharedPreferences("startTime", 0).getInt("startTimeValue", 0);
    }

    public String getAssessFlag() {
        // "0" means not yet rated and is also the default when the flag has never been written;
        // markAssessed stores "1".
        return getSharedPreferences("assess", 0).getString("assessFlag", "0");
    }

    public void markAssessed() {
        SharedPreferences.Editor assessValue = getSharedPreferences("assess", 0).edit();
        assessValue.putString("assessFlag", "1");
        assessValue.commit();
    }

    /**
     * The positive button opens the store page, ignores a missing handler, records the rating and
     * finishes. The negative button only finishes and leaves the flag at "0", so the dialog can
     * appear on a later BACK press.
     */
    public void showRatingDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title_pj)).setIcon(R.drawable.menu_list_star).setMessage(getString(R.string.dialog_message_pj)).setPositiveButton(getString(R.string.dialog_positive_go), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String uri = "market://details?id=" + AActivity.this.getPackageName();
                Intent intent = new Intent();
                intent.setData(Uri.parse(uri));
                intent.setAction(Intent.ACTION_VIEW);
                try {
                    AActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                AActivity.this.markAssessed();
                AActivity.this.finish();
            }
        }).setNegativeButton(getString(R.string.dialog_negative_next), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AActivity.this.finish();
            }
        }).show();
    }

    public boolean shouldReturnHomeAfterCopy() {
        // Returns true when the isToHomeAfterCopy preference is false or absent, and false when it
        // is true.
        return !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isToHomeAfterCopy", false);
    }

    public void triggerBack() {
        // Routes through onKeyDown so that a copy gets the same finish-or-rate handling as a BACK
        // press; the null event is never read there.
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    /**
     * Missing keys read as 0; onCreate treats group 0, child 0 as nothing to restore.
     */
    public void restoreExitPosition() {
        SharedPreferences exitValues = getSharedPreferences("exitActivityPosValues", 0);
        this.exitValue = exitValues.getInt("exitActivityValue", 0);
        this.exitGroupPos = exitValues.getInt("exitAGroupPosValue", 0);
        this.exitChildPos = exitValues.getInt("exitAChildPosValue", 0);
    }

    public void saveExitPosition() {
        SharedPreferences.Editor position = getSharedPreferences("exitActivityPosValues", 0).edit();
        int gPos = this.groupPos;
        int cPos = this.childPos;
        // The flag is written as 1 on every save, next to the current groupPos and childPos.
        position.putInt("exitActivityValue", 1);
        position.putInt("exitAGroupPosValue", gPos);
        position.putInt("exitAChildPosValue", cPos);
        position.commit();
    }

    public String getAppColorStyle() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("setAppColorStyle", EmoticonData.defaultStyle);
    }

    /**
     * Opens the launcher home screen instead of finishing, which leaves this activity in its task.
     */
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The toast and clipboard write go through either way. finish() from triggerBack does not stop
     * this method, so the position save and the clipboard write still run after it.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        this.groupPos = groupPosition;
        this.childPos = childPosition;
        final String message = listAdapter.getChild(groupPosition, childPosition).toString();
        // The inflated custom layout shows the copied text inside the toast.
        View view = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        ((TextView) view.findViewById(R.id.text)).setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        if (shouldReturnHomeAfterCopy()) {
            triggerBack();
        }
        saveExitPosition();
        // The ClipboardManager is stored in MainTabActivity's static field before use, so other
        // code can reach the same instance.
        MainTabActivity.clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        MainTabActivity.clipboardManager.setText(message);
        return super.onChildClick(parent, v, groupPosition, childPosition, id);
    }

    public boolean onContextItemSelected(MenuItem item) {
        final String message;
        Toast toast;
        int i;
        // Items 1 and 2 collapse or expand every index below the list view's getCount(); the rest
        // of the method then still runs for them.
        int groupCount = getExpandableListView().getCount();
        if (item.getItemId() == 1) {
            for (i = 0; i < groupCount; i++) {
                getExpandableListView().collapseGroup(i);
            }
        } else if (item.getItemId() == 2) {
            for (i = 0; i < groupCount; i++) {
                getExpandableListView().expandGroup(i);
            }
        }
        // The long-pressed view is a TextView, so its text is the emoticon for a child or the
        // group name for a header; the packed position updates groupPos and childPos for every
        // item.
        this.contextMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
        message = ((TextView) this.contextMenuInfo.targetView).getText().toString();
        this.groupPos = ExpandableListView.getPackedPositionGroup(this.contextMenuInfo.packedPosition);
        this.childPos = ExpandableListView.getPackedPositionChild(this.contextMenuInfo.packedPosition);
        // Copy mirrors onChildClick: clipboard, toast, optional finish-or-rate, then save the
        // position.
        if (item.getItemId() == 3) {
            MainTabActivity.clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            MainTabActivity.clipboardManager.setText(message);
            View view = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
            ((TextView) view.findViewById(R.id.text)).setText(message);
            toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
            if (shouldReturnHomeAfterCopy()) {
                triggerBack();
            }
            saveExitPosition();
        }
        if (item.getItemId() == 4) {
            shareText(message);
        }
        if (item.getItemId() == 5) {
            // The preference key is the URL-encoded text, so the message is encoded the same way
            // as when it was stored; e.g. "a b" becomes key "a+b".
            SharedPreferences.Editor edit = getSharedPreferences(EmoticonData.favoritesPrefsName, 0).edit();
            try {
                edit.remove(URLEncoder.encode(message, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            edit.commit();
            // After the removal commits, the reload rebuilds the rows and the group the user was
            // in is reopened.
            reloadAdapter();
            getExpandableListView().expandGroup(this.groupPos);
            Toast.makeText(this, message + getString(R.string.s3_cancelstow), Toast.LENGTH_SHORT).show();
        }
        if (item.getItemId() == 6) {
            // Same pattern as item 5, applied to the designs preference file for group 1.
            SharedPreferences.Editor editor = getSharedPreferences(EmoticonData.designsPrefsName, 0).edit();
            try {
                editor.remove(URLEncoder.encode(message, "UTF-8"));
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            editor.commit();
            reloadAdapter();
            getExpandableListView().expandGroup(this.groupPos);
            Toast.makeText(this, message + " " + getString(R.string.s10_deleteddesign), Toast.LENGTH_SHORT).show();
        }
        if (item.getItemId() == 7) {
            SharedPreferences.Editor favoriteEditor = getSharedPreferences(EmoticonData.favoritesPrefsName, 0).edit();
            // clear() drops every saved favorite, and the reload then leaves group 0 with no
            // children.
            favoriteEditor.clear();
            favoriteEditor.commit();
            reloadAdapter();
            getExpandableListView().expandGroup(this.groupPos);
            Toast.makeText(this, getString(R.string.s11_clearedfavorite), Toast.LENGTH_SHORT).show();
        }
        if (item.getItemId() == 8) {
            // Clears every saved design, emptying group 1 after the reload.
            SharedPreferences.Editor designEditor = getSharedPreferences(EmoticonData.designsPrefsName, 0).edit();
            designEditor.clear();
            designEditor.commit();
            reloadAdapter();
            getExpandableListView().expandGroup(this.groupPos);
            Toast.makeText(this, getString(R.string.s12_cleareddesign), Toast.LENGTH_SHORT).show();
        }
        if (item.getItemId() == 9) {
            shareApp();
        }
        // Returns true for every item id, marking the selection as handled.
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        // Must run before reloadAdapter below, because the adapter copies groupNames when it is
        // built.
        groupNames = new String[]{getString(R.string.a_group0), getString(R.string.a_group1), getString(R.string.a_group2), getString(R.string.a_group3), getString(R.string.a_group4), getString(R.string.a_group5), getString(R.string.a_group6), getString(R.string.a_group7), getString(R.string.a_group8), getString(R.string.a_group9)};
        LinearLayout elv = (LinearLayout) findViewById(R.id.a_l);
        RelativeLayout borderLayout = (RelativeLayout) findViewById(R.id.arl3);
        // Each style sets the list background color and the border drawable; an unmatched style
        // leaves the layout's own backgrounds.
        if (getAppColorStyle().equals(EmoticonData.style1Blue)) {
            elv.setBackgroundResource(R.color.style_1blue);
            borderLayout.setBackgroundResource(R.drawable.biankuang1);
        }
        if (getAppColorStyle().equals(EmoticonData.style2Red)) {
            elv.setBackgroundResource(R.color.style_2red);
            borderLayout.setBackgroundResource(R.drawable.biankuang2);
        }
        if (getAppColorStyle().equals(EmoticonData.style3White)) {
            elv.setBackgroundResource(R.color.style_3white);
            borderLayout.setBackgroundResource(R.drawable.biankuang3);
        }
        if (getAppColorStyle().equals(EmoticonData.style4Black)) {
            elv.setBackgroundResource(R.color.style_4black);
            borderLayout.setBackgroundResource(R.drawable.biankuang4);
        }
        if (getAppColorStyle().equals(EmoticonData.style5Blue)) {
            elv.setBackgroundResource(R.color.style_5blue);
            borderLayout.setBackgroundResource(R.drawable.biankuang5);
        }
        if (getAppColorStyle().equals(EmoticonData.style6Red)) {
            elv.setBackgroundResource(R.color.style_6red);
            borderLayout.setBackgroundResource(R.drawable.biankuang6);
        }
        reloadAdapter();
        // Long-presses on list rows now open the menu built in onCreateContextMenu.
        registerForContextMenu(getExpandableListView());
        restoreExitPosition();
        // E.g. a saved group 3, child 5 expands group 3 and selects child 5; a saved 0, 0 leaves
        // the list collapsed at the top.
        if (this.exitGroupPos != 0 || this.exitChildPos != 0) {
            getExpandableListView().expandGroup(this.exitGroupPos);
            getExpandableListView().setSelectedChild(this.exitGroupPos, this.exitChildPos, true);
        }
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        boolean expand = false;
        // A child in group 0 gets copy, send, remove-favorite (5) and share-app (9); in group 1
        // the remove item is delete-design (6) instead; other groups get no remove item.
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            menu.add(0, 3, 0, getString(R.string.s1_copy));
            menu.add(0, 4, 0, getString(R.string.s2_send));
            if (group == 0) {
                menu.add(0, 5, 0, getString(R.string.s3_cancelstow));
            } else if (group == 1) {
                menu.add(0, 6, 0, getString(R.string.s4_deletedesign));
            }
            menu.add(0, 9, 0, getString(R.string.s5_share));
        }
        int groupCount = getExpandableListView().getCount();
        // The loop stops at the first expanded group, so one open group is enough to offer
        // collapse-all (1) instead of expand-all (2).
        for (int i = 0; i < groupCount; i++) {
            if (getExpandableListView().isGroupExpanded(i)) {
                expand = true;
                break;
            }
        }
        if (expand) {
            menu.add(0, 1, 0, getString(R.string.s6_collapseall));
        } else {
            menu.add(0, 2, 0, getString(R.string.s7_expandall));
        }
        // Group headers 0 and 1 also offer to clear the whole favorites (7) or designs (8) file.
        if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            if (group == 0) {
                menu.add(0, 7, 0, getString(R.string.s8_clearfavorite));
            } else if (group == 1) {
                menu.add(0, 8, 0, getString(R.string.s9_cleardesign));
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The rating dialog shows only when the flag is still "0" and the start count divides
            // by 100; e.g. a count of 0 or 200 shows it, while 150 just finishes.
            if (!getAssessFlag().equals("0") || getStartCount() % 100 != 0) {
                finish();
            } else {
                showRatingDialog();
            }
        }
        // False is returned for every key, including BACK after it has been handled above.
        return false;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
