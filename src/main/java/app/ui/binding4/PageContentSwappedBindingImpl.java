/*
 * Binds the same legal-notices views as PageContentBindingImpl, but with the listener fields' ids
 * reversed: firstClickListener carries id 2 and secondClickListener carries id 1. executeBindings
 * pairs them with actionContainer and iconImage, so a tap on actionContainer still calls
 * openTermsOfUse and a tap on iconImage calls openHome. mapBindings fills 20 slots with the root
 * ScrollView in slot 0. mDirtyFlags, under the instance lock, coordinates invalidateAll (0x2),
 * setHandler (0x1), hasPendingBindings and executeBindings. executeBindings clears all bits and
 * attaches the listeners only when 0x2 was set.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.legal.LegalNoticesViewModel;
import app.ids2.BR;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

public class PageContentSwappedBindingImpl extends PageContentBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 0 to 2 come from binding tags, and these 17 ids fill slots 3 to 19. The casts in the
     * private constructor rely on this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // listeners
    @Nullable
    private final OnClickListener firstClickListener;
    @Nullable
    private final OnClickListener secondClickListener;
    /**
     * Replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.header_start_space, 3);
        sViewsWithIds.put(ViewIds.header_icon_space, 4);
        sViewsWithIds.put(ViewIds.header_top_space, 5);
        sViewsWithIds.put(ViewIds.header_bottom_space, 6);
        sViewsWithIds.put(ViewIds.header_subtitle_space, 7);
        sViewsWithIds.put(ViewIds.header_subtitle, 8);
        sViewsWithIds.put(ViewIds.body_space, 9);
        sViewsWithIds.put(ViewIds.header_title, 10);
        sViewsWithIds.put(ViewIds.footer_end_space, 11);
        sViewsWithIds.put(ViewIds.footer_label, 12);
        sViewsWithIds.put(ViewIds.footer_container, 13);
        sViewsWithIds.put(ViewIds.footer_text, 14);
        sViewsWithIds.put(ViewIds.footer_start_space, 15);
        sViewsWithIds.put(ViewIds.link_container, 16);
        sViewsWithIds.put(ViewIds.link_text, 17);
        sViewsWithIds.put(ViewIds.footer_top_space, 18);
        sViewsWithIds.put(ViewIds.body_text, 19);
    }

    public PageContentSwappedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 20 slots: three tagged ones plus 17 mapped ones.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PageContentSwappedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 0 is the root itself and becomes scrollContainer. Tagged slot 2 becomes
        // actionContainer, for example.
        super(bindingComponent, root, 0
            , (TextView) bindings[19]
            , (FrameLayout) bindings[2]
            , (Space) bindings[9]
            , (TextView) bindings[17]
            , (FrameLayout) bindings[16]
            , (ImageView) bindings[1]
            , (PercentSizeSpace) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (PercentSizeSpace) bindings[7]
            , (PercentSizeSpace) bindings[4]
            , (PercentSizeSpace) bindings[6]
            , (ScrollView) bindings[0]
            , (PercentSizeSpace) bindings[3]
            , (PercentSizeSpace) bindings[18]
            , (PercentSizeSpace) bindings[15]
            , (TextView) bindings[14]
            , (FrameLayout) bindings[13]
            , (TextView) bindings[12]
            , (PercentSizeSpace) bindings[11]
            );
        // Clears the inflation tags on the three tagged views after mapBindings has read them.
        this.actionContainer.setTag(null);
        this.iconImage.setTag(null);
        this.scrollContainer.setTag(null);
        // Registers this binding on the root view.
        setRootTag(root);
        // Id 2 reaches the openTermsOfUse case, and this listener is attached to actionContainer.
        this.firstClickListener = new ClickListener(this, 2);
        // Id 1 reaches the openHome case, and this listener is attached to iconImage.
        this.secondClickListener = new ClickListener(this, 1);
        // Schedules the first pass, which attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable LegalNoticesViewModel handler) {
        this.handler = handler;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings. onClick reads the current handler on
            // each click.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for the handler property id.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes one snapshot of handler, so the null check and the call use the same object. Unknown
     * ids match no case, and a null handler drops the click.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg) {
        // handler
        final LegalNoticesViewModel handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.openHome();
                }
                break;
            }
            case 2: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.openTermsOfUse();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags atomically, so bits set during the pass stay for the next
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            {

                // The ids live in the listeners, so swapping these two views would swap which tap
                // opens home and which opens terms of use.
                ViewUtils.setClickListener(this.actionContainer, this.firstClickListener);
                ViewUtils.setClickListener(this.iconImage, this.secondClickListener);
            }
        }
    }
}
