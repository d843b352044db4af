/*
 * Checks the filter bottom sheet in multiple and single selection modes. The tests cover which
 * rows start checked, what a row tap changes, what the top action does, and that the listener gets
 * the items only when the positive button is pressed. show() builds a themed activity and sets the
 * sheet up with three items and a listener that appends each confirmed list. It then shows the
 * sheet and lays out its RecyclerView so that row view holders exist. JUnit makes a fresh instance
 * per test, so both fields start anew each time.
 */
package velrato.android.common.presentation.widget.filterbottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BottomSheetFilterOptionFragmentTest {

    /**
     * Each confirm appends one list; the tests read confirmed.get(0) as the single confirmation
     * they triggered.
     */
    private final List<List<BottomSheetFilterOptionItem>> confirmed = new ArrayList<>();
    /**
     * Dumbbell starts selected and the other two do not; the indices 0 to 2 used by row() follow
     * this order.
     */
    private final List<BottomSheetFilterOptionItem> items = List.of(
            new BottomSheetFilterOptionItem(1, "Dumbbell", true),
            new BottomSheetFilterOptionItem(2, "Kettlebell", false),
            new BottomSheetFilterOptionItem(3, "Mat", false));

    private View show(BottomSheetFilterOptionAdapter.SelectionType type) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        AppCompatActivity activity = controller.setup().get();
        BottomSheetFilterOptionFragment sheet = new BottomSheetFilterOptionFragment();
        sheet.setup("Equipment", type, items, confirmed::add);
        sheet.show(activity.getSupportFragmentManager(), "filter");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // Views are searched on the dialog window's decor view, where the sheet's content lives.
        View root = sheet.requireDialog().getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.list);
        // Measuring and laying out by hand makes the RecyclerView create and bind row view
        // holders. Without this, findViewHolderForAdapterPosition in row() would find no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return root;
    }

    /**
     * Returns the checkbox in the row bound at the given adapter position; it relies on show()
     * having laid the list out.
     */
    private static CheckBox row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkbox);
    }

    @Test
    public void multipleSelectionIsReturnedOnConfirmOnly() {
        View root = show(BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE);
        assertTrue(row(root, 0).isChecked());

        // After tapping Kettlebell the item passed in is still unselected, while the confirmed
        // list has it selected. So the confirmed items are separate objects, carrying Dumbbell and
        // Kettlebell selected and Mat not.
        row(root, 1).performClick();
        assertFalse(items.get(1).isSelected());
        root.findViewById(R.id.positive_button).performClick();

        assertEquals(1, confirmed.size());
        assertTrue(confirmed.get(0).get(0).isSelected());
        assertTrue(confirmed.get(0).get(1).isSelected());
        assertFalse(confirmed.get(0).get(2).isSelected());
    }

    @Test
    public void singleSelectionKeepsOnlyTheLastCheckedItem() {
        View root = show(BottomSheetFilterOptionAdapter.SelectionType.SINGLE);
        // In single mode the top action text is invisible; in multiple mode the same view serves
        // as clear-all.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.top_action_text).getVisibility());

        // Checking Mat drops the preselected Dumbbell, so on confirm only index 2 is selected.
        row(root, 2).performClick();
        root.findViewById(R.id.positive_button).performClick();

        assertFalse(confirmed.get(0).get(0).isSelected());
        assertTrue(confirmed.get(0).get(2).isSelected());
    }

    @Test
    public void clearAllUnchecksEveryItem() {
        View root = show(BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE);
        // Tapping the top action in multiple mode and then confirming leaves every item
        // unselected, including the preselected Dumbbell.
        root.findViewById(R.id.top_action_text).performClick();
        root.findViewById(R.id.positive_button).performClick();

        for (BottomSheetFilterOptionItem item : confirmed.get(0)) assertFalse(item.isSelected());
    }
}
