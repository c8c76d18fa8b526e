/*
 * Registers Koin singletons for track loading, audio reporting, navigation and app info, plus
 * AudioManager and SensorManager fetched from the Android context.
 */
package app.di7

import android.hardware.SensorManager
import android.media.AudioManager
import app.device.AudioSourceReporter
import app.device.DeviceInfoProvider
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.system.AppInfoProvider
import app.track.TrackLoader
import app.track.TrackSink
import app.track.TrackSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

object ServiceModule {

    val module = module {
        // One TrackLoader instance answers TrackLoader, TrackSource and TrackSink lookups, so they
        // share its state.
        single { TrackLoader(get(), get(), get(), get()) } bind TrackSource::class bind TrackSink::class
        single { AudioSourceReporter(get(), get(), get()) }
        // The non-null cast throws if the lookup returns null.
        single { androidContext().getSystemService("audio") as AudioManager }
        single<Navigator> { AppNavigator(get()) }
        single { androidContext().getSystemService("sensor") as SensorManager }
        single<AppInfoProvider> { DeviceInfoProvider() }
    }
}
