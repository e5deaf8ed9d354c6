/*
 * Base for the app's activities: onCreate stores the Application as App in app, and subclasses can
 * call configureSystemBars to give both system bars one color with light icons.
 */
package com.miletor.urbi.online

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ids.DrawableRes
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {
    lateinit var app: App

    companion object {
        private val defaultLocale: Locale = Locale.getDefault()
    }

    override fun onCreate(savedInstance: Bundle?) {
        App.logInfo("LangChange: MainActivity -> appStart")
        // Assigned before super.onCreate so code run during the superclass's creation can already
        // read app.
        app = application as App
        super.onCreate(savedInstance)
    }

    protected fun configureSystemBars() {
        val controller = WindowInsetsControllerCompat(window, window.decorView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and later the bar color comes from the decor view background,
            // repainted whenever insets are applied; the insets are returned unconsumed.
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                v.setBackgroundColor(
                    ContextCompat.getColor(v.context, DrawableRes.p)
                )
                insets
            }
        } else {
            // Fallback for Android versions below 11
            @Suppress("DEPRECATION")
            window.statusBarColor = ContextCompat.getColor(this, DrawableRes.p)
            @Suppress("DEPRECATION")
            window.navigationBarColor = ContextCompat.getColor(this, DrawableRes.p)
        }

        controller.setAppearanceLightStatusBars(false)
        controller.setAppearanceLightNavigationBars(false)
    }

}
