package com.zalsalin.module.design;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.generated.AvatarBindingImpl;
import app.ids2.BR;

import com.zalsalin.sessions.R;

/**
 * The design module's mapper, which the other modules' mappers name as a dependency. Its one data
 * binding layout is the avatar widget's, a <merge> layout: its views are bound as an array, and
 * each root carries a "layout/avatar_N" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0 || layoutId != R.layout.avatar) {
            return null;
        }
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return new AvatarBindingImpl(component, views);
    }

    @Override
    public int getLayoutId(String tag) {
        return tag != null && tag.startsWith("layout/avatar_") ? R.layout.avatar : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == BR._all ? "_all" : null;
    }
}
