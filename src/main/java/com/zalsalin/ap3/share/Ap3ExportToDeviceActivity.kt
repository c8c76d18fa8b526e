/*
 * Hosts the export-to-device fragment in an otherwise empty activity and, between onStart and
 * onStop, lets the navigator run its pending actions against this activity.
 */
package com.zalsalin.ap3.share

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation2.Navigator
import com.zalsalin.ap3.share.progress.Ap3ExportToDeviceFragment
import g3.fragmentTag
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject

class Ap3ExportToDeviceActivity : AppCompatActivity() {
    companion object {}

    private val navigator: Navigator by inject()
    private var navigationSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // Passes the launching intent's extras, or an empty Bundle when there are none, to the
            // fragment factory.
            val fragment = Ap3ExportToDeviceFragment.newInstance(intent.extras ?: Bundle())
            supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, fragment, fragment.fragmentTag)
                .commit()
        }
    }

    /** While this screen is in front, the navigator's folder pickers, dialogs and snackbars open here. */
    override fun onStart() {
        super.onStart()
        // Each emitted item is a function of the activity and is called with this one.
        navigationSubscription = navigator.observeActivityChanges().subscribe { it(this) }
    }

    override fun onStop() {
        // Disposes before super.onStop so that no navigation action reaches a stopped activity;
        // the next onStart subscribes afresh.
        navigationSubscription?.dispose()
        super.onStop()
    }
}
