/*
 * Checks the confirmation view's show-then-hide timing and the texts ConfirmationTextFactory
 * builds for relative days and for dates. The view test runs the main looper forward in steps to
 * watch the message appear and then go. The factory test uses the application's resource retriever
 * so the strings come from real resources.
 */
package velrato.android.common.presentation.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory;
import velrato.android.common.presentation.widget.confirmation.view.ConfirmationView;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ConfirmationViewTest {

    @Test
    public void showsItsMessageAndHidesItselfAfterFourSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ConfirmationView confirmation = new ConfirmationView(activity);
        parent.addView(confirmation);
        activity.setContentView(parent);
        List<String> hidden = new ArrayList<>();
        confirmation.setListener(() -> hidden.add("hidden"));
        View text = confirmation.findViewById(R.id.confirmation);
        // The message view starts hidden until show is called.
        assertEquals(View.GONE, text.getVisibility());

        confirmation.setTitle("3 activities added to Today");
        confirmation.show();
        // After one second the message is shown at full opacity, alpha 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(1f, text.getAlpha(), 0f);

        // 3500 more milliseconds bring the total to 4500, past the four-second mark, so the
        // listener has fired exactly once and the message is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(List.of("hidden"), hidden);
        assertEquals(View.GONE, text.getVisibility());
    }

    @Test
    public void confirmationTextsNameTheDayRelativelyOrByDate() {
        ConfirmationTextFactory factory = new ConfirmationTextFactory();
        // Set by hand from the application component before any text is built.
        factory.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        Calendar march = Calendar.getInstance();
        // A date a year ahead, on 5 March, is never today or tomorrow, so the factory names it by
        // day and month instead.
        march.add(Calendar.YEAR, 1);
        march.set(Calendar.MONTH, Calendar.MARCH);
        march.set(Calendar.DAY_OF_MONTH, 5);

        assertEquals("2 activities added to Tomorrow", factory.getAddedActivitiesText(2, Timestamp.now().nextDay()));
        assertEquals("1 activity added to Today", factory.getAddedActivitiesText(1, null));
        assertEquals("You joined Yoga on 5 March", factory.getJoinedEventText("Yoga", new Timestamp(march.getTimeInMillis())));
    }
}
