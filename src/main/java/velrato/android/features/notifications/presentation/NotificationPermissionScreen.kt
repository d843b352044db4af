/*
 * Builds a Jetpack Compose prompt that asks the user to allow notifications: a header, a mock
 * notification card inside a fading outline, and an allow button with a "maybe later" link.
 * NotificationPermissionScreen splits the screen into three sections of equal height and passes
 * one shared view model to the middle and bottom sections, which read its state through
 * collectState. The allow button calls onNotificationPermissionRequested and the link calls skip.
 * Whenever the state's permissionResult is anything other than "none", an effect sends the user to
 * home or to the pro screen. Text and colours switch between food, non-fitness and fitness
 * variants, based on state flags and clubFeatures.
 */
package velrato.android.features.notifications.presentation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import androidx.core.content.ContextCompat
import velrato.android.compose.button.RoundedActionButton
import velrato.android.features.notifications.model.NotificationPermissionState
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Root of the prompt, which wires navigation to the permission result and lays out the three
 * sections.
 */
@Composable
fun NotificationPermissionScreen(
        viewModel: NotificationPermissionViewModel,
) {
    // Only permissionResult is taken from the collected state, because it is the key of the effect
    // below; the effect restarts each time this value changes.
    val permissionResult = viewModel.collectState().permissionResult

    // Leave the screen once a permission result is known
    LaunchedEffect(permissionResult) {
        // "none" means no result yet, and any other value causes navigation. For example, a result
        // of "denied" for a pro user still opens home.
        if (permissionResult != "none") {
                // The flags are read from currentState() when the effect runs, not from a value
                // captured at composition. Food-app users and pro users go to home, and everyone
                // else is routed to the pro screen.
                if (viewModel.currentState().isInFoodApp || viewModel.currentState().isUserPro) {
                    viewModel.homeNavigator.openHome()
                } else {
                    viewModel.proNavigator.openPro()
                }
        }
    }

    // Each child has weight 1f, so each gets one third of the height. On an 900dp-tall screen,
    // each section is about 300dp.
    Column(modifier = Modifier.fillMaxSize()) {
        NotificationPermissionTopContent(Modifier.weight(1f))
        NotificationPermissionContent(viewModel, Modifier.weight(1f))
        NotificationPermissionBottomContent(viewModel, Modifier.weight(1f))
    }
}

/**
 * Draws the frame around the sample notification as a rounded outline 4dp wide. The outline is
 * grey at the top and fades to transparent at the bottom.
 */
@Composable
fun NotificationPermissionBackground(modifier: Modifier) {
        val color = colorResource(R.color.step_slider_grey)

        Canvas(
                    modifier = modifier.padding(
                horizontal = dimensionResource(R.dimen.keyline_2_minus_16dp)
            ).fillMaxSize()) {
            // size is the Canvas area left after the horizontal padding, so the outline follows
            // the inset bounds rather than the full width.
            drawRoundRect(
                brush = Brush.verticalGradient(colors = listOf(color, Color.Transparent)),
                size = size,
                style = Stroke(
                    width = 4.dp.toPx()
                ),
                cornerRadius = CornerRadius(30.dp.toPx()),
            )
        }
}

/**
 * Mock system notification. It has a header row (app icon, app name, a dot and "now"), then a bold
 * title of at most two lines and a body text.
 */
@Composable
fun NotificationPermissionCard(
    modifier: Modifier,
    viewModel: NotificationPermissionViewModel,
) {
    val state = viewModel.collectState()

    // The two padding calls are applied before the card shape, so the rounded card is pushed down
    // from the top and inset on both sides.
    Card(modifier = modifier
        .padding(top = dimensionResource(R.dimen.input_spacing))
        .padding(
            horizontal = dimensionResource(R.dimen.list_item_height_activity_thumb)
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.items_corner_radius))
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.bg_screen_secondary))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.content_spacing),
                        vertical = dimensionResource(R.dimen.content_spacing),
                    ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                val context = LocalContext.current
                // The launcher icon is loaded as a Drawable and passed to Coil as the model of the
                // painter, which is then clipped to a circle.
                val drawable =
                    ContextCompat.getDrawable(context, R.mipmap.app_icon)
                Image(
                    painter = rememberAsyncImagePainter(model = drawable),
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.content_spacing)
                        )
                        .size(dimensionResource(R.dimen.keyline1_plus_8dp))
                        .clip(CircleShape),
                    contentDescription = stringResource(R.string.notifications))
                Text(
                    text = stringResource(R.string.app_name),
                    modifier = Modifier.padding(
                        end = dimensionResource(R.dimen.content_spacing)
                    ),
                    color = colorResource(R.color.fg_text_secondary),
                    style = MaterialTheme.typography.subtitle1,
                )
                // The colour is resolved here because colorResource is composable and cannot be
                // called inside the Canvas draw lambda below.
                val dotColor = colorResource(R.color.fg_text_secondary)
                // A 2dp dot that separates the app name from "now". It is centred vertically on
                // its own, while the rest of the row is top-aligned.
                Canvas(
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(R.dimen.content_spacing)
                        )
                        .align(Alignment.CenterVertically)
                        .size(2.dp)
                ) {
                    drawCircle(color = dotColor)
                }
                Text(
                    text = stringResource(R.string.now),
                    color = colorResource(R.color.fg_text_secondary),
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            // The order of the branches decides the text. isInFoodApp is checked first, so a food
            // app shows the food title even if the club is non-fitness. Otherwise clubFeatures
            // picks the non-fitness or fitness title.
            Text(
                text = when {
                    state.isInFoodApp -> {
                        stringResource(R.string.food_title_notification_text)
                    }

                    viewModel.clubFeatures.isNonFitness() -> {
                        stringResource(R.string.non_fitness_notification_title)
                    }

                    else -> {
                        stringResource(R.string.fitness_notification_title)
                    }
                },
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.default_row_height),
                    end = dimensionResource(R.dimen.keyline1_plus_8dp),
                ),
                color = colorResource(R.color.black),
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                style = MaterialTheme.typography.subtitle2,
            )
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.label_spacing)))
            // Uses the same order as the title, so the title and body text always come from the
            // same variant.
            Text(
                text = when {
                    state.isInFoodApp -> {
                        stringResource(R.string.food_text_notification_text)
                    }

                    viewModel.clubFeatures.isNonFitness() -> {
                        stringResource(R.string.non_fitness_notification_subtitle)
                    }

                    else -> {
                        stringResource(R.string.fitness_notification_subtitle)
                    }
                },
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.default_row_height),
                    end = dimensionResource(R.dimen.keyline1_plus_8dp),
                    bottom = dimensionResource(R.dimen.keyline1),
                ),
                color = colorResource(R.color.fg_text_secondary),
                style = MaterialTheme.typography.subtitle2,
            )
        }
    }
}

/**
 * Action area with the allow button and the "maybe later" link, pinned to the bottom of its
 * section.
 */
@Composable
fun NotificationPermissionBottomContent(
    viewModel: NotificationPermissionViewModel,
    modifier: Modifier,
) {
    val state = viewModel.collectState()
    // wrapContentSize(BottomCenter) places the column at the bottom centre of its third, so any
    // leftover space sits above the button.
    Column(
        modifier = modifier.wrapContentSize(Alignment.BottomCenter)
            .padding(bottom = dimensionResource(R.dimen.input_spacing)),
        verticalArrangement = Arrangement.Top,
    ) {
        RoundedActionButton(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.keyline2),
                ),
            textResourceId = R.string.allow,
            backgroundColor = if (state.isInFoodApp) {
                // Food-app users get a fixed green button. Other users get the colour from
                // accentColor, which is turned into a Color from the int that getColor returns.
                colorResource(R.color.green)
            } else {
                Color(viewModel.accentColor.getColor())
            },
        ) {
            // Starts the permission request. Navigation happens only later, through the effect in
            // NotificationPermissionScreen, once permissionResult leaves "none".
            viewModel.onNotificationPermissionRequested()
        }
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.keyline1_plus_8dp)))
        ClickableText(
            modifier = Modifier.align(Alignment.CenterHorizontally)
                .padding(bottom = dimensionResource(R.dimen.keyline1_plus_8dp)),
            text = AnnotatedString(stringResource(R.string.maybe_later)),
            style = TextStyle(
                color = colorResource(R.color.fg_text_secondary),
                fontWeight = FontWeight.Bold,
            ),
        ) {
            // The skip action. This composable does not navigate by itself.
            viewModel.skip()
        }
    }
}

/**
 * Stacks the outline and the notification card in one Box. Both receive the same modifier.
 */
@Composable
fun NotificationPermissionContent(
    viewModel: NotificationPermissionViewModel,
    modifier: Modifier,
) {
    Box(modifier = modifier.wrapContentSize(Alignment.Center)) {
        // The outline is drawn first, so the card drawn after it paints on top.
        NotificationPermissionBackground(modifier)
        NotificationPermissionCard(modifier, viewModel)
    }
}

/**
 * Centred header and subtitle that explain the prompt. This section uses no view-model state.
 */
@Composable
fun NotificationPermissionTopContent(modifier: Modifier) {
        Column(
            modifier = modifier.wrapContentSize(Alignment.Center),
            verticalArrangement = Arrangement.Top) {
            // The header uses plain Color.Black, while the subtitle uses the secondary text colour
            // resource.
            Text(
                text = stringResource(R.string.notifications_allow_header),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.keyline1_plus_8dp)
                )
            )
            // A fixed keyline1 gap separates the header from the subtitle.
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.keyline1)))
            Text(
                text = stringResource(R.string.notifications_allow_header_subtitle),
                textAlign = TextAlign.Center,
                color = colorResource(R.color.fg_text_secondary),
                style = MaterialTheme.typography.subtitle1,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.default_row_height)
                )
            )
        }
}
