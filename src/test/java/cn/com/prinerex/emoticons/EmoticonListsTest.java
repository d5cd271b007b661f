/*
 * Drives the four list screens through the Screens helpers and checks what a tap, a long press and
 * its menu items do: what lands on the clipboard and in a toast, which intents are started, and
 * which positions are saved in exitActivityPosValues. Flat positions count group rows plus the
 * children of expanded groups, so which groups are expanded decides the emoticon a position
 * reaches.
 */
package cn.com.prinerex.emoticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmoticonListsTest {

    private static void goHomeAfterCopy(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isToHomeAfterCopy", value).commit();
    }

    /**
     * Call only after a copy, as it reads the text of the current clip.
     */
    private static String clipboardText() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void tappingAnEmoticonCopiesItShowsItAndSavesWhereItWas() {
        goHomeAfterCopy(true);
        CActivity c = Screens.start(CActivity.class);
        c.getExpandableListView().expandGroup(2);
        // With only group 2 expanded, flat positions 0 to 2 are group rows, 3 is child 0 of group
        // 2 and 4 is child 1, so this tap hits cEmoticons[2][1].
        Screens.tap(c, 4);

        String heart = EmoticonData.cEmoticons[2][1];
        assertEquals(heart, clipboardText());
        assertEquals(heart, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        SharedPreferences exit = Screens.prefs("exitActivityPosValues");
        // 3 is C's number in MainTabActivity's 1-based tab mapping; the group and child indices
        // are saved as well, so the list can reopen on the same emoticon.
        assertEquals(3, exit.getInt("exitActivityValue", 0));
        assertEquals(2, exit.getInt("exitCGroupPosValue", 0));
        assertEquals(1, exit.getInt("exitCChildPosValue", 0));
    }

    @Test
    public void longPressMenuCopiesSendsAndSharesOnEmoticonsOnly() {
        BActivity b = Screens.start(BActivity.class);
        // With every group collapsed, the group row's menu offers only item 2; after group 0 is
        // expanded, flat position 1 is its child 0, whose menu offers items 3, 4, 5, 6 and 1.
        assertEquals(Arrays.asList(2), Screens.itemIds(Screens.longPress(b, 0)));
        b.getExpandableListView().expandGroup(0);
        AlertDialog menu = Screens.longPress(b, 1);
        assertEquals(Arrays.asList(3, 4, 5, 6, 1), Screens.itemIds(menu));

        String cat = EmoticonData.bEmoticons[0][0];
        Screens.choose(menu, 4);
        // The started intent wraps the one the screen built under EXTRA_INTENT, as a chooser does,
        // so the text is read from the inner intent.
        Intent send = shadowOf(b).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(cat, send.getStringExtra(Intent.EXTRA_TEXT));
        Screens.choose(Screens.longPress(b, 1), 6);
        Intent share = shadowOf(b).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=cn.com.prinerex.emoticons"));
        Screens.choose(Screens.longPress(b, 1), 3);
        assertEquals(cat, clipboardText());
        assertEquals(2, Screens.prefs("exitActivityPosValues").getInt("exitActivityValue", 0));
    }

    @Test
    public void expandAllOpensEveryGroupAndCollapseAllClosesThem() {
        DActivity d = Screens.start(DActivity.class);
        ExpandableListView list = d.getExpandableListView();
        Screens.choose(Screens.longPress(d, 0), 2);
        for (int g = 0; g < EmoticonData.dSymbolGroups.length; g++) {
            assertTrue(list.isGroupExpanded(g));
        }
        Screens.choose(Screens.longPress(d, 0), 1);
        for (int g = 0; g < EmoticonData.dSymbolGroups.length; g++) {
            assertFalse(list.isGroupExpanded(g));
        }
    }

    @Test
    public void aCopyRunsTheBackPathUnlessGoHomeAfterCopyIsSet() {
        // A count of 1 is not a rating start, so the back path finishes the screen without showing
        // a dialog.
        Screens.prefs("startTime").edit().putInt("startTimeValue", 1).commit();
        AActivity unset = Screens.start(AActivity.class);
        unset.getExpandableListView().expandGroup(2);
        // Groups 0 and 1 are empty but still take one row each, so with group 2 expanded, position
        // 3 is aEmoticons[2][0].
        Screens.tap(unset, 3);
        assertTrue(unset.isFinishing());

        goHomeAfterCopy(true);
        AActivity set = Screens.start(AActivity.class);
        set.getExpandableListView().expandGroup(2);
        Screens.tap(set, 3);
        assertFalse(set.isFinishing());
        assertEquals(EmoticonData.aEmoticons[2][0], clipboardText());
    }

    @Test
    public void everyListReopensOnTheSavedEmoticon() {
        // A phone is in touch mode, where the list scrolls the selected row to its top.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        List<Class<? extends ExpandableListActivity>> screens =
                Arrays.asList(AActivity.class, BActivity.class, CActivity.class, DActivity.class);
        for (Class<? extends ExpandableListActivity> screen : screens) {
            // Keys are built as exitA, exitB and so on from each class name's first letter,
            // matching the names C writes, such as exitCGroupPosValue.
            String key = "exit" + screen.getSimpleName().charAt(0);
            Screens.prefs("exitActivityPosValues").edit()
                    .putInt(key + "GroupPosValue", 3).putInt(key + "ChildPosValue", 2).commit();
            ExpandableListActivity reopened = Screens.start(screen);
            Screens.row(reopened, 0);
            ExpandableListView list = reopened.getExpandableListView();
            assertTrue(list.isGroupExpanded(3));
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 2));
            // Only group 3 is expanded, so child 2 of group 3 has flat position 3 + 1 + 2 = 6 and
            // must be the first visible row; the message names whichever screen fails.
            assertEquals(screen.getSimpleName(), flat, list.getFirstVisiblePosition());
        }
    }
}
