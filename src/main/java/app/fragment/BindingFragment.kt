/*
 * Base fragment that builds a data-binding view around a view model and reacts to back-stack
 * changes. onCreate creates the view model once per instance, onCreateView inflates and binds the
 * view, and onViewCreated registers a back-stack listener tied to the view lifecycle and collects
 * its fragment lists. onDestroyView unregisters that listener, disposes scheduled delayed actions
 * and drops the binding. The accessibility importance is kept in a field and carried across
 * recreation through the saved state bundle.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import backstack.BackStackListener
import g3.fragmentTag
import g3.launchOnStartLifecycle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui2.requestAccessibilityFocus
import app.ui2.setupForAccessibility
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

abstract class BindingFragment<VIEW_MODEL : ViewModel, DATA_BINDING : ViewDataBinding> :
        Fragment() {

  // region properties

  protected lateinit var viewModel: VIEW_MODEL
  private var _binding: DATA_BINDING? = null
  /**
   * Throws when read before onCreateView or after onDestroyView, while _binding is null; use
   * bindingOrNull in those windows.
   */
  protected val binding: DATA_BINDING
    get() = _binding!!
  protected val bindingOrNull: DATA_BINDING?
    get() = _binding
  /**
   * Created anew in onViewCreated for each view, because viewLifecycleOwner exists only once a
   * view does.
   */
  private lateinit var backStackManager: BackStackListener
  private val disposables = CompositeDisposable()
  /**
   * Held apart from the view, so a value set before the view exists is applied in onCreateView and
   * written in onSaveInstanceState.
   */
  private var accessibilityImportance = View.IMPORTANT_FOR_ACCESSIBILITY_YES

  /**
   * The setter's JVM name is changed because the explicit setPendingAction below would otherwise
   * have the same JVM signature.
   */
  @set:JvmName("assignPendingAction")
  var pendingAction: (() -> Unit)? = null
    set(value) {
      field = value
    }

  fun setPendingAction(action: (() -> Unit)?) { pendingAction = action }

  // region implementations

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Created here rather than per view, so it outlives view recreation and already exists when
    // onCreateView binds it.
    viewModel = createViewModel()
    childFragmentManager.setupForAccessibility()
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    _binding = createBinding(inflater, container)
    // Ties binding observers to the view lifecycle, so they stop with the view rather than the
    // fragment.
    binding.lifecycleOwner = viewLifecycleOwner
    bindViewModel(binding, viewModel)
    binding.root.importantForAccessibility = accessibilityImportance
    return binding.root
  }

  override fun onDestroyView() {
    // Runs before _binding is cleared and before super, while the view lifecycle is still active.
    backStackManager.unregister()
    disposables.clear()
    _binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    backStackManager = BackStackListener(parentFragmentManager, viewLifecycleOwner.lifecycleScope)
    backStackManager.register()
    // Reads binding.root, which onCreateView has already set by this point.
    clearFocusIfNeeded()
    if (savedInstanceState != null) {
      setAccessibilityImportance(
              savedInstanceState.getInt(accessibilityImportanceKey(this), View.IMPORTANT_FOR_ACCESSIBILITY_YES))
    }
    view.requestApplyInsets()

    launchOnStartLifecycle {
      backStackManager.collect(::handleBackStackChanges)
    }
  }

  private fun handleBackStackChanges(fragments: List<Fragment>) {
    // Example: in [A, B, this] lastIndex is 2 and index is 2, so onLastFragmentRemoved runs; in
    // [A, this, C] index 1 equals lastIndex - 1, so onBackStackPopped runs. An absent fragment
    // gives -1, which still matches for an empty list (lastIndex -1) or a one-element list
    // (lastIndex - 1 is -1).
    val index = fragments.indexOfLast { it == this }
    val lastIndex = fragments.lastIndex
    when (index) {
      lastIndex -> onLastFragmentRemoved()
      lastIndex - 1 -> onBackStackPopped()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt(accessibilityImportanceKey(this), accessibilityImportance)
  }

  //endregion

  // region protected implementations
  protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DATA_BINDING
  protected abstract fun bindViewModel(binding: DATA_BINDING, viewModel: VIEW_MODEL)
  protected abstract fun createViewModel(): VIEW_MODEL
  // endregion

  // region protected / public methods

  open fun onLastFragmentRemoved() {
    // NO-OP
  }

  open fun onBackStackPopped() {
    // NO-OP
  }

  /**
   * Throws IllegalStateException when there are no arguments or the key is missing; a missing or
   * non-string value under the key throws at the !!.
   */
  protected fun requireStringArgument(key: String): String =
          arguments?.let {
            check(it.containsKey(key)) {
              "${it::class.java.canonicalName} was created without $key argument"
            }
            it.getString(key)!!
          } ?: error("${javaClass.canonicalName} was created without arguments!")

  /**
   * Safe to call before the view exists: the value is stored and the view update is skipped until
   * onCreateView applies it.
   */
  fun setAccessibilityImportance(accessibilityImportance: Int) {
    this.accessibilityImportance = accessibilityImportance
    view?.importantForAccessibility = accessibilityImportance
  }

  protected fun clearFocusIfNeeded() {
    val rootView = binding.root
    // only when the soft keyboard is shown
    val visible = ViewCompat.getRootWindowInsets(rootView)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
    if (visible) {
      // Falls back to the root when the activity has no focused view.
      val focusedView = requireActivity().currentFocus ?: rootView
      focusedView.clearFocus()
      focusedView.requestAccessibilityFocus()
    }
  }

  /**
   * The timer fires on the main thread; onDestroyView clears the subscription, so a pending action
   * is dropped with the view, and errors are only logged.
   */
  protected fun scheduleDelayedAction(timeout: Long, unit: TimeUnit, delayedAction: () -> Unit) {
    disposables.add(
            Completable.timer(timeout, unit, AndroidSchedulers.mainThread()).subscribe(
                    { delayedAction() },
                    { error ->
                      Timber.e("Error while executing delayedAction: $error")
                    }
            )
    )
  }
  // endregion

  companion object {
    /**
     * Prefix joined with the fragment's fragmentTag.
     */
    private fun accessibilityImportanceKey(fragment: Fragment): String =
            "AccessibilityImportance" + fragment.fragmentTag
  }
}
