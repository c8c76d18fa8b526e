/*
 * Gives the consent popup fragment its root layout and the frame that the content layout is
 * inflated into. The constructor casts the root to the animated popup layout and finds the
 * container by id. Nothing is bound, so the variable and binding methods do nothing, and
 * hasPendingBindings stays false.
 */
package gdprbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids2.LayoutIds;
import com.zalsalin.sessions.R;
import com.zalsalin.sessions.gdpr.AnimatedGdprPopupConstraintLayout;

/**
 * Binding of fragment_gdpr_popup (portrait): the popup's root over the screen below and the
 * container that holds its content (layout_gdpr_content). It binds no variables.
 */
public class GdprPopupFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AnimatedGdprPopupConstraintLayout gdprPopupRoot;
    @NonNull
    public final FrameLayout gdprContentContainer;

    public GdprPopupFragmentBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // The cast requires the layout's root to be an AnimatedGdprPopupConstraintLayout; any
        // other root throws ClassCastException.
        gdprPopupRoot = (AnimatedGdprPopupConstraintLayout) root;
        gdprContentContainer = root.findViewById(R.id.gdprContentContainer);
        // The tag on the root is cleared, and setRootTag then records this binding on the root.
        root.setTag(null);
        setRootTag(root);
    }

    /** The portrait or landscape binding, as the configuration picks the layout. */
    @NonNull
    public static GdprPopupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragmentGdprPopup, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since no variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
