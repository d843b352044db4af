/*
 * Covers several smaller widgets: the height pickers' formatted values and ranges, a pager whose
 * paging can be switched off, and the touch-helper callback that lets list and grid items be
 * dragged. That callback reports each drag step to both a listener and the holder. Every widget is
 * built straight from the application context.
 */
package velrato.android.common.presentation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import velrato.android.common.presentation.widget.picker.height.HeightFeetPicker;
import velrato.android.common.presentation.widget.picker.height.HeightMetricPicker;
import velrato.android.common.presentation.widget.recyclerview.moveable.MovableItemTouchHelperCallback;
import velrato.android.common.presentation.widget.recyclerview.moveable.MovableViewHolder;
import velrato.android.common.presentation.widget.viewpager.DisableableViewPager;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsListItemDragTouchHelperCallback;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // The picker's own text field drops what is not a digit, so the value is read as its wheel draws it.
    private static String shown(NumberPicker picker) {
        // Reads the picker's private mFormatter by reflection and applies it to the current value.
        NumberPicker.Formatter formatter = ReflectionHelpers.getField(picker, "mFormatter");
        return formatter.format(picker.getValue());
    }

    @Test
    public void heightPickersShowTheirValueWithTheUnitWithinTheirRange() {
        HeightMetricPicker metric = new HeightMetricPicker(context, Robolectric.buildAttributeSet().build());
        metric.setValue(172);
        // 172 is shown with its cm unit, and the metric picker's range ends at 250.
        assertEquals("172 cm", shown(metric));
        assertEquals(250, metric.getMaxValue());

        HeightFeetPicker feet = new HeightFeetPicker(context, Robolectric.buildAttributeSet().build());
        // With no value set, the feet picker starts at 4 and shows it as "4 ft".
        assertEquals(4, feet.getValue());
        assertEquals("4 ft", shown(feet));
    }

    @Test
    public void disabledPagerLetsSwipesThrough() {
        DisableableViewPager pager = new DisableableViewPager(context, null);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(android.view.ViewGroup container, int position) {
                View page = new FrameLayout(context);
                container.addView(page);
                return page;
            }
        });
        // One ACTION_DOWN event is reused for all three calls.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0);

        // With paging on, the pager consumes the down event. Switched off, it neither handles nor
        // intercepts the event, so the touch passes on.
        assertTrue(pager.onTouchEvent(down));
        pager.setPagingEnabled(false);
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.onInterceptTouchEvent(down));
    }

    /**
     * Records, in order, the selection and clear callbacks the touch helper forwards to a
     * MovableViewHolder.
     */
    static class Holder extends RecyclerView.ViewHolder implements MovableViewHolder {
        final List<String> calls = new ArrayList<>();
        Holder() { super(new View(RuntimeEnvironment.getApplication())); }
        @Override public void onSelected() { calls.add("selected"); }
        @Override public void onClear() { calls.add("cleared"); }
    }

    /**
     * Records the listener calls in order so the test can check their sequence.
     */
    static class Listener implements MovableItemTouchHelperCallback.Listener {
        final List<String> calls = new ArrayList<>();
        @Override public void onItemMoved(int from, int to) { calls.add("moved " + from + " " + to); }
        @Override public void onItemCleared() { calls.add("cleared"); }
        @Override public void onItemSelected(RecyclerView.ViewHolder viewHolder) { calls.add("selected"); }
    }

    @Test
    public void movableItemsDragInListsAndGridsAndReportTheirMoves() {
        Listener listener = new Listener();
        MovableItemTouchHelperCallback callback = new MovableItemTouchHelperCallback(listener);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        Holder holder = new Holder();

        // makeMovementFlags keeps drag directions in the bits from 16 up, so shifting right by 16
        // leaves just those: up and down in a linear list.
        int listFlags = callback.getMovementFlags(list, holder);
        assertEquals(ItemTouchHelper.UP | ItemTouchHelper.DOWN, listFlags >> 16);
        // A grid layout also allows left and right.
        list.setLayoutManager(new GridLayoutManager(context, 2));
        assertEquals(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                callback.getMovementFlags(list, holder) >> 16);
        // A holder that is not a MovableViewHolder gets no movement at all.
        assertEquals(0, callback.getMovementFlags(list, new RecyclerView.ViewHolder(new View(context)) {}));

        // Drag start, move and clear run in that order. The holder is not attached to any adapter,
        // so both move positions come through as -1, RecyclerView.NO_POSITION.
        callback.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(list, holder, holder);
        callback.clearView(list, holder);
        assertEquals(List.of("selected", "moved -1 -1", "cleared"), listener.calls);
        assertEquals(List.of("selected", "cleared"), holder.calls);

        // The base callback keeps long-press dragging on, while the training details variant turns
        // it off.
        assertTrue(callback.isLongPressDragEnabled());
        assertFalse(new TrainingDetailsListItemDragTouchHelperCallback(listener).isLongPressDragEnabled());
    }
}
