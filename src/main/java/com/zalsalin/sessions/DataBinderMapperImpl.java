package com.zalsalin.sessions;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.databinding.SessionsActivityBindingImpl;
import app.ids2.BR;

/**
 * The mapper of the app module's own layouts. A processed data binding layout carries the tag
 * "layout/NAME_0" (or "layout-land/NAME_0", ...) on its root; each variant is registered below
 * with its layout id, that tag and the binding class that binds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /** Creates the binding of a root view inflated from a registered layout. */
    public interface BindingFactory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /** Creates the binding of the views a layout with a <merge> root added to its parent. */
    public interface MergeBindingFactory {
        ViewDataBinding create(DataBindingComponent component, View[] roots);
    }

    private static final SparseArray<Map<String, BindingFactory>> BINDINGS = new SparseArray<>();
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();
    private static final SparseArray<MergeBindingFactory> MERGE_BINDINGS = new SparseArray<>();

    static {
        // One line a layout variant; the layouts of the module mappers that collectDependencies
        // hands on to (onboarding, rename, library with add video and the track details panels,
        // share and sharing, livestream, recording, settings, gdpr) are theirs.
        register(R.layout.parent_activity, "layout/parent_activity_0", SessionsActivityBindingImpl::new);
        register(R.layout.tooltip, "layout/tooltip_0", byName("app.ui.binding.TooltipBindingImpl"));
        register(R.layout.import_progress_fragment, "layout/import_progress_fragment_0",
                com.zalsalin.dolbyon.importing.databinding.ImportProgressFragmentBindingImpl::new);
        register(R.layout.tweaks_info, "layout/tweaks_info_0", app.ui.binding.PercentSizeBindingImpl::new);
        register(R.layout.fragment_song_details, "layout/fragment_song_details_0",
                app.databinding.VisualizerPlayerBinding::new);
    }

    /**
     * A binding named by its class, as the module mappers are named in the app-level mapper: it is
     * looked up when its layout is inflated, so this mapper builds while that binding's screen
     * does not.
     */
    private static BindingFactory byName(String className) {
        return (component, root) -> {
            try {
                return (ViewDataBinding) Class.forName(className)
                        .getConstructor(DataBindingComponent.class, View.class)
                        .newInstance(component, root);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The binding " + className + " is not in the build", e);
            }
        };
    }

    private static void register(int layoutId, String tag, BindingFactory factory) {
        Map<String, BindingFactory> variants = BINDINGS.get(layoutId);
        if (variants == null) {
            variants = new HashMap<>();
            BINDINGS.put(layoutId, variants);
        }
        variants.put(tag, factory);
        LAYOUT_IDS.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Map<String, BindingFactory> variants = BINDINGS.get(layoutId);
        if (variants == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        BindingFactory factory = variants.get(tag);
        if (factory == null) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        MergeBindingFactory factory = MERGE_BINDINGS.get(layoutId);
        return factory == null ? null : factory.create(component, views);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The module mappers that are in the build, as the generated app mapper lists its modules';
        // the merged mapper asks them (and theirs) for a layout that no register line above names.
        return Arrays.asList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl(),
                new com.zalsalin.sessions.onboarding.DataBinderMapperImpl(),
                new com.zalsalin.sessions.rename.DataBinderMapperImpl(),
                new com.zalsalin.ap3.share.DataBinderMapperImpl(),
                new com.zalsalin.sessions.library.DataBinderMapperImpl(),
                new com.zalsalin.sessions.livestream.DataBinderMapperImpl(),
                new com.zalsalin.sessions.recording.DataBinderMapperImpl(),
                new com.zalsalin.sessions.settings.DataBinderMapperImpl(),
                new com.zalsalin.sessions.gdpr.DataBinderMapperImpl());
    }
}
