/*
 * Checks the settings screen's skin choice and the rating prompt the screens show on back. The
 * skin is a ListPreference under setAppColorStyle whose summary follows the chosen entry; changing
 * it starts MainTabActivity, and a list screen started afterwards takes the skin's colours and
 * drawables. The prompt depends on two files: the start count in startTime and the string
 * assessFlag in assess, "0" for unrated and "1" for rated.
 */
package cn.com.prinerex.emoticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void startCount(int count) {
        Screens.prefs("startTime").edit().putInt("startTimeValue", count).commit();
    }

    private static String assessFlag() {
        // A missing flag reads as "0", meaning not yet rated.
        return Screens.prefs("assess").getString("assessFlag", "0");
    }

    @Test
    public void skinIsShownChosenWithARelaunchAndPaintsTheLists() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("setAppColorStyle", EmoticonData.style3White).commit();
        EActivity e = Screens.start(EActivity.class);
        String[] skins = e.getResources().getStringArray(R.array.skin_names);
        ListPreference skin = (ListPreference) e.findPreference("setAppColorStyle");
        // Value "3" shows skins[2]; setting "2" changes the summary to skins[1] and starts
        // MainTabActivity.
        assertEquals(skins[2], skin.getSummary());
        skin.setValue(EmoticonData.style2Red);
        assertEquals(skins[1], skin.getSummary());
        Intent relaunch = shadowOf(e).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), relaunch.getComponent().getClassName());

        CActivity c = Screens.start(CActivity.class);
        // A screen started after the change takes the new skin: C's background is style_2red, crl3
        // is drawn from biankuang2, and a child row, flat position 1 once group 0 is expanded,
        // uses style_2red_text.
        assertEquals(c.getColor(R.color.style_2red), ((ColorDrawable) c.findViewById(R.id.c_l).getBackground()).getColor());
        assertEquals(R.drawable.biankuang2, shadowOf(c.findViewById(R.id.crl3).getBackground()).getCreatedFromResId());
        c.getExpandableListView().expandGroup(0);
        assertEquals(c.getColor(R.color.style_2red_text), ((TextView) Screens.row(c, 1)).getCurrentTextColor());
    }

    @Test
    public void backAsksForARatingOnlyWhenUnratedAtEveryHundredthStart() {
        // At 101 starts, back finishes straight away; at 100 with assessFlag "1" it also finishes,
        // and no dialog is created anywhere in this test.
        startCount(101);
        CActivity notDue = Screens.start(CActivity.class);
        pressBack(notDue);
        assertTrue(notDue.isFinishing());
        startCount(100);
        Screens.prefs("assess").edit().putString("assessFlag", "1").commit();
        DActivity rated = Screens.start(DActivity.class);
        pressBack(rated);
        assertTrue(rated.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Screens.prefs("assess").edit().putString("assessFlag", "0").commit();
        EActivity later = Screens.start(EActivity.class);
        pressBack(later);
        // At 100 starts and unrated, back keeps the screen open and shows the dialog; its negative
        // button finishes without marking the app rated.
        assertFalse(later.isFinishing());
        Screens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(later.isFinishing());
        assertEquals("0", assessFlag());

        AActivity now = Screens.start(AActivity.class);
        pressBack(now);
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(now.getString(R.string.dialog_title_pj), shadowOf(rating).getTitle());
        // The positive button opens the package's store page by a market URI, stores "1" and
        // finishes.
        Screens.press(rating, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=cn.com.prinerex.emoticons"), shadowOf(now).getNextStartedActivity().getData());
        assertEquals("1", assessFlag());
        assertTrue(now.isFinishing());
    }

    @Test
    public void goToTheStoreWithNoStoreAppStillMarksRatedAndFinishes() {
        // With activity checks on, Robolectric throws ActivityNotFoundException when no app
        // resolves an intent, so this shows that each screen still stores "1" and finishes when
        // the store link cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        startCount(100);
        for (Class<? extends Activity> screen : Arrays.asList(AActivity.class, BActivity.class,
                CActivity.class, DActivity.class, EActivity.class)) {
            // The flag is reset on each round because the previous screen set it to "1".
            Screens.prefs("assess").edit().putString("assessFlag", "0").commit();
            Activity now = Screens.start(screen);
            pressBack(now);
            Screens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(screen.getSimpleName(), "1", assessFlag());
            assertTrue(screen.getSimpleName(), now.isFinishing());
        }
    }
}
