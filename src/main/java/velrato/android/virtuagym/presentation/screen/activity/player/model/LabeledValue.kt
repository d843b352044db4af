/*
 * Pairs a display string value with its label text.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.model

class LabeledValue(val value: String, val label: String)
