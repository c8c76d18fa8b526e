/*
 * Binds the launcher activity's layout, which has no variables. The public constructor maps the
 * view tree into a two-slot array and hands the root and the fragment container to the base class.
 * Every binding method then reports that there is nothing to bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.R;

/**
 * Binds parent_activity: no variables, the two views found by id.
 */
public class SessionsActivityBindingImpl extends SessionsActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The container goes to slot 1 of the mapped array; slot 0 holds the root FrameLayout.
        sViewsWithIds.put(R.id.sessions_fragment_container, 1);
    }

    public SessionsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The 2 is the size of the array that mapBindings fills.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private SessionsActivityBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (FrameLayout) objects[0], (FragmentContainerView) objects[1]);
        // The root's layout tag is cleared after mapping, and setRootTag stores this binding on
        // the view, so it can be looked up from the view later.
        this.sessionsRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // False, since the layout has no expressions to evaluate.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for any id, as the layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
