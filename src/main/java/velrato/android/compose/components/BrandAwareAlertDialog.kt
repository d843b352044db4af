/*
 * Shows a Material 3 alert dialog that hides itself through a remembered visibility flag. Text
 * comes from string resources and body content from a caller-supplied composable. Back/outside
 * dismissal and the cancel button both clear the flag before calling their callbacks; the confirm
 * button only runs its callback.
 */
package velrato.android.compose.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

@Composable
fun BrandAwareAlertDialog(
    titleResId: Int? = null,
    onRightButtonClicked: () -> Unit,
    dialogMainComponent: @Composable () -> Unit,
    hideCancelButton: Boolean = false,
    textResId: Int = R.string.dialog_button_ok,
    cancelTextResId: Int = R.string.cancel,
    colorResId: Int? = R.color.dark_green,
    onConfirm: (() -> Unit)? = null, // when set, the cancel button calls this instead of onCancel
    onCancel: () -> Unit = {}
) {
    // Starts true and is remembered, so once cleared the dialog stays gone for as long as this
    // call site stays in composition.
    var showDialog by remember { mutableStateOf(true) }

    if (showDialog) {
        AlertDialog(
            onDismissRequest = {
                showDialog = false
                onCancel()
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onRightButtonClicked()
                    }
                ) {
                    // Confirm and cancel labels share one colour resource.
                    Text(text = stringResource(textResId), color = colorResource(colorResId!!))
                }
            },
            dismissButton = {
                if (!hideCancelButton) {
                    // This button is not built when hideCancelButton is true, which leaves only
                    // the confirm button and back/outside dismissal.
                    TextButton(
                        onClick = {
                            showDialog = false
                            onConfirm?.let { it() }
                                ?: run { onCancel() }
                        }
                    ) {
                        Text(text = stringResource(cancelTextResId), color = colorResource(colorResId!!))
                    }
                }
            },
            title = {
                if (titleResId != null) {
                    // The title uses the Material 2 MaterialTheme's h5 style, not the Material 3
                    // typography scale.
                    Text(
                        text = stringResource(titleResId),
                        style = MaterialTheme.typography.h5,
                        textAlign = TextAlign.Start
                    )
                }
            },
            text = {
                dialogMainComponent()
            }
        )
    }
}
