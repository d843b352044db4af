/*
 * Draws a row of short rounded bars, one per pager page. Each page up to and including the current
 * one is coloured with activeColor, and the rest with color.
 */
package velrato.android.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState

/**
 * One bar per page; the bars of the pages up to the current one are filled with activeColor, so
 * the row shows how far the pager has come.
 */
@Composable
internal fun ProgressiveHorizontalPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    activeColor: Color,
    color: Color
) {
    Row(modifier = modifier) {
        // With 4 pages and currentPage 1, bars 0 and 1 are active and bars 2 and 3 are not; with
        // no pages the row is empty.
        for (page in 0 until pagerState.pageCount) {
            // Each bar takes 20 dp of width: 16 dp plus 2 dp on each side.
            Box(
                modifier = Modifier
                    .padding(start = 2.dp, end = 2.dp)
                    .size(width = 16.dp, height = 4.dp)
                    .background(
                        if (page <= pagerState.currentPage) activeColor else color,
                        RoundedCornerShape(2.dp)
                    )
            )
        }
    }
}
