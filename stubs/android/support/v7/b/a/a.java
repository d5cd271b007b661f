/*
 * Stand-in for the support library's colour-state-list inflater, which b.java calls by its
 * obfuscated name. The served appcompat-v7 holds that inflater only as a package-private class,
 * so this small replacement hands on to the platform's ColorStateList.createFromXml.
 */
package android.support.v7.b.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class a {
    public static ColorStateList a(Resources r, XmlPullParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        // The platform method taking a theme exists only from API 23; the support inflater parses
        // the XML itself below that.
        return ColorStateList.createFromXml(r, parser, theme);
    }
}
