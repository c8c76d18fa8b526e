package app.databinding.generated

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * The base of the common livestream views' bindings (toolbar, disabled edit text, stream target
 * header, share target container): a binding over the views its layout added, without variables
 * of its own, found by id in any of those views. The livestream module's mapper builds them from
 * the added views; the views build them through their inflate.
 */
abstract class ViewsBinding(component: DataBindingComponent?, private val views: Array<View>) :
    ViewDataBinding(component, views[0], 0) {

    protected fun <T : View> find(id: Int): T =
        views.firstNotNullOfOrNull { it.findViewById<T>(id) } ?: throw NullPointerException("Missing required view with ID: $id")

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun executeBindings() {}
}
