package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Base binding for the launcher activity's layout (parent_activity): the root and the container
 * that the navigator puts the screens into.
 */
public abstract class SessionsActivityBinding extends ViewDataBinding {

    public final FrameLayout sessionsRoot;

    public final FragmentContainerView sessionsFragmentContainer;

    protected SessionsActivityBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout sessionsRootView, FragmentContainerView sessionsFragmentContainerView) {
        super(bindingComponent, view, localFieldCount);
        this.sessionsRoot = sessionsRootView;
        this.sessionsFragmentContainer = sessionsFragmentContainerView;
    }
}
