package app.koin

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

/**
 * Receivers that are not KoinComponent fall back to GlobalContext.get().
 */
fun ComponentCallbacks.getKoinInstance(): Koin = if (this is KoinComponent) getKoin() else GlobalContext.get()
