package com.zalsalin.ap3.share

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalsalin.ap3.share.progress.Ap3ExportToDeviceFragment
import extensions.getFragmentTag

class Ap3ExportToDeviceActivity : AppCompatActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation, not when recreated from saved state. Missing
        // intent extras become an empty Bundle.
        if (savedInstanceState == null) {
            val fragment = Ap3ExportToDeviceFragment.newInstance(intent.extras ?: Bundle())
            supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, fragment, getFragmentTag(fragment))
                .commit()
        }
    }
}
