/*
 * Binds the card layout for a view tree that has no view under the header_image_space id.
 * mapBindings fills a 22-slot array, and the private constructor casts the slots into the
 * base-class fields, passing null for headerImageSpace. One ClickListener sends taps on
 * actionImage to the handler's onCardClick. mDirtyFlags, guarded by the instance lock, links the
 * calls: invalidateAll sets 0x2, setHandler sets 0x1, hasPendingBindings reports any set bit, and
 * executeBindings takes and clears all bits. The listener is attached only on a pass with 0x2 set,
 * which the constructor's invalidateAll guarantees.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.card.CardHandler;
import app.ids2.BR;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.FadingScrollView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

public class CardLayoutNullBindingImpl extends CardLayoutBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * This id map differs from CardLayoutBindingImpl's in two ways. header_image_space is absent,
     * and message_space and scroll_space sit in slots 7 and 8 the other way round. The
     * constructor's casts must follow this table, not the other class's.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final OnClickListener clickListener;
    /**
     * The -1 start value lasts only until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title_space, 2);
        sViewsWithIds.put(ViewIds.logo_space, 3);
        sViewsWithIds.put(ViewIds.logo_image, 4);
        sViewsWithIds.put(ViewIds.action_image_space, 5);
        sViewsWithIds.put(ViewIds.scroll_view, 6);
        sViewsWithIds.put(ViewIds.message_space, 7);
        sViewsWithIds.put(ViewIds.scroll_space, 8);
        sViewsWithIds.put(ViewIds.header_image, 9);
        sViewsWithIds.put(ViewIds.title_text, 10);
        sViewsWithIds.put(ViewIds.message_text, 11);
        sViewsWithIds.put(ViewIds.title_divider, 12);
        sViewsWithIds.put(ViewIds.subtitle_text, 13);
        sViewsWithIds.put(ViewIds.first_item_space, 14);
        sViewsWithIds.put(ViewIds.first_item_layout, 15);
        sViewsWithIds.put(ViewIds.first_item_description, 16);
        sViewsWithIds.put(ViewIds.first_item_title, 17);
        sViewsWithIds.put(ViewIds.second_item_space, 18);
        sViewsWithIds.put(ViewIds.second_item_layout, 19);
        sViewsWithIds.put(ViewIds.second_item_description, 20);
        sViewsWithIds.put(ViewIds.second_item_title, 21);
    }

    public CardLayoutNullBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 22 slots: slot 0 for the root layout and slot 1 for actionImage, both found by tag, plus
        // slots 2 through 21 from the map.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private CardLayoutNullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The eighth view argument is null because no slot holds a header-image space. As an
        // example of the shifted indexes, bindings[7] here is message_space and goes to
        // messageSpace, while bindings[8] goes to scrollSpace.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (PercentSizeSpace) bindings[5]
            , (TextView) bindings[16]
            , (ConstraintLayout) bindings[15]
            , (PercentSizeSpace) bindings[14]
            , (TextView) bindings[17]
            , (ImageView) bindings[9]
            , null
            , (ImageView) bindings[4]
            , (PercentSizeSpace) bindings[3]
            , (TextView) bindings[11]
            , (PercentSizeSpace) bindings[7]
            , (TextView) bindings[20]
            , (ConstraintLayout) bindings[19]
            , (PercentSizeSpace) bindings[18]
            , (TextView) bindings[21]
            , (PercentSizeSpace) bindings[8]
            , (FadingScrollView) bindings[6]
            , (TextView) bindings[13]
            , (View) bindings[12]
            , (TextView) bindings[10]
            , (PercentSizeSpace) bindings[2]
            );
        // Clears the inflation tag on actionImage once mapBindings has used it to fill slot 1.
        this.actionImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on root so it can be found from the view later.
        setRootTag(root);
        // onClick ignores this id, so any click maps to onCardClick.
        this.clickListener = new ClickListener(this, 1);
        // Sets the full-rebind bit and schedules the pass that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, so a pending 0x1 is absorbed into the full pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, so after setHandler alone this reports true although the coming pass
            // changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable CardHandler handler) {
        this.handler = handler;
        synchronized(this) {
            // executeBindings never tests 0x1, so this bit only keeps hasPendingBindings true
            // until the next pass clears it. The new handler takes effect because onClick reads
            // the field on each click.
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
     * Reads handler once into a local, so the null check and the call see the same object even if
     * setHandler runs concurrently. sourceId and the clicked view are ignored.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg) {
        // handler
        final CardHandler handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;


        handlerJavaLangObjectNull = (handler) != (null);
        // A click with no handler set does nothing.
        if (handlerJavaLangObjectNull) {
            handler.onCardClick();
        }
    }

    /**
     * Swaps the flags out under the lock and acts on the copy, so a setHandler during the pass
     * leaves its bit for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2 reattaches the listener. The listener field is final, so one attachment per
        // full invalidation is enough.
        if ((dirtyFlags & 0x2L) != 0L) {
            {

                ViewUtils.setClickListener(this.actionImage, this.clickListener);
            }
        }
    }
}
