/*
 * Checks three behaviours of RecyclerViewPaginationHandler. With a page size of 30, it asks once
 * for the next page when a list of whole pages is scrolled to its end. It does not ask after a
 * short page. It asks again after reset(). The list is a real RecyclerView with a
 * LinearLayoutManager and the Rows adapter of 100-pixel rows. It is laid out by hand in a 500 by
 * 1000 box so scrolling works without a window.
 */
package velrato.android.common.presentation.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewPaginationHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Adapter of blank fixed-height rows whose count the test sets directly, followed by
     * notifyDataSetChanged when it changes.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Exact measure specs give a 1000-pixel viewport, which holds ten 100-pixel rows; this has to
     * be repeated after the item count changes.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
    }

    @Test
    public void asksOnceForTheNextPageAtTheEndOfAFullPageAndNotAfterAShortOne() {
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        Rows rows = new Rows();
        rows.count = 30;
        list.setAdapter(rows);
        List<Integer> asked = new ArrayList<>();
        // A page size of 30 matches the 30 rows loaded first, so the first load counts as a full
        // page.
        RecyclerViewPaginationHandler handler = new RecyclerViewPaginationHandler(list, layoutManager, 30);
        handler.setNextPageListener(asked::add);
        layOut(list);
        assertEquals(0, asked.size());

        // 30 rows are 3000 pixels tall, so the first scroll of 5000 stops at the end and triggers
        // one request. The second scroll, already at the end, adds nothing, so the listener has
        // received 1 exactly once.
        list.scrollBy(0, 5000);
        list.scrollBy(0, 5000);
        assertEquals(List.of(1), asked);

        // The page that came back held only 10 rows: it was the last one.
        rows.count = 40;
        // Rebinding and laying out again lets the list reach its new end at 4000 pixels; 40 rows
        // are 30 + 10, and the scroll there asks for nothing.
        rows.notifyDataSetChanged();
        layOut(list);
        list.scrollBy(0, 5000);
        assertEquals(List.of(1), asked);

        // A list loaded anew asks for its pages again.
        handler.reset();
        // Scrolling up and back down produces scroll events at the end of the list; after reset
        // the handler asks again and again passes 1.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(List.of(1, 1), asked);
    }
}
