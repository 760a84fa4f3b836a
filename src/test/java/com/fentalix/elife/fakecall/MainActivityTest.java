/*
 * Checks MainActivity under Robolectric. It must be the package's launch entry and show four
 * buttons and a four-item options menu. btn1 and btn2 must open a new caller and the saved list.
 * Rate and more-apps must send market: pages from both buttons and menu items, and fall back to
 * the web when only a browser exists. The About dialog and the Privacy page's loading and progress
 * bar are also covered. click and menu return the intent the action started, which the assertions
 * then inspect.
 */
package com.fentalix.elife.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    /**
     * Runs before each test: confirms that the launcher entry is MainActivity, then builds it
     * fresh.
     */
    @Before
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fentalix.elife.fakecall");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        // Returns the next started intent and consumes it; it gives null when nothing started.
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent menu(int id) {
        shadowOf(main).clickMenuItem(id);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startShowsButtonsAndMenu() {
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill, and four items are
        // expected.
        Menu menu = new PopupMenu(main, null).getMenu();
        main.onCreateOptionsMenu(menu);
        assertEquals(4, menu.size());
    }

    @Test
    public void btn1OpensNewCallAndBtn2SavedCallers() {
        Intent customize = click(R.id.btn1);
        assertEquals(Customize.class.getName(), customize.getComponent().getClassName());
        // "0" is the id that makes Customize start an empty caller.
        assertEquals("0", customize.getStringExtra("id"));
        assertEquals(Saved.class.getName(), click(R.id.btn2).getComponent().getClassName());
    }

    @Test
    public void storePages() {
        // Rate goes to this app's details page, from both btn4 and the menu item.
        String rate = "market://details?id=com.fentalix.elife.fakecall";
        assertEquals(rate, click(R.id.btn4).getDataString());
        assertEquals(rate, menu(R.id.action_rateApp).getDataString());
        String more = "market://developer?id=Mobi Elife";
        assertEquals(more, click(R.id.btn3).getDataString());
        assertEquals(more, menu(R.id.action_moreApps).getDataString());

        RateMoreApp store = new RateMoreApp(main);
        // Positions 0 to 7 each open a details page under the com.fentalix.elife. prefix; position
        // 8 opens nothing.
        for (int pos = 0; pos < 8; pos++) {
            store.VisitStore(pos);
            assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://details?id=com.fentalix.elife."));
        }
        store.VisitStore(8);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void storePageFallsBackToTheWebWithoutAStore() {
        // A fake browser answers https VIEW intents. checkActivities(true) makes a start with no
        // matching activity fail, so the market: intent fails and the https store page is opened
        // instead.
        ComponentName browser = new ComponentName("browser", "browser.Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("https://play.google.com/store/apps/details?id=com.fentalix.elife.fakecall",
                click(R.id.btn4).getDataString());
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        shadowOf(main).clickMenuItem(R.id.action_about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The dialog's text is the first child of its content frame and must equal R.string.about.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(main.getString(R.string.about), text.getText().toString());
    }

    @Test
    public void privacyLoadsThePolicyPage() throws Exception {
        Intent intent = menu(R.id.action_privacypolicy);
        assertEquals(Privacy.class.getName(), intent.getComponent().getClassName());
        Privacy privacy = Robolectric.buildActivity(Privacy.class, intent).setup().get();
        // Privacy loads the URL in R.string.privacyFile. Opening privacy.html throws if the asset
        // is missing.
        assertEquals(privacy.getString(R.string.privacyFile), shadowOf(privacy.webView).getLastLoadedUrl());
        privacy.getAssets().open("privacy.html").close();
        WebView web = privacy.webView;
        // Progress 100 hides the bar and a lower value shows it again, so both directions are
        // checked.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, privacy.progressBar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
        assertEquals(View.VISIBLE, privacy.progressBar.getVisibility());
    }
}
