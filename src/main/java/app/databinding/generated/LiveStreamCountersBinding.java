/*
 * Binds the counters row's three text views to a LiveStreamCounters model. Setting a different
 * model, or invalidating, marks the binding dirty and requests a rebind. executeBindings then
 * clears the flag and writes the viewer, reaction and comment texts.
 */
package app.databinding.generated;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import livestream.profile.LiveStreamCounters;

/**
 * Binding of the live stream counters row (view_livestream_counters) that the stream preview
 * includes: viewers, reactions and comments of the running stream.
 */
public class LiveStreamCountersBinding extends ViewDataBinding {

    @NonNull
    public final TextView viewersText;
    @NonNull
    public final TextView reactionsText;
    @NonNull
    public final TextView commentsText;
    @Nullable
    private LiveStreamCounters viewModel;
    /**
     * Guarded by this object's lock; it starts true, so the first pass writes the texts.
     */
    private boolean dirty = true;

    public LiveStreamCountersBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The array has four slots: the root and the three texts read from slots 1 to 3.
        this(component, root, mapBindings(component, root, 4, null, null));
    }

    private LiveStreamCountersBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        viewersText = (TextView) bindings[1];
        reactionsText = (TextView) bindings[2];
        commentsText = (TextView) bindings[3];
        // Clearing the tags removes the markers the layout carried for mapping.
        root.setTag(null);
        viewersText.setTag(null);
        reactionsText.setTag(null);
        commentsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable LiveStreamCounters viewModel) {
        // The same instance is compared by reference and causes no rebind.
        if (this.viewModel == viewModel) return;
        this.viewModel = viewModel;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; a value of another type fails the cast.
        if (variableId != app.ids2.BR.viewModel) return false;
        setViewModel((LiveStreamCounters) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is checked and cleared under the lock, while the texts are set outside it;
            // a change during that time marks it dirty again for another pass.
            if (!dirty) return;
            dirty = false;
        }
        // Without a model, the empty counters' texts are shown.
        LiveStreamCounters counters = viewModel != null ? viewModel : LiveStreamCounters.Companion.empty();
        viewersText.setText(counters.getViewersCountText());
        reactionsText.setText(counters.getReactionsCountText());
        commentsText.setText(counters.getCommentsCountText());
    }
}
