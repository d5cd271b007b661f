/*
 * Checks the two user lists that fill AActivity's first two groups: favourites added from the B
 * and D menus, and designs typed into the settings screen's dialog. Both are stored as URL-encoded
 * keys of their SharedPreferences file and listed decoded, favourites in group 0 and designs in
 * group 1. Comparisons use sets, since the order of a SharedPreferences map is not fixed, and
 * before each single deletion the test reads which child is listed first.
 */
package cn.com.prinerex.emoticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SavedEmoticonsTest {

    /**
     * Reads the adapter rather than laid-out rows, so it works for any group size; the set ignores
     * the list's order.
     */
    private static Set<String> listed(AActivity a, int group) {
        ExpandableListAdapter adapter = a.getExpandableListView().getExpandableListAdapter();
        Set<String> texts = new HashSet<>();
        for (int c = 0; c < adapter.getChildrenCount(group); c++) {
            texts.add((String) adapter.getChild(group, c));
        }
        return texts;
    }

    /** Clicks the settings' design entry, types the text and presses one of the dialog's buttons. */
    private static void design(EActivity e, String text, int button) {
        ListView settings = e.getListView();
        // Position 2 of the settings list is the design entry.
        settings.performItemClick(null, 2, settings.getItemIdAtPosition(2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        Screens.press(dialog, button);
    }

    @Test
    public void favouritesFromBAndDAreListedInAAndRemovedOneByOneOrAllAtOnce() throws Exception {
        DActivity d = Screens.start(DActivity.class);
        d.getExpandableListView().expandGroup(0);
        // With group 0 expanded, row 1 is dSymbols[0][0]; item 5 adds it to favourites, just as it
        // adds bEmoticons[0][0] from B below.
        Screens.choose(Screens.longPress(d, 1), 5);
        BActivity b = Screens.start(BActivity.class);
        b.getExpandableListView().expandGroup(0);
        Screens.choose(Screens.longPress(b, 1), 5);

        String arrow = EmoticonData.dSymbols[0][0];
        String cat = EmoticonData.bEmoticons[0][0];
        SharedPreferences favourites = Screens.prefs(EmoticonData.favoritesPrefsName);
        assertEquals(new HashSet<>(Arrays.asList(URLEncoder.encode(arrow, "UTF-8"), URLEncoder.encode(cat, "UTF-8"))),
                favourites.getAll().keySet());

        AActivity a = Screens.start(AActivity.class);
        a.getExpandableListView().expandGroup(0);
        assertEquals(new HashSet<>(Arrays.asList(arrow, cat)), listed(a, 0));
        String first = (String) a.getExpandableListView().getExpandableListAdapter().getChild(0, 0);
        // On A the same item 5 removes the favourite at row 1, which is child 0 of group 0, which
        // is why the first listed text is read beforehand.
        Screens.choose(Screens.longPress(a, 1), 5);
        Set<String> left = new HashSet<>(Arrays.asList(arrow, cat));
        left.remove(first);
        assertEquals(left, listed(a, 0));

        // Item 7 on the favourites group row empties both the list and the file.
        Screens.choose(Screens.longPress(a, 0), 7);
        assertTrue(listed(a, 0).isEmpty());
        assertTrue(favourites.getAll().isEmpty());
    }

    @Test
    public void designsSavedOnOkAreListedInADeletedAndCleared() throws Exception {
        EActivity e = Screens.start(EActivity.class);
        design(e, "(^o^)/", DialogInterface.BUTTON_POSITIVE);
        // Cancelling stores nothing, so only the two texts saved with OK become keys.
        design(e, "not kept", DialogInterface.BUTTON_NEGATIVE);
        design(e, "q(^_^)p", DialogInterface.BUTTON_POSITIVE);
        SharedPreferences designs = Screens.prefs(EmoticonData.designsPrefsName);
        assertEquals(new HashSet<>(Arrays.asList(URLEncoder.encode("(^o^)/", "UTF-8"), URLEncoder.encode("q(^_^)p", "UTF-8"))),
                designs.getAll().keySet());

        AActivity a = Screens.start(AActivity.class);
        a.getExpandableListView().expandGroup(1);
        assertEquals(new HashSet<>(Arrays.asList("(^o^)/", "q(^_^)p")), listed(a, 1));
        String first = (String) a.getExpandableListView().getExpandableListAdapter().getChild(1, 0);
        // Group 0 is collapsed, so row 0 is its group row, row 1 the designs group and row 2 that
        // group's child 0; item 6 deletes that design.
        Screens.choose(Screens.longPress(a, 2), 6);
        Set<String> left = new HashSet<>(Arrays.asList("(^o^)/", "q(^_^)p"));
        left.remove(first);
        assertEquals(left, listed(a, 1));
        assertEquals(1, designs.getAll().size());

        // Item 8 on the designs group row clears them all and shows the s12_cleareddesign toast.
        Screens.choose(Screens.longPress(a, 1), 8);
        assertTrue(listed(a, 1).isEmpty());
        assertTrue(designs.getAll().isEmpty());
        assertEquals(a.getString(R.string.s12_cleareddesign), ShadowToast.getTextOfLatestToast());
    }
}
