package app.container

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.analytics.analyticsModule
import app.camera.di.cameraModule
import app.data.dataModule
import app.di.module as editorModule
import app.di3.module as coreModule
import app.di7.ServiceModule.module as serviceModule
import app.di5.appModule as storageModule
import app.di12.appModule as tracksModule
import app.di4.module as recordingModule
import app.main.mainModule
import app.youtube.youtubeModule
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.permissions.permissionsModule
import app.platform.systemModule
import app.storage.DataStore
import com.zalsalin.sessions.R
import di.captureModule
import di.modules.exampleTracksModule
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainContainerFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The export store and the camera preview (whose device info source nothing binds yet) join
     * with their own modules; here they answer empty. The recording page's capture chain is real.
     */
    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                Observable::class.java -> Observable.never<Any>()
                Flowable::class.java -> Flowable.never<Any>()
                Single::class.java -> Single.never<Any>()
                Completable::class.java -> Completable.never()
                Flow::class.java -> emptyFlow<Any>()
                Boolean::class.javaPrimitiveType -> false
                List::class.java -> emptyList<Any>()
                else -> null
            }
        } as T

    @Test
    fun openMainShowsTheMainContainer() {
        val application = RuntimeEnvironment.getApplication()
        val navigator = AppNavigator(application)
        startKoin {
            androidContext(application)
            modules(
                dataModule, serviceModule, systemModule, coreModule, storageModule, tracksModule, cameraModule, captureModule,
                analyticsModule, permissionsModule, editorModule, mainModule, exampleTracksModule, youtubeModule, recordingModule,
                module {
                    single<Navigator> { navigator }
                    single<DataStore> { idle() }
                    single<app.camera.core.CameraController> { idle() }
                }
            )
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        activity.setContentView(R.layout.parent_activity)
        navigator.attachActivity(activity)

        navigator.openMain()
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        observing.dispose()

        assertEquals(listOf(MainContainerFragment::class.java), activity.supportFragmentManager.fragments.map { it.javaClass })
    }
}
