/*
 * Opens the in-app web page screen with an intent from its companion builder. It checks that the
 * screen loads the given URL under the given title, hands links outside the portal to the browser
 * and finishes with RESULT_OK on the success link. It also checks that when a test-account club id
 * is set in dev prefs, a no-content message shows instead of the page.
 */
package velrato.android.common.presentation.screen.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WebPageActivityTest {

    private static final String URL = "https://coachportal.example/survey";

    /**
     * Each test builds a fresh activity from the same intent, with the flags passed by position to
     * createIntent.
     */
    private static WebPageActivity start() {
        Intent intent = WebPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), URL, "Survey",
                true, true, true, false, false);
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageAndFinishesWithOkAtTheSuccessLink() {
        WebPageActivity activity = start();
        WebView webView = activity.findViewById(R.id.in_app_web_view);
        // The shadow records the URL passed to loadUrl, since no page really loads.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Survey", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A link outside the portal is handed to the browser, the page stays open.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        // Returning true means the client handled the link itself, by starting an ACTION_VIEW
        // intent for it.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://elsewhere.example/page"), opened.getData());
        assertFalse(activity.isFinishing());

        // The success link is handled too; it sets RESULT_OK and finishes the activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "exampleapp://success?id=1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appleTestAccountSeesNoContentInsteadOfThePage() {
        // With this club id stored, the screen never loads the page.
        VelratoAppBase.getPrefs().putLong("dev.apple_test_account_club_id", 7L);
        WebPageActivity activity = start();
        WebView webView = activity.findViewById(R.id.in_app_web_view);
        // Null because loadUrl was never called; the web view is hidden and the message shown in
        // its place.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, webView.getVisibility());
        TextView noContent = activity.findViewById(R.id.no_content_view);
        assertEquals(View.VISIBLE, noContent.getVisibility());
        assertEquals("This action is not available for this account.", noContent.getText().toString());
    }
}
