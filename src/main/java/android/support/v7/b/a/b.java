/*
 * Looks up ColorStateLists by resource id, with a per-Context cache on API levels below 23, and
 * fetches Drawables through AppCompatDrawableManager. a() tries the cache, then inflates the XML
 * resource and stores any result with the Configuration it was built under, and finally falls back
 * to ContextCompat. The cache is a WeakHashMap keyed by Context and guarded by one lock object. An
 * entry read under a different Configuration is dropped instead of returned.
 */
package android.support.v7.b.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b {
    /**
     * One TypedValue per thread, reused by isColorInt, so lookups allocate no new value and
     * threads never share one instance.
     */
    private static final ThreadLocal<TypedValue> TYPED_VALUE;
    /**
     * Weak keys let a Context's cached lists be released together with the Context; each
     * SparseArray maps resource id to entry.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>> CACHES;
    private static final Object CACHES_LOCK;

    static {
        TYPED_VALUE = new ThreadLocal<>();
        CACHES_LOCK = new Object();
        CACHES = new WeakHashMap<>(0);
    }

    public static ColorStateList a(Context context, int id) {
        // From API 23 the framework call resolves the id directly, so the cache and the inflation
        // path below are skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(id);
        }
        ColorStateList csl = getCachedColorStateList(context, id);
        if (csl != null) {
            return csl;
        }
        // Null here means the id resolved to a plain color or inflation threw; in either case
        // nothing is cached.
        ColorStateList csl2 = inflateColorStateList(context, id);
        if (csl2 != null) {
            addToCache(context, id, csl2);
            return csl2;
        }
        // Fallback for plain color ints and for XML that failed to inflate.
        return ContextCompat.getColorStateList(context, id);
    }

    private static TypedValue getTypedValue() {
        TypedValue value = TYPED_VALUE.get();
        if (value != null) {
            return value;
        }
        value = new TypedValue();
        TYPED_VALUE.set(value);
        return value;
    }

    private static void addToCache(Context context, int resId, ColorStateList value) {
        synchronized (CACHES_LOCK) {
            SparseArray<ColorStateListCacheEntry> entries = CACHES.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                CACHES.put(context, entries);
            }
            // The entry keeps the Configuration current at store time, which
            // getCachedColorStateList compares against on each later read.
            entries.append(resId, new ColorStateListCacheEntry(value, context.getResources().getConfiguration()));
        }
    }

    public static Drawable b(Context context, int id) {
        return AppCompatDrawableManager.get().getDrawable(context, id);
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        if (!isColorInt(context, resId)) {
            Resources r = context.getResources();
            XmlResourceParser xml = r.getXml(resId);
            try {
                // Any exception from this call is logged and turned into a null result, handing
                // the id to the framework fallback in a().
                return android.support.v7.b.a.a.a(r, xml, context.getTheme());
            } catch (Exception e) {
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                // The parser is closed in every case, whether the call returned or threw.
                xml.close();
            }
        }
        return null;
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (CACHES_LOCK) {
            SparseArray<ColorStateListCacheEntry> entries = CACHES.get(context);
            if (entries == null || entries.size() <= 0) {
                return null;
            }
            ColorStateListCacheEntry entry = entries.get(resId);
            if (entry != null) {
                // A configuration change, such as a rotation or locale switch, makes the stored
                // list stale.
                if (entry.configuration.equals(context.getResources().getConfiguration())) {
                    return entry.value;
                }
                // Removing the stale entry makes a() inflate again and re-cache under the current
                // Configuration.
                entries.remove(resId);
            }
            return null;
        }
    }

    // Resources resolving to a plain color int are not inflated from XML
    private static boolean isColorInt(Context context, int id) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // resolveRefs is true, so a color resource that points at another color is followed to its
        // final type.
        r.getValue(id, value, true);
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            return false;
        }
        return true;
    }

    /**
     * Pairs a cached list with the Configuration it was inflated under; both fields are set only
     * in the constructor.
     */
    private static class ColorStateListCacheEntry {
        final ColorStateList value;
        final Configuration configuration;

        ColorStateListCacheEntry(ColorStateList value, Configuration configuration) {
            this.value = value;
            this.configuration = configuration;
        }
    }
}
