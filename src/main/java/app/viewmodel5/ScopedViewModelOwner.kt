/*
 * Adds a Scope2 value that each implementer must supply to ViewModelOwner.
 */
package app.viewmodel5

import app.scope.Scope2

interface ScopedViewModelOwner: ViewModelOwner {
    val scope: Scope2
}
