/*
 * Compares the results of calls on b with the platform's own Resources for this app's colours and
 * drawables, once at the real SDK level and once with SDK_INT forced to 22.
 */
package android.support.v7.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import cn.com.prinerex.emoticons.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppCompatResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void givesOurColoursAndDrawablesThroughAppCompat() {
        assertEquals(context.getColor(R.color.style_2red), b.a(context, R.color.style_2red).getDefaultColor());
        assertNotNull(b.b(context, R.drawable.button_2red));
    }

    @Test
    public void belowApi23InflatesSelectorsItselfAndServesThemFromTheCache() {
        int selector = android.support.v7.appcompat.R.color.abc_primary_text_material_dark;
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is set by reflection and restored in the finally
        // block; without the restore, later tests in the same process would see level 22.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            ColorStateList inflated = b.a(context, selector);
            assertTrue(inflated.isStateful());
            // The test expects a stateful list that is a different object from the one Resources
            // returns, and the very same object on a second call with the same id.
            assertNotSame(context.getResources().getColorStateList(selector), inflated);
            assertSame(inflated, b.a(context, selector));
            assertEquals(context.getColor(R.color.white), b.a(context, R.color.white).getDefaultColor());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
