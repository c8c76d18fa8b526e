/*
 * Holds typed references to the five views of the avatar layout, and inflates that layout through
 * the data binding library. A subclass passes the views into the constructor. The two static
 * inflate methods differ only in whether the binding component is passed in or taken from
 * DataBindingUtil's default.
 */
package app.databinding.generated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.module.design.widget.avatar.AvatarView;
import app.ids2.LayoutIds;

public abstract class AvatarBinding extends ViewDataBinding {
	public final ImageView avatarImage;
	public final AvatarView avatarView;
	public final Flow flow;
	public final TextView nameText;
	public final TextView subtitleText;
	protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
		, AvatarView avatarView
		, ImageView avatarImage
		, Flow flow
		, TextView nameText
		, TextView subtitleText
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.avatarView = avatarView;
		this.avatarImage = avatarImage;
		this.flow = flow;
		this.nameText = nameText;
		this.subtitleText = subtitleText;
	}

	public static app.databinding.generated.AvatarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static app.databinding.generated.AvatarBinding inflate(LayoutInflater inflater,
		ViewGroup root, boolean attachToRoot, Object component) {
		// The cast holds because the library builds the binding class registered for
		// LayoutIds.avatar, and with attachToRoot true the inflated view is added to root.
		return (app.databinding.generated.AvatarBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.avatar, root, attachToRoot, component);
	}

	/** The layout declares no variables. */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}
}
