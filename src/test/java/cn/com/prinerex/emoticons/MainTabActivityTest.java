/*
 * Starts the launcher twice and checks its tab order, its default tab and its reopening of the
 * saved screen.
 */
package cn.com.prinerex.emoticons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Test
    public void launcherHasFiveTabsCountsStartsAndReopensTheLastScreen() {
        TabHost tabs = Screens.start(MainTabActivity.class).getTabHost();
        assertEquals(0, tabs.getCurrentTab());
        Class<?>[] screens = {AActivity.class, BActivity.class, CActivity.class, DActivity.class, EActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tabs.setCurrentTab(i);
            assertEquals(screens[i].getName(),
                    shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
        }

        Screens.prefs("exitActivityPosValues").edit().putInt("exitActivityValue", 3).commit();
        // The stored 3 selects tab 2, and the count reads 2 because each of this test's two starts
        // added one.
        assertEquals(2, Screens.start(MainTabActivity.class).getTabHost().getCurrentTab());
        assertEquals(2, Screens.prefs("startTime").getInt("startTimeValue", 0));
    }
}
