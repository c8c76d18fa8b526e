/*
 * Base fragment that inflates a data binding, keeps it only while its view exists, and tells
 * subclasses when the fragment enters or leaves the top of the parent back stack. A
 * BackStackListener is created and registered for each view in onViewCreated, collected while the
 * view is started, and unregistered in onDestroyView.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import g3.launchOnStartLifecycle
import backstack.BackStackListener

abstract class BaseFragment<DB : ViewDataBinding>(
    private val bindingInflater: (LayoutInflater) -> DB
) : Fragment() {

    protected abstract fun bindBinding(binding: DB)

    private var binding: DB? = null

    /**
     * The block runs only while a view exists; after onDestroyView the call does nothing.
     */
    protected fun withBinding(block: DB.() -> Unit) {
        binding?.block()
    }

    /**
     * Created anew in onViewCreated for each view, because viewLifecycleOwner exists only
     * once a view does.
     */
    private lateinit var viewModel: BackStackListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = bindingInflater.invoke(inflater)
        bindBinding(binding)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the reference here keeps withBinding from reaching a destroyed view.
        binding = null
        viewModel.unregister()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = BackStackListener(
            parentFragmentManager,
            viewLifecycleOwner.lifecycleScope
        )
        viewModel.register()
        launchOnStartLifecycle {
            viewModel.collect { handleBackStackChanges(it) }
        }
    }

    private fun handleBackStackChanges(stack: List<Fragment>) {
        // Position of this fragment in the back stack, -1 if absent
        val indexOfCurrentFragment = stack.indexOfLast { it == this }
        val lastIndex = stack.size - 1

        // For example, with stack [A, this] the index is 1, equal to lastIndex, so the fragment
        // has entered the top; after C is pushed, 1 equals lastIndex − 1, so it has left. Also, an
        // empty stack makes -1 equal lastIndex, and a one-entry stack without this fragment makes
        // -1 equal lastIndex − 1.
        if (indexOfCurrentFragment == lastIndex) {
            onEnteredTopOfStack()
        } else if (indexOfCurrentFragment == lastIndex - 1) {
            onLeftTopOfStack()
        }
    }

    protected open fun onEnteredTopOfStack() {
    }

    protected open fun onLeftTopOfStack() {
    }
}
