/*
 * Binds the legal-notices layout to its view model. mapBindings fills a 20-slot array whose slot 0
 * is the root ScrollView, and the constructor casts the slots into the base-class fields. Two
 * ClickListeners route taps on iconImage and actionContainer into onClick, which calls openHome or
 * openTermsOfUse on the current handler. The shared state is mDirtyFlags under the instance lock:
 * invalidateAll sets 0x2, setHandler sets 0x1, hasPendingBindings reports any bit, and
 * executeBindings takes and clears all bits. Both listeners are attached only when 0x2 was set.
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

public class PageContentBindingImpl extends PageContentBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 0 to 2 (scrollContainer, iconImage, actionContainer) come from binding tags. The 17
     * ids mapped here fill slots 3 to 19.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // listeners
    @Nullable
    private final OnClickListener firstClickListener;
    @Nullable
    private final OnClickListener secondClickListener;
    /**
     * Replaced by 0x2 in the constructor's invalidateAll.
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

    public PageContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 20 slots: three tagged ones plus the 17 mapped ones.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PageContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The root view is itself slot 0 and becomes scrollContainer, so there is no separate
        // root-layout field. For example, bindings[19] is body_text and goes to bodyText.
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
        // Clears the inflation tags on the three tagged views, including the root, after
        // mapBindings has used them.
        this.actionContainer.setTag(null);
        this.iconImage.setTag(null);
        this.scrollContainer.setTag(null);
        // Records this binding on root so it can be retrieved from the view.
        setRootTag(root);
        // The numbers are the sourceId values onClick switches on: 1 opens home, 2 opens terms
        // of use.
        this.firstClickListener = new ClickListener(this, 1);
        this.secondClickListener = new ClickListener(this, 2);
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
            // executeBindings does not test this bit, so it only keeps hasPendingBindings true
            // until the next pass. onClick reads the field directly, so the new model is used on
            // the next tap.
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
     * Reads handler once, so a concurrent setHandler(null) cannot land between the check and the
     * call. Any id other than 1 or 2 matches no case, and with no handler a click does nothing.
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
        // Copies and zeroes the flags under the lock, so a bit set during the pass is kept for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 2L is the same bit as the 0x2L set in invalidateAll.
        if ((dirtyFlags & 2L) != 0L) {
            {

                // secondClickListener (id 2) goes on actionContainer, so a tap there opens terms
                // of use. firstClickListener (id 1) goes on iconImage and opens home.
                ViewUtils.setClickListener(this.actionContainer, this.secondClickListener);
                ViewUtils.setClickListener(this.iconImage, this.firstClickListener);
            }
        }
    }
}
