// Stand-in for Compose's Material icons (Jetpack Compose is not served).
package androidx.compose.material.icons

object Icons {
    object Filled
}
