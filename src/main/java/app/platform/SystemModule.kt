/*
 * Registers device, storage, string, platform, package and background-task services in Koin, each
 * created once per container; most are bound to an interface so callers resolve the abstraction.
 */
package app.platform

import app.background.BackgroundSync
import app.background.TaskScheduler
import app.sharing.PackageChecker
import app.storage2.DataDirStorageChecker
import app.storage2.SpaceChecker
import app.system.DeviceSpecs
import app.system.DeviceSpecsImpl
import app.util.ResourceStringProvider
import app.util.StringResolver
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val systemModule = module {
    single<DeviceSpecs> { DeviceSpecsImpl(androidContext()) }
    single<SpaceChecker> { DataDirStorageChecker() }
    // ResourceStringProvider receives the Application itself rather than any context.
    single<StringResolver> { ResourceStringProvider(androidApplication()) }
    single<PlatformSource> { PlatformSourceImpl() }
    single { PackageChecker(androidContext().packageManager) }
    single { BackgroundSync() }
    single { TaskScheduler() }
}
