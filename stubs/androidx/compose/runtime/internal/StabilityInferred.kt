// Stand-in for Jetpack Compose's runtime annotation (Compose is not served on Maven Central): the
// compiler plugin that reads it is not used here, so it only has to exist.
package androidx.compose.runtime.internal

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class StabilityInferred(val parameters: Int)
