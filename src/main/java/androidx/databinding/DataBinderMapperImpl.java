package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: the app's own layouts first, then the mappers
 * of the modules that the app's mapper hands on to (collectDependencies), then the other modules'
 * mappers, named by package: MergedDataBinderMapper adds ".DataBinderMapperImpl" and loads the
 * class when a layout is not found earlier (a module mapper not in the build is skipped).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zalsalin.sessions.DataBinderMapperImpl());
        addMapper("com.zalsalin.sessions.recording");
        addMapper("com.zalsalin.sessions.onboarding");
        addMapper("com.zalsalin.sessions.gdpr");
        addMapper("com.zalsalin.sessions.settings");
        addMapper("com.zalsalin.sessions.library");
        addMapper("com.zalsalin.sessions.rename");
        addMapper("com.zalsalin.sessions.songdetails");
        addMapper("com.zalsalin.sessions.cysafen");
        addMapper("com.zalsalin.sessions.livestream");
        addMapper("com.zalsalin.ap3.platform");
        addMapper("com.zalsalin.ap3.share");
    }
}
