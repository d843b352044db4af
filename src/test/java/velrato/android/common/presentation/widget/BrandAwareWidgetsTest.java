/*
 * Exercises several brand-aware widgets by drawing them into bitmaps or reading their state: image
 * tint, switch colouring and listener handling, fab menu expansion, the circled initial and the
 * page indicator. Native graphics mode makes the drawing real, so getPixel returns the colours the
 * views actually paint. Every widget is built on one context wrapped in a Material Components
 * light theme.
 */
package velrato.android.common.presentation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import velrato.android.common.TestApp;
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter;
import velrato.android.common.presentation.widget.circlepageindicator.CirclePageIndicator;
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu;
import velrato.android.common.presentation.widget.image.BrandAwareImageView;
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrandAwareWidgetsTest {

    // TestApp's branding: accent 0xffff8000, primary 0xff0000ff.
    private static final int ACCENT = 0xffff8000;
    private static final int PRIMARY = 0xff0000ff;

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light);

    // A size of 0 lets the view take the size it asks for.
    private static Bitmap drawn(View view, int size) {
        // A nonzero size is forced exactly on both sides, so the view is square. With 0 the view
        // must still ask for a nonzero size, because createBitmap rejects zero dimensions.
        int spec = View.MeasureSpec.makeMeasureSpec(size, size == 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void imageIsTintedInTheClubsAccentColourOrItsPrimaryColourWhenAsked() {
        BrandAwareImageView image = new BrandAwareImageView(context);
        image.setImageDrawable(new ColorDrawable(Color.WHITE));
        // A white image drawn at 4 by 4 pixels; the pixel at (2, 2) shows the tint colour instead
        // of white.
        assertEquals(ACCENT, drawn(image, 4).getPixel(2, 2));

        image.setTintWithPrimaryColor(true);
        assertEquals(PRIMARY, drawn(image, 4).getPixel(2, 2));
    }

    @Test
    public void switchColoursItselfOnEveryChangeAndCallsOnlyTheLastListenerSet() {
        BrandAwareSwitch switchView = new BrandAwareSwitch(context);
        List<Boolean> first = new ArrayList<>();
        List<Boolean> second = new ArrayList<>();
        // Only one checked-change listener is kept: this call replaces the first, so first never
        // records anything.
        switchView.setOnCheckedChangeListener((button, checked) -> first.add(checked));
        switchView.setOnCheckedChangeListener((button, checked) -> second.add(checked));

        switchView.setChecked(true);
        // Checking the switch recolours its thumb to the accent colour.
        assertEquals(ACCENT, switchView.getThumbTintList().getDefaultColor());

        // Clearing the listener does not stop the switch from recolouring itself on the next
        // change, which moves the thumb off the accent colour.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(false);
        assertTrue(first.isEmpty());
        assertEquals(List.of(true), second);
        assertFalse(switchView.getThumbTintList().getDefaultColor() == ACCENT);
    }

    @Test
    public void fabMenuShowsItsEntriesOnlyWhileExpanded() {
        BrandAwareFabMenu menu = new BrandAwareFabMenu(context);
        TextView entry = new TextView(context);
        menu.addView(entry);
        // The menu's own button stays the last child even after an entry is added, so it is taken
        // from the end.
        View menuButton = menu.getChildAt(menu.getChildCount() - 1);
        assertEquals(View.GONE, entry.getVisibility());

        menuButton.performClick();
        assertTrue(menu.isExpanded());
        assertEquals(View.VISIBLE, entry.getVisibility());

        menuButton.performClick();
        assertFalse(menu.isExpanded());
        assertEquals(View.GONE, entry.getVisibility());

        // Expands the menu again; collapse(false) must then close it and hide the entry just as a
        // click does.
        menuButton.performClick();
        menu.collapse(false);
        assertFalse(menu.isExpanded());
        assertEquals(View.GONE, entry.getVisibility());
    }

    @Test
    public void circledCharacterShowsTheFirstLetterInCapitals() {
        BrandAwareCircledCharacter character = new BrandAwareCircledCharacter(context);
        // Leading spaces are skipped and the first letter is upper-cased, so "  anna" shows "A".
        character.setText("  anna");
        assertEquals("A", character.getText().toString());
    }

    @Test
    public void pageIndicatorFillsTheCircleOfTheCurrentPage() {
        ViewPager pager = new ViewPager(context);
        // A bare three-page adapter; each page is an empty View added to the pager.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        CirclePageIndicator indicator = new CirclePageIndicator(context);
        indicator.setFillColor(PRIMARY);
        indicator.setStrokeColor(ACCENT);
        indicator.setViewPager(pager);

        // Setting the indicator's page also moves the pager.
        indicator.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(List.of(false, false, true), filledCircles(indicator));

        // Moving the pager directly also moves the filled circle.
        pager.setCurrentItem(1);
        assertEquals(List.of(false, true, false), filledCircles(indicator));
    }

    // The three circles stand four radii apart around the middle of the indicator.
    private static List<Boolean> filledCircles(CirclePageIndicator indicator) {
        // Draws the indicator at the size it asks for and samples the middle row at the centre and
        // one step either side. A circle counts as filled when its pixel matches the fill colour
        // PRIMARY rather than the ACCENT stroke.
        Bitmap bitmap = drawn(indicator, 0);
        // For example, at density 2 the step is 4 * round(8) = 32 pixels, so pages 0, 1 and 2 are
        // sampled at the centre minus 32, the centre and the centre plus 32.
        int step = 4 * Math.round(4 * indicator.getResources().getDisplayMetrics().density);
        List<Boolean> filled = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            filled.add(bitmap.getPixel(bitmap.getWidth() / 2 + (page - 1) * step, bitmap.getHeight() / 2) == PRIMARY);
        }
        return filled;
    }
}
