// Stand-in for Jetpack Compose's runtime (not served): composables are plain functions, run by a
// Composition that keeps each remember/effect slot per call site (the stack of calls below the
// composition's root) and re-runs its content on the main thread when a state it holds changes.
package androidx.compose.runtime

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty

/**
 * Only marks functions here: Compose's compiler plugin rewrites what it marks, while this stub
 * runs them as plain calls.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.BINARY)
annotation class Composable

interface State<T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
}

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value

operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

private class HeldState<T>(initial: T) : MutableState<T> {
    /** The compositions that read this state while they ran: a change runs them again. */
    private val readers = LinkedHashSet<Composition>()

    override var value: T = initial
        get() {
            Composition.running()?.let { readers.add(it) }
            return field
        }
        set(newValue) {
            if (field != newValue) {
                field = newValue
                readers.toList().forEach { it.invalidate() }
            }
        }
}

fun <T> mutableStateOf(value: T): MutableState<T> = HeldState(value)

/** A slot value that is told when its call site leaves the composition. */
internal interface Forgettable {
    fun forget()
}

private class Remembered(val keys: List<Any?>, val value: Any?)

/** Computes once per call site, again only when one of the keys changes. */
@Composable
fun <T> remember(calculation: () -> T): T = rememberKeyed(emptyList(), calculation)

@Composable
fun <T> remember(key1: Any?, calculation: () -> T): T = rememberKeyed(listOf(key1), calculation)

@Composable
fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T = rememberKeyed(listOf(key1, key2), calculation)

@Composable
fun <T> remember(key1: Any?, key2: Any?, key3: Any?, calculation: () -> T): T =
    rememberKeyed(listOf(key1, key2, key3), calculation)

@Suppress("UNCHECKED_CAST")
private fun <T> rememberKeyed(keys: List<Any?>, calculation: () -> T): T {
    val composition = Composition.current()
    val key = composition.callSite()
    val slot = composition.slots[key] as? Remembered
    if (slot != null && slot.keys == keys) return slot.value as T
    (slot?.value as? Forgettable)?.forget()
    val value = calculation()
    composition.slots[key] = Remembered(keys, value)
    return value
}

private class Effect(val key: Any?, val job: Job) : Forgettable {
    override fun forget() = job.cancel()
}

/** Starts block on the main thread when it enters the composition or key1 changes; cancels it when it leaves. */
@Composable
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) {
    val composition = Composition.current()
    val key = composition.callSite()
    val effect = composition.slots[key] as? Effect
    if (effect != null && effect.key == key1) return
    effect?.forget()
    composition.slots[key] = Effect(key1, CoroutineScope(Dispatchers.Main).launch(block = block))
}

class ProvidedValue<T> internal constructor(val compositionLocal: CompositionLocal<T>, val value: T)

open class CompositionLocal<T> internal constructor(internal val defaultFactory: () -> T) {
    @Suppress("UNCHECKED_CAST")
    val current: T
        @Composable get() = Composition.current().local(this)
}

class ProvidableCompositionLocal<T> internal constructor(defaultFactory: () -> T) : CompositionLocal<T>(defaultFactory) {
    infix fun provides(value: T) = ProvidedValue(this, value)
}

fun <T> compositionLocalOf(defaultFactory: () -> T) = ProvidableCompositionLocal(defaultFactory)

/**
 * This is the same as compositionLocalOf here. Compose's static variant tracks no readers and
 * re-runs all the provided content when the value changes.
 */
fun <T> staticCompositionLocalOf(defaultFactory: () -> T) = ProvidableCompositionLocal(defaultFactory)

@Composable
fun CompositionLocalProvider(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
    val composition = Composition.current()
    composition.locals.addLast(values.associate { it.compositionLocal to it.value })
    try {
        content()
    } finally {
        composition.locals.removeLast()
    }
}

/**
 * Runs a content function as one composition: the views that its composables emit go into root,
 * the slots that a pass does not reach are forgotten, and a changed state runs it again.
 */
class Composition(val context: Context, internal val root: ViewGroup, private val rootLocals: Map<CompositionLocal<*>, Any?>) {
    internal val slots = HashMap<String, Any?>()
    internal val locals = ArrayDeque<Map<CompositionLocal<*>, Any?>>()
    internal val parents = ArrayDeque<ViewGroup>()
    private val reached = HashSet<String>()
    private val seen = HashMap<String, Int>()
    private var content: (@Composable () -> Unit)? = null
    private var scheduled = false

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        compose()
    }

    fun dispose() {
        content = null
        slots.values.forEach(::forget)
        slots.clear()
    }

    /**
     * A change re-runs the whole content, where Compose re-runs only the scopes that read the
     * state.
     */
    internal fun invalidate() {
        if (scheduled || content == null) return
        scheduled = true
        Handler(Looper.getMainLooper()).post {
            scheduled = false
            if (content != null) compose()
        }
    }

    private fun compose() {
        val previous = active
        active = this
        reached.clear()
        seen.clear()
        locals.clear()
        locals.addLast(rootLocals)
        parents.clear()
        // A view kept across passes keeps its focus; the moves of a pass tell no focus listener.
        val focused = root.findFocus()
        root.removeAllViews()
        parents.addLast(root)
        try {
            content?.invoke()
            if (focused?.isAttachedToWindow == true) focused.requestFocus()
        } finally {
            active = previous
        }
        slots.keys.filter { it !in reached }.forEach { forget(slots.remove(it)) }
    }

    private fun forget(slot: Any?) {
        when (slot) {
            is Remembered -> (slot.value as? Forgettable)?.forget()
            is Forgettable -> slot.forget()
        }
    }

    /** The call site: every frame between the caller and this composition's root, and how often it came before in this pass. */
    internal fun callSite(): String {
        val frames = Throwable().stackTrace
        val path = StringBuilder()
        for (i in 2 until frames.size) {
            val frame = frames[i]
            if (frame.className == Composition::class.java.name && frame.methodName == "compose") break
            path.append(frame.className).append('.').append(frame.methodName).append(':').append(frame.lineNumber).append('/')
        }
        val base = path.toString()
        val count = seen.getOrElse(base) { 0 }
        seen[base] = count + 1
        val key = "$base#$count"
        reached.add(key)
        return key
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T> local(local: CompositionLocal<T>): T {
        for (map in locals.reversed()) {
            if (map.containsKey(local)) return map[local] as T
        }
        // The factory runs on every read that finds no provider, where Compose computes the
        // default once and keeps it.
        return local.defaultFactory()
    }

    companion object {
        private var active: Composition? = null

        internal fun running(): Composition? = active

        internal fun current(): Composition =
            active ?: throw IllegalStateException("Composable functions can only be called from a composition")
    }
}
