/*
 * Declares the camera feature's object graph on a Koin module: Android system services first, then
 * the camera id provider, the shared lock, state and error types, and the session and preview
 * controllers. Every entry is a single, so Koin builds one instance on first request and hands
 * that same instance to all later requests. Each get() fills a constructor argument by its
 * declared type from entries in this same module.
 */
package app.camera.di

import android.content.Context
import android.hardware.camera2.CameraManager
import android.hardware.display.DisplayManager
import android.view.WindowManager
import app.camera.core.CameraController
import app.camera.core.CameraErrorHandler
import app.camera.core.CameraErrorListener
import app.camera.core.CameraErrorMapper
import app.camera.core.CameraErrorSource
import app.camera.core.CameraInfo
import app.camera.core.CameraSession
import app.camera.core.CameraState
import app.camera2.CameraDeviceProvider
import app.camera2.CameraLifecycleManager
import app.camera3.CameraBackgroundThread
import app.camera3.CameraSessionController
import app.camera3.CameraSessionListener
import app.camera3.CameraStateSource
import app.camera3.HandlerProvider
import app.camera3.PreviewSurfaceController
import app.lock.AtomicLockState
import app.lock.LockState
import camera.access.Camera2IdProvider
import camera.access.CameraIdProvider
import com.zalsalin.sessions.camera.camera2.Camera2PreviewController
import com.zalsalin.sessions.camera.common.TrackPreviewConfigurator
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.binds

/**
 * As a function from Module to Unit, the object can be passed directly as the module declaration.
 */
internal object CameraModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<CameraManager> {
            // "camera" is the value of Context.CAMERA_SERVICE; the cast throws if the system
            // returns no service.
            androidContext().getSystemService("camera") as CameraManager
        }
        module.single<WindowManager> {
            androidContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        module.single<DisplayManager> {
            androidContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        }
        module.single<CameraIdProvider> {
            Camera2IdProvider(get())
        }
        // The one lock shared by the preview and the recording that uses the camera.
        module.single<LockState> {
            AtomicLockState()
        }
        module.single<CameraState> {
            CameraDeviceProvider(get())
        }
        module.single {
            CameraErrorMapper()
        }
        module.single<CameraStateSource> {
            // The five arguments are resolved by type, so changing any binding above changes what
            // the lifecycle manager receives.
            CameraLifecycleManager(get(), get(), get(), get(), get())
        }
        module.single {
            PreviewSurfaceController(get(), get())
        }
        module.single {
            // The binds call makes this one instance also answer requests for CameraInfo and
            // CameraSessionListener.
            CameraSessionController(get(), get(), get(), androidApplication().resources)
        } binds arrayOf(CameraInfo::class, CameraSessionListener::class)
        module.single<HandlerProvider> {
            CameraBackgroundThread()
        }
        module.single<CameraSession> {
            // The three arguments before the last one keep their default values.
            Camera2PreviewController(
                get(), get(), get(), get(), get(), get(), get(), get(),
                hardwareInfoManager = get()
            )
        }
        module.single<CameraController> {
            TrackPreviewConfigurator(get(), get(), get())
        }
        module.single {
            // Requests for CameraErrorSource and CameraErrorListener both resolve to this single
            // handler instance.
            CameraErrorHandler()
        } binds arrayOf(CameraErrorSource::class, CameraErrorListener::class)
    }
}
