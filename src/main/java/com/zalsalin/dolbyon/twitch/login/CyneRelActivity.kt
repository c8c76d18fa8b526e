/*
 * Shows a screen whose layout id comes from CyneRelIds.loginLayout, inflated through data binding;
 * the binding it returns is neither kept nor given data.
 */
package com.zalsalin.dolbyon.twitch.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.profile.CyneRelIds

class CyneRelActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, CyneRelIds.loginLayout)
    }
}
