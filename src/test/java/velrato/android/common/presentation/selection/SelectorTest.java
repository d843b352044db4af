/*
 * Checks that Selector works out selection by asking each Selectable in its current item list,
 * skips items that are not Selectable, and leaves rows from a replaced list alone.
 */
package velrato.android.common.presentation.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SelectorTest {

    /**
     * A minimal Selectable whose state is a plain flag, so the test can still read a row's
     * selection after the selector has moved on to another list.
     */
    private static class Row implements Selectable {
        boolean selected;

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void select() {
            selected = true;
        }

        @Override
        public void deselect() {
            selected = false;
        }
    }

    @Test
    public void selectionIsReadFromTheCurrentItemsAndSkipsUnselectableOnes() {
        Row first = new Row();
        Row second = new Row();
        Object header = "header";
        Selector<Object> selector = new Selector<>();
        selector.setItems(Arrays.asList(header, first, second));

        selector.select(first);
        assertEquals(List.of(first), selector.getSelectedItems());
        assertFalse(selector.hasMultipleSelected());

        // The header string is not Selectable, so selecting all picks up only the two rows and
        // yields a two-item list.
        selector.selectAll();
        assertEquals(List.of(first, second), selector.getSelectedItems());
        assertTrue(selector.hasMultipleSelected());

        // Another day's list shows its own selection; the rows left behind keep theirs.
        Row other = new Row();
        selector.setItems(List.of(other));
        assertTrue(selector.getSelectedItems().isEmpty());
        selector.deselectAll();
        assertTrue(first.isSelected());
    }
}
