package app.fragment

import androidx.fragment.app.Fragment
import g3.setBooleanResultListener as booleanResultListener

/** Listens for the boolean result the fragment of type T sends back to this one. */
inline fun <reified T : Any> Fragment.setBooleanResultListener(noinline listener: (Boolean) -> Unit) =
    booleanResultListener(T::class, listener)
