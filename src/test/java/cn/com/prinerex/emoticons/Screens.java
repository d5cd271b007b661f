package cn.com.prinerex.emoticons;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Starts screens and works their lists as a person does: tap a row, long-press it, pick an item. */
final class Screens {

    static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start and resume and makes the window visible, so list rows get laid
        // out.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** The laid-out row at a flat list position. */
    static View row(ExpandableListActivity screen, int flatPosition) {
        // Layout and any pending selection run on the looper, so idle before reading rows.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = screen.getExpandableListView();
        // getChildAt counts from the first visible row and gives null for a row scrolled out of
        // view.
        return list.getChildAt(flatPosition - list.getFirstVisiblePosition());
    }

    static void tap(ExpandableListActivity screen, int flatPosition) {
        ExpandableListView list = screen.getExpandableListView();
        // Passes the list's own id for the position, as a real tap does.
        list.performItemClick(row(screen, flatPosition), flatPosition, list.getItemIdAtPosition(flatPosition));
    }

    /** Opens the row's context menu through the window, as a long press does, and returns it. */
    static AlertDialog longPress(ExpandableListActivity screen, int flatPosition) {
        // The assert stops a row without a menu from returning an older dialog below.
        assertTrue(screen.getExpandableListView().showContextMenuForChild(row(screen, flatPosition)));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a dialog button; the dialog hands the click to its listener through the looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Integer> itemIds(AlertDialog menu) {
        Adapter items = shadowOf(menu).getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            ids.add(((MenuItem) items.getItem(i)).getItemId());
        }
        return ids;
    }

    static void choose(AlertDialog menu, int itemId) {
        // Looks items up by id, because group rows and emoticon rows offer different items.
        int index = itemIds(menu).indexOf(itemId);
        assertTrue("menu offers item " + itemId, index >= 0);
        shadowOf(menu).clickOnItem(index);
    }
}
