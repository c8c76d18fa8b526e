/*
 * Dispatcher type that isMissingDispatcher checks a dispatcher's delegate against.
 */
package app.dispatch

import app.coroutines.Delay
import app.coroutines.MainCoroutineDispatcher

internal class MissingMainDispatcher : MainCoroutineDispatcher(), Delay
