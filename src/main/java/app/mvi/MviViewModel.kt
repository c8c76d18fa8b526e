package app.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base of the screens' view models: one view state in a StateFlow, one-off side effects (actions)
 * that the screen collects once each, and coroutines launched on the config's dispatchers.
 *
 * A transform gets the current state both as receiver and as parameter, so `{ copy(...) }`,
 * `{ it.copy(...) }` and `{ state -> state.copy(...) }` all read the same state; the new state is
 * set atomically and returned.
 */
abstract class MviViewModel<S : Any>(
    initialState: S,
    protected val mviConfig: MviConfig = MviDefaultConfig()
) : ViewModel() {

    protected val stateFlow = MutableStateFlow(initialState)
    val state: StateFlow<S> = stateFlow.asStateFlow()
    val viewState: StateFlow<S> get() = state

    /** Receives what a block run through it (runSafely) throws, as the launched coroutines do. */
    protected val errorHandler: CoroutineExceptionHandler get() = mviConfig.exceptionHandler

    /** Guards a subclass's one-time start (initializer.runOnce), which a recreated screen calls again. */
    protected val initializer = AtomicBoolean(false)

    private val effects = Channel<Any>(Channel.BUFFERED)
    val sideEffects: Flow<Any> = effects.receiveAsFlow()
    val sideEffect: Flow<Any> get() = sideEffects
    val actions: Flow<Any> get() = sideEffects

    fun state(): StateFlow<S> = state

    fun sideEffects(): Flow<Any> = sideEffects

    /** Runs [block] in the view model's scope on the config's launch dispatcher. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(mviConfig.launchDispatcher + mviConfig.exceptionHandler, block = block)

    fun launchAction(block: suspend CoroutineScope.() -> Unit): Job = launch(block)

    fun launchSuspendBlock(block: suspend CoroutineScope.() -> Unit): Job = launch(block)

    fun intent(block: suspend CoroutineScope.() -> Unit): Job = launch(block)

    /** Runs [block] on the config's transform dispatcher. */
    fun transformScope(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(mviConfig.transformDispatcher + mviConfig.exceptionHandler, block = block)

    fun transform(block: S.(S) -> S): S = stateFlow.updateAndGet { it.block(it) }

    fun transformImmediately(block: S.(S) -> S): S = transform(block)

    fun updateState(block: S.(S) -> S): S = transform(block)

    fun reduceState(block: S.(S) -> S): S = transform(block)

    fun reduce(block: S.(S) -> S): S = transform(block)

    fun collectWithTransform(block: S.(S) -> S): S = transform(block)

    fun runInTransaction(block: S.(S) -> S): S = transform(block)

    suspend fun updateStateSuspended(block: S.(S) -> S): S =
        withContext(mviConfig.transformDispatcher) { transform(block) }

    /** Sets the state [block] makes from the current one (a `{ copy(...) }` lambda or an updater). */
    fun applyStateTransform(block: S.() -> S): S = stateFlow.updateAndGet { it.block() }

    fun setViewState(newState: S) {
        stateFlow.value = newState
    }

    /** Queues a one-off side effect; it is delivered once, to the screen that collects it. */
    fun sendAction(action: Any) {
        effects.trySend(action)
    }

    fun sendEffect(effect: Any) = sendAction(effect)

    /** Queues a one-off side effect, suspending while the queue is full. */
    suspend fun forwardSuspendAction(action: Any) = effects.send(action)

    fun emitState(action: Any) = sendAction(action)

    /** The same once-guard, for the subclasses that call it as a function. */
    protected fun initializer(): AtomicBoolean = initializer

    /** Runs a block only when the value it is given differs from the one given last. */
    protected val runner = ChangeRunner()

    class ChangeRunner {
        private var last: Any? = Unset

        fun runIfChanged(value: Any?, block: () -> Unit) {
            if (value != last) {
                last = value
                block()
            }
        }

        private object Unset
    }

    /** The side effects, under the name the Twitch sign-in screen collects them by. */
    val sideEffectFlow: Flow<Any> get() = sideEffects
}
