/*
 * Shows the equipment filter bottom sheet in a Material-themed activity with three items, only the
 * dumbbell preselected, and checks its two modes. Multiple selection toggles items, updates the
 * select-all label and returns the chosen items on confirm. Single selection returns the tapped
 * item at once. The sheet's callback adds each returned setup to the filtered list, which the
 * tests read.
 */
package velrato.android.common.presentation.screen.equipmentfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import velrato.android.common.domain.model.equipment.FilterEquipmentItem;
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup;
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentBottomSheetFragment;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FilterEquipmentBottomSheetFragmentTest {

    /**
     * Every setup the sheet hands back is added here; its size shows how often the sheet
     * confirmed.
     */
    private final List<EquipmentFilterSetup> filtered = new ArrayList<>();
    private FilterEquipmentBottomSheetFragment sheet;

    private View show(EquipmentFilterSetup.SelectionType type) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup inflates the activity, so Material components find
        // the attributes they need.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        AppCompatActivity activity = controller.setup().get();
        List<FilterEquipmentItem> items = List.of(new FilterEquipmentItem("without_equipment", "None", false),
                new FilterEquipmentItem("dumbbell", "Dumbbell", true), new FilterEquipmentItem("mat", "Mat", false));
        sheet = new FilterEquipmentBottomSheetFragment();
        sheet.setup(new EquipmentFilterSetup(items, type), filtered::add);
        sheet.show(activity.getSupportFragmentManager(), "equipment");
        // Runs the show transaction now and idles the looper, so the dialog and its list exist
        // before views are looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's views live in its dialog's window, not in the activity's layout.
        View root = sheet.requireDialog().getWindow().getDecorView();
        return root;
    }

    private static View cell(View root, int position) {
        RecyclerView list = root.findViewById(R.id.list);
        // A manual measure and layout make the list create view holders; without this pass
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void multipleSelectionTogglesItemsAndReturnsThemOnConfirm() {
        View root = show(EquipmentFilterSetup.SelectionType.MULTIPLE);
        TextView topAction = root.findViewById(R.id.top_action_text);
        // Only the dumbbell starts selected, so the label offers to select all.
        assertEquals("Select all", topAction.getText().toString());

        cell(root, 2).performClick();
        cell(root, 0).performClick();
        // Tapping mat and none makes all three selected, so the label flips; tapping dumbbell next
        // deselects it.
        assertEquals("Deselect all", topAction.getText().toString());
        cell(root, 1).performClick();
        root.findViewById(R.id.positive_button).performClick();

        // The result keeps list order: without_equipment then mat, with dumbbell gone.
        assertEquals(List.of("without_equipment", "mat"),
                filtered.get(0).selectedItems().stream().map(FilterEquipmentItem::getId).collect(java.util.stream.Collectors.toList()));
        // Lets the dismissal run so the sheet is no longer added.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void singleSelectionConfirmsTheTappedItemAtOnce() {
        View root = show(EquipmentFilterSetup.SelectionType.SINGLE);
        // In single mode a tap confirms with just that item, without the positive button, and only
        // once.
        cell(root, 2).performClick();

        assertEquals(1, filtered.size());
        assertEquals(List.of("mat"),
                filtered.get(0).selectedItems().stream().map(FilterEquipmentItem::getId).collect(java.util.stream.Collectors.toList()));
    }
}
