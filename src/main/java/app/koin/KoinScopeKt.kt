package app.koin

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * Branches are checked in order, so a receiver matching several types takes the first.
 */
fun ComponentCallbacks.getKoinScope(): Scope = when (this) {
    is AndroidScopeComponent -> a()
    is KoinScopeComponent -> a()
    is KoinComponent -> i().h().d()
    else -> GlobalContext.get().h().d()
}
