/*
 * Builds the agreement-of-use text with four click actions and checks three things: each clickable
 * span runs its own action, the links appear in the order privacy, terms, club privacy, club
 * terms, and the links are drawn in the requested style. Each action records a name in one shared
 * list, so the list's order shows which span fired which action.
 */
package velrato.android.common.presentation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import velrato.android.common.TestApp;
import velrato.android.common.presentation.widget.text.AgreementOfUseSpanGenerator;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AgreementOfUseSpanGeneratorTest {

    @Test
    public void eachLinkRunsItsOwnActionInTheAskedStyle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> opened = new ArrayList<>();
        Spanned text = (Spanned) AgreementOfUseSpanGenerator.INSTANCE.generate(activity,
                () -> { opened.add("privacy"); return Unit.INSTANCE; },
                () -> { opened.add("terms"); return Unit.INSTANCE; },
                () -> { opened.add("club privacy"); return Unit.INSTANCE; },
                () -> { opened.add("club terms"); return Unit.INSTANCE; },
                AgreementOfUseSpanGenerator.Style.BOLD);

        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The test does not rely on getSpans returning spans in text order, so the links are
        // sorted by where they start; clicking them in that order must then fill the list in the
        // expected order.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        for (ClickableSpan link : links) {
            link.onClick(new TextView(activity));
        }
        assertEquals(Arrays.asList("privacy", "terms", "club privacy", "club terms"), opened);
        // The second link covers exactly the terms string resource, with no extra text inside the
        // span.
        assertEquals(activity.getString(velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R.string.agreement_of_use_terms),
                text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // BOLD gives one StyleSpan per link, so four links mean four spans.
        assertEquals(4, text.getSpans(0, text.length(), StyleSpan.class).length);
        TextPaint paint = new TextPaint();
        // The links are drawn without the usual underline.
        links[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
    }
}
