/*
 * Checks, under Robolectric, that the overlay's packaged resources have the expected values. It
 * first confirms that the manifest declares an overlay for the target package and that R belongs
 * to the app under test. It then checks that key colours and drawables resolve to black, white,
 * transparent or the shared green, and that a layout and two styles resolve to those same values.
 * Every test reads from the single application context held in fields, and the theme tests each
 * build a fresh theme.
 */
package com.google.android.talk.overlay.pitchblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PitchBlackTest {
    /**
     * getAttributeValue needs this namespace URI to match android-prefixed attributes; without it
     * the targetPackage lookup would find nothing.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * The colour, theme and snackbar checks all expect this one accent value, so the three must
     * agree.
     */
    private static final int GREEN = 0xff0f9d58;

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void manifestOverlaysTheApp() throws Exception {
        XmlResourceParser parser = context.getAssets().openXmlResourceParser("AndroidManifest.xml");
        String target = null;
        // The whole document is scanned, so a later overlay tag overrides an earlier one, and a
        // manifest with no overlay tag leaves target null and fails the assert.
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals("overlay")) {
                target = parser.getAttributeValue(ANDROID, "targetPackage");
            }
        }
        assertEquals("com.google.android.talk", target);
        // This ties the generated R ids to this package's resources, which every other test
        // depends on.
        assertEquals(R.class.getPackage().getName(), context.getPackageName());
    }

    @Test
    public void coloursArePitchBlack() {
        assertEquals(Color.BLACK, resources.getColor(R.color.application_background, null));
        assertEquals(Color.BLACK, resources.getColor(R.color.primary, null));
        assertEquals(Color.WHITE, resources.getColor(R.color.conversation_name, null));
        assertEquals(GREEN, resources.getColor(R.color.accent, null));
    }

    @Test
    public void drawablesAreBlackSurfacesOrBlankArt() {
        // The casts throw ClassCastException, failing the test, if either drawable is not a plain
        // colour.
        assertEquals(Color.BLACK, ((ColorDrawable) resources.getDrawable(R.drawable.ab_solid, null)).getColor());
        assertEquals(Color.TRANSPARENT,
                ((ColorDrawable) resources.getDrawable(R.drawable.ic_call_24dp, null)).getColor());
    }

    @Test
    public void listDividerInflatesAtDividerHeight() {
        // Passing a parent with attachToRoot false gives the view FrameLayout params built from
        // the XML without adding it anywhere, so getLayoutParams is non-null.
        View divider = LayoutInflater.from(context).inflate(R.layout.list_divider, new FrameLayout(context), false);
        assertEquals(resources.getDimensionPixelSize(R.dimen.divider_height), divider.getLayoutParams().height);
        assertEquals(resources.getColor(R.color.quantum_background_dark_divider, null),
                ((ColorDrawable) divider.getBackground()).getColor());
    }

    @Test
    public void themeResolvesToTheOverlaysColours() {
        Resources.Theme theme = resources.newTheme();
        theme.applyStyle(R.style.Theme_Promo, true);
        // Each later index follows this array's order: 0 windowBackground, 1 colorPrimary, 2
        // colorAccent, 3 isLightTheme.
        TypedArray a = theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground,
                R.attr.colorPrimary, R.attr.colorAccent, R.attr.isLightTheme});
        assertEquals(Color.BLACK, ((ColorDrawable) a.getDrawable(0)).getColor());
        assertEquals(Color.BLACK, a.getColor(1, 0));
        assertEquals(GREEN, a.getColor(2, 0));
        // The default true in getBoolean would make a missing value fail too, and hasValue keeps
        // that case apart from an explicit true.
        assertTrue(a.hasValue(3));
        assertFalse(a.getBoolean(3, true));
        // All reads must come before recycle, which hands the array back for reuse.
        a.recycle();
    }

    @Test
    public void snackbarStyleGivesWhiteMessageAndAccentAction() {
        Resources.Theme theme = resources.newTheme();
        theme.applyStyle(R.style.Hangouts_Snackbar, true);
        TypedArray a = theme.obtainStyledAttributes(new int[] {R.attr.messageTextColor, R.attr.actionTextColor});
        assertEquals(Color.WHITE, a.getColor(0, 0));
        assertEquals(GREEN, a.getColor(1, 0));
        a.recycle();
    }
}
