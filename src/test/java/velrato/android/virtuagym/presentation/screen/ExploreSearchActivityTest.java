/*
 * Searches the explore screen for "full" and waits for the workout to show under the Workouts
 * heading. It then opens that workout and rebuilds the screen with the same intent to see the
 * query offered again. The static await from SignedInMember does the waiting, and tearDown stops
 * the server after the test even when it fails.
 */
package velrato.android.virtuagym.presentation.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static velrato.android.virtuagym.SignedInMember.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.PlatformStubServer;
import velrato.android.virtuagym.SignedInMember;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchActivity;
import velrato.android.virtuagym.presentation.screen.workout.detail.view.WorkoutDetailActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The explore search of the signed-in member: a synced workout by name, then the query among the recent searches. */
@RunWith(RobolectricTestRunner.class)
public class ExploreSearchActivityTest {

    private PlatformStubServer server;

    @After
    public void tearDown() {
        SignedInMember.stop(server);
    }

    @Test
    public void aSearchFindsAWorkoutByNameAndIsKeptAsARecentSearch() throws Exception {
        server = SignedInMember.start();
        Intent intent = ExploreSearchActivity.getCallingIntent(RuntimeEnvironment.getApplication());
        Activity search = Robolectric.buildActivity(ExploreSearchActivity.class, intent).setup().get();
        EditText query = search.findViewById(R.id.explore_search_query);
        query.setText("full");
        // Delivers the keyboard's search action to the field's editor-action listener, just as
        // pressing search on the soft keyboard would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.explore_search_list);
        await(() -> Views.find(list, "Full body") != null);
        assertNotNull(Views.find(list, "Workouts"));

        ((View) Views.find(list, "Full body").getParent()).performClick();
        // Robolectric records the started activity instead of launching it, so the test checks
        // only the recorded intent's target class.
        assertEquals(WorkoutDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity from the same intent must list the lowercase query "full" itself, which
        // differs from the workout's title "Full body".
        Activity again = Robolectric.buildActivity(ExploreSearchActivity.class, intent).setup().get();
        await(() -> Views.find(again.findViewById(R.id.explore_search_list), "full") != null);
    }
}
