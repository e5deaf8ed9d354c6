package com.miletor.urbi.online

import app.ids.ActionIds
import app.ids.ViewIds
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseMessaging : FirebaseMessagingService() {

    companion object {
    }

    private lateinit var app: App

    override fun onCreate() {
        super.onCreate()
        app = application as App
    }

    override fun onNewToken(token: String) {
        App.logInfo("Received Firebase token: $token")
        app.sendFcmToken(token)
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        // Messages with no notification payload are dropped whole, including the profile sync
        // below.
        val body = msg.notification ?: return
        val data = msg.data
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose id already exists does not add a second channel. The
        // notification below posts to this id.
        manager.createNotificationChannel(
            NotificationChannel(
                "push_messages",
                App.getString2("system_messages"),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )

        // From Android 12 a mutability flag is required. From Android 14
        // FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT is added as well.
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val launchIntent = Intent(this, MainActivity::class.java)
        // Every data entry becomes a string extra for MainActivity.
        for (entry in data.entries) {
            launchIntent.putExtra(entry.key, entry.value)
        }
        @Suppress("UnspecifiedImmutableFlag")
        val pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, pendingFlags)
        val builder = v.i_2.e_2(this, "push_messages")
        builder.w(ActionIds.notificationIcon)
        builder.y(v.i_2.c_2().h(body.body))
        builder.v(true)
        builder.j(body.title)
        builder.i(body.body)
        builder.s(true)
        builder.e(true)
        builder.h(pendingIntent)

        val notification = builder.b()
        // A fixed id, so each new push replaces the previous notification.
        manager.notify(ViewIds.pushNotification, notification)

        // Only types "3" to "6" start a delayed profile sync. Other types only notify.
        when (data["push_notification_type"]) {
            "3" -> runDelayed(){ app.syncProfileNow() }
            "4" -> runDelayed(){ app.syncProfileNow() }
            "5" -> runDelayed(){ app.syncProfileNow() }
            "6" -> runDelayed(){ app.syncProfileNow() }
        }
    }

}
