/*
 * Holds the two text views of the welcome layout and a slot for its view model, but binds no
 * expression: executeBindings is empty and nothing is ever pending. Setting the view model only
 * stores it, so callers can read it back.
 */
package app.databinding.generated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;
import app.livestream.welcome.LivestreamViewModel;
import com.zalsalin.sessions.R;

/**
 * Binding of livestream_welcome_fragment, the first-run popup of the live screen: a title and a
 * text, over the welcome view model.
 */
public class LivestreamWelcomeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @Nullable
    protected LivestreamViewModel mViewModel;

    public LivestreamWelcomeFragmentBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // The views are looked up by id under the root after the base constructor runs, and
        // findViewById returns null when an id is absent, so the layout must contain both ids.
        titleText = root.findViewById(R.id.title_text);
        descriptionText = root.findViewById(R.id.description_text);
        setRootTag(root);
    }

    @NonNull
    public static LivestreamWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller places the returned root in its
        // own container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.livestream_welcome_fragment, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    public void setViewModel(@Nullable LivestreamViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public LivestreamViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is accepted, and any other id returns false. An object of
        // another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((LivestreamViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
