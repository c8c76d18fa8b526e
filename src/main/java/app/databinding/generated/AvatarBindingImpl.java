/*
 * Binds the avatar layout, which has no variables and no observed fields, so a binding pass only
 * clears the dirty flag. The constructor maps the five views out of an array of root views and
 * clears their tags. It then calls invalidateAll, which schedules a first, empty pass.
 */
package app.databinding.generated;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.module.design.widget.avatar.AvatarView;

public class AvatarBindingImpl extends AvatarBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	// property dirty flags
	private long mDirtyFlags = -1L;

	public AvatarBindingImpl(DataBindingComponent _bindingComponent, View[] _roots) {
		// mapBindings fills a five-slot array from the layout's binding tags, and the private
		// constructor casts each slot to its view type; for example, slot 4 becomes avatarImage.
		this(_bindingComponent, _roots, ViewDataBinding.mapBindings(_bindingComponent, _roots, 5, sIncludes, sViewsWithIds));
	}
	private AvatarBindingImpl(DataBindingComponent _bindingComponent, View[] _roots, Object[] _views) {
		super(_bindingComponent, _roots[0], 0
			, (AvatarView) _views[0]
			, (ImageView) _views[4]
			, (Flow) _views[3]
			, (TextView) _views[1]
			, (TextView) _views[2]
		);
		this.avatarView.setTag(null);
		this.avatarImage.setTag(null);
		this.flow.setTag(null);
		this.nameText.setTag(null);
		this.subtitleText.setTag(null);
		setRootTag(_roots);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x1 is the only bit used, so hasPendingBindings stays true until executeBindings
				// resets the flags to zero.
				mDirtyFlags = 0x1L;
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
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0x0L;
		}
	}
}
