/*
 * Draws the top app bar for a paged screen, with a 68dp icon slot on the left and a pager
 * indicator filling the rest of the bar. Both parts read the same PagerState, so they change when
 * the page changes. The caller owns the pager and handles clicks; this bar only reads the state.
 */
package velrato.android.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The same onIconClick fires on every page, whether the icon shows clear or back.
 * showNavigationIcon only hides the icon: the empty button stays in place and still takes clicks.
 */
@Composable
public fun PagerIndicatorTopBar(
    pagerState: PagerState,
    elevated: Boolean = false,
    showNavigationIcon: Boolean = true,
    onIconClick: () -> Unit
) {
    // With the default of false, elevation is 0.dp, so the bar casts no shadow.
    val appBarElevation = if (elevated) AppBarDefaults.TopAppBarElevation else 0.dp
    TopAppBar(
        backgroundColor = colorResource(R.color.bg_screen_primary),
        elevation = appBarElevation,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(68.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                CompositionLocalProvider(
                        LocalContentAlpha provides ContentAlpha.high
                ) {
                    IconButton(
                        onClick = onIconClick,
                        content = {
                            val tintColor: Int = R.color.black
                            val resourceId = if (!showNavigationIcon) null else {
                                // Reading currentPage here swaps the icon as the page changes. For
                                // example, currentPage 0 shows the clear icon, and currentPage 2
                                // shows the back arrow.
                                if (pagerState.currentPage == 0) {
                                    R.drawable.ic_clear_white_24dp
                                } else R.drawable.ic_arrow_back_white_24dp
                            }
                            resourceId?.let {
                                // The tint is a fixed black colour resource, not the surrounding
                                // content colour.
                                Icon(
                                    painter = painterResource(it),
                                    tint = colorResource(tintColor),
                                    contentDescription = "top_left_action"
                                )
                            }
                        }
                    )
                }
            }

                if (pagerState.pageCount > 1) {
                    // Only a pager with two or more pages gets an indicator. The 68dp end padding
                    // matches the 68dp icon slot on the left, so the centred indicator sits in the
                    // middle of the bar.
                    Column(
                        modifier = Modifier
                            .padding(end = 68.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The active page is drawn green and the other pages secondary grey.
                        ProgressiveHorizontalPagerIndicator(
                            pagerState = pagerState,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally),
                            activeColor = colorResource(R.color.green),
                            color = colorResource(R.color.secondary_grey)
                        )
                    }
                }
        }
    )
}
