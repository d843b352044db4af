/*
 * Renders a group stream row without any group screen: a bare FragmentActivity hosts a
 * RecyclerView with a GroupDetailAdapter fed one stream item. A forced layout then binds that row.
 * An update with two activities must show a name and both durations. A second update with no
 * activities replaces it, and the name must then be gone.
 */
package velrato.android.virtuagym.presentation.screen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import velrato.android.common.domain.model.socialupdate.SocialUpdate;
import velrato.android.common.domain.model.socialupdate.SocialUpdateActivity;
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailAdapter;
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The group's stream: an update of a member's done activities lists them on the stream's row. */
@RunWith(RobolectricTestRunner.class)
public class StreamItemActivitiesTest {

    @Test
    public void anUpdateOfDoneActivitiesListsThemAndAMessageListsNone() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Set before the adapter's rows are inflated during the first layout, so their themed
        // attributes resolve.
        activity.setTheme(R.style.ScreenTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        GroupDetailAdapter adapter = new GroupDetailAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Durations are seconds shown as mm:ss: 1800 s is 30:00 and 65 s is 01:05.
        SocialUpdate done = new SocialUpdate(1, 5, 0, false, false,
                Arrays.asList(new SocialUpdateActivity("Squat", 1800, null), new SocialUpdateActivity("Running", 65, null)));
        adapter.setItems(Collections.singletonList(new StreamItem(done)));
        layout(list);
        assertNotNull(Views.find(list, "Squat"));
        assertNotNull(Views.find(list, "30:00"));
        assertNotNull(Views.find(list, "01:05"));

        // The empty activity list means no activity row can be bound, so the earlier name must
        // disappear.
        adapter.setItems(Collections.singletonList(new StreamItem(new SocialUpdate(2, 5, 0, false, true, Collections.emptyList()))));
        layout(list);
        assertNull(Views.find(list, "Squat"));
    }

    /**
     * RecyclerView creates and binds rows only during layout. This forces an exact 1080 by 1920
     * measure and layout, then idles the main looper to run posted work.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
