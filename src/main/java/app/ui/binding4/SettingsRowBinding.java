/*
 * Binds a dialog row to a LosslessAudioPopupViewModel handler: the check box and the action button
 * each get a click listener that calls the handler. The listeners are installed only on the first
 * bind after invalidateAll, and the handler is read at click time, so setting a new handler needs
 * no view update. Nothing is observed, so only setHandler and invalidateAll mark this binding
 * dirty.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.ids2.BR;
import app.ids2.ViewIds;
import app.settings.losslessaudiopopup.LosslessAudioPopupViewModel;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;

public class SettingsRowBinding extends DialogItemBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        // Slots: 0 is the content layout, 1 the check box and 2 the action button, while 3 to 6
        // are the divider, image, message and title found by id. There is no include table.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(ViewIds.divider, 3);
        viewIdToIndex.put(ViewIds.image, 4);
        viewIdToIndex.put(ViewIds.message_text, 5);
        viewIdToIndex.put(ViewIds.title_text, 6);
    }

    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    /**
     * Bit 1 means the handler was set and bit 2 a full invalidation. The initial -1 becomes 2 when
     * the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public SettingsRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdToIndex));
    }

    private SettingsRowBinding(DataBindingComponent bindingComponent, View root, Object[] loggers) {
        // Local field count 0 matches onFieldChange, which returns false for every field.
        super(bindingComponent, root, 0, (TextView) loggers[6], (CheckBox) loggers[1], (View) loggers[3], (MaterialButton) loggers[2], (ImageView) loggers[4], (ConstraintLayout) loggers[0], (TextView) loggers[5]);

        this.checkBox.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);

        // Id 1 drives the do-not-show-again check box and id 2 the confirm action, matching the
        // cases in onClick.
        firstClickListener = (new ClickListener(this, 1));
        secondClickListener = (new ClickListener(this, 2));

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int dirtyFlags, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(@Nullable LosslessAudioPopupViewModel handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 1 is recorded, but no view depends on it in executeBindings, because clicks read
            // handler directly.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int n, android.view.View view) {
        // localize variables for thread safety
        // handler
        LosslessAudioPopupViewModel handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // A null handler or an id other than 1 or 2 leaves the click unhandled.
        switch(n) {
            case 1: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onUpdateDoNotShowAgainChecked();
                }
                break;
            }
            case 2: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onConfirm();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are set only when bit 2 is present. After setHandler alone the flags are 1, 1
        // & 2 is 0, and the pass changes no view.
        if ((dirtyFlags & 2L) != 0) {

            ViewUtils.setClickListener(this.checkBox, this.firstClickListener);
            ViewUtils.setClickListener(this.actionButton, this.secondClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no included bindings, pending work is only this binding's own flags.
            return dirtyFlags != 0;
        }
    }
}
