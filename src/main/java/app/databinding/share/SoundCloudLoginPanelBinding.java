/*
 * Maps the login panel's root, progress circle and title into fields. It accepts no variables and
 * runs no bindings, so invalidateAll only schedules an empty pass and hasPendingBindings always
 * reports false.
 */
package app.databinding.share;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.R;
import com.zalsalin.sessions.sharing.soundcloud.view.ShareCircleProgressView;

/**
 * Binding of sound_cloud_login_panel: the circle that runs while the SoundCloud account is being
 * checked or signed in. It has no variables; its screen drives the circle.
 */
public class SoundCloudLoginPanelBinding extends ViewDataBinding {
    /**
     * The slot numbers must match the constructor's casts: progress 1, title 2, with the root, a
     * LinearLayout, at slot 0.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.sound_cloud_login_progress, 1);
        VIEWS_WITH_IDS.put(R.id.sound_cloud_login_title, 2);
    }

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ShareCircleProgressView authProgress;
    @NonNull
    public final TextView titleText;

    public SoundCloudLoginPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped ids. Changing the map without changing the
        // casts can throw ClassCastException at construction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    private SoundCloudLoginPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.authProgress = (ShareCircleProgressView) bindings[1];
        this.titleText = (TextView) bindings[2];
        // Clears the tag left by the mapping, then registers this binding on the root so it can be
        // found from the view.
        this.container.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
