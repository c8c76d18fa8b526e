/*
 * Ties fragments to their activity window and view lifecycle, and passes results between sibling
 * fragments of the parent fragment manager. A sender posts its result under a key naming the
 * screen below it and itself. A listener registers under a key naming itself and the source class
 * it expects, so for the same pair of classes both keys come out equal. Screen-on changes go
 * through the activity.
 */
package g3

import android.os.Parcelable
import backstack.ExcludedFragment
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun Fragment.keepScreenOn() {
    requireActivity().keepScreenOn()
}

fun Fragment.clearKeepScreenOn() {
    requireActivity().clearKeepScreenOn()
}

fun Fragment.getWindowInsetsController(view: View) =
    WindowInsetsControllerCompat(requireActivity().window, view)

/**
 * Re-runs block each time the view lifecycle reaches STARTED and cancels it when it drops below;
 * call only after the view exists, since viewLifecycleOwner throws otherwise.
 */
fun Fragment.launchOnStartLifecycle(block: suspend CoroutineScope.() -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            block()
        }
    }
}

// region Fragment result

private fun Fragment.requestKey(target: KClass<*>) =
    "${javaClass.canonicalName ?: ""}>${target.java.canonicalName}"

// Key built from the most recently added sibling fragment other than this one and those shown over
// the screens (ExcludedFragment), so the screen below takes the result
private fun Fragment.previousFragmentKey() =
    parentFragmentManager.fragments.last { it != this && it !is ExcludedFragment }.run {
        "${javaClass.canonicalName ?: ""}>${this@previousFragmentKey.javaClass.canonicalName ?: ""}"
    }

/**
 * With sibling A underneath and B sending, the key is "A>B", equal to A's requestKey(B). Throws if
 * no sibling other than this one and ExcludedFragment instances is found, and value must be a type
 * bundleOf accepts.
 */
fun <T : Any> Fragment.setFragmentResult(value: T) =
    parentFragmentManager.setFragmentResult(
        previousFragmentKey(), bundleOf(ARGUMENT_KEY to value)
    )

/**
 * Delivery follows the view lifecycle; an absent boolean under the key reads as false.
 */
fun Fragment.setBooleanResultListener(
    source: KClass<*>,
    listener: (Boolean) -> Unit
) =
    parentFragmentManager.setFragmentResultListener(
        requestKey(source), viewLifecycleOwner
    ) { _, bundle ->
        listener(bundle.getBoolean(ARGUMENT_KEY))
    }

/**
 * Throws when the result bundle holds no string under the shared key.
 */
fun Fragment.setStringResultListener(
    source: KClass<*>,
    listener: (String) -> Unit
) =
    parentFragmentManager.setFragmentResultListener(
        requestKey(source), viewLifecycleOwner
    ) { _, bundle ->
        listener(requireNotNull(bundle.getString(ARGUMENT_KEY)))
    }

/**
 * Throws through requireNotNull when no parcelable is stored under the shared key.
 */
fun <T : Parcelable> Fragment.setParcelableResultListener(
    source: KClass<*>,
    listener: (T) -> Unit
) =
    parentFragmentManager.setFragmentResultListener(
        requestKey(source), viewLifecycleOwner
    ) { _, bundle ->
        listener(requireNotNull(bundle.getParcelable<T>(ARGUMENT_KEY)))
    }

/**
 * Shared by the sender and every listener, so each result bundle carries one value.
 */
private const val ARGUMENT_KEY = "app.fragment.result.key"

// endregion

fun <T : Fragment> Class<T>.getClassTag() = "$canonicalName&TAG"

/**
 * Gives the same string as getClassTag for the instance's runtime class.
 */
val <T : Fragment> T.fragmentTag: String
    get() = "${javaClass.canonicalName}&TAG"
