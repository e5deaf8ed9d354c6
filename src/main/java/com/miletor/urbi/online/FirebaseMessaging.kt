/*
 * Handles Firebase Cloud Messaging callbacks. A new token is forwarded to App. An incoming message
 * that has a notification payload is shown as a notification, and tapping it opens MainActivity
 * with the message data as extras. Some message types also schedule a profile sync. app is set in
 * onCreate, which runs before either callback uses it.
 */
package com.miletor.urbi.online

import app.ids.ActionIds
import app.ids.ViewIds
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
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
        // Messages with only a data payload are dropped here, so they neither notify nor sync.
        val body = msg.notification ?: return
        val data = msg.data
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // This runs on every message. Creating a channel whose id already exists does not create a
        // second one.
        manager.createNotificationChannel(
            NotificationChannel(
                "push_messages",
                App.getTranslation("system_messages"),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )

        // From Android 12, a PendingIntent must state its mutability, hence FLAG_MUTABLE. On
        // Android 14 and later, a mutable PendingIntent also needs
        // FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT.
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val launchIntent = Intent(this, MainActivity::class.java)
        // Every data key/value pair becomes a string extra, so MainActivity can read the push
        // fields from its intent.
        for (entry in data.entries) {
            launchIntent.putExtra(entry.key, entry.value)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a newer message
        // overwrites the extras of an older one.
        @Suppress("UnspecifiedImmutableFlag")
        val pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, pendingFlags)
        val builder = NotificationCompat.Builder(this, "push_messages")
        builder.setSmallIcon(ActionIds.notificationIcon)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(body.body))
        builder.setShowWhen(true)
        builder.setContentTitle(body.title)
        builder.setContentText(body.body)
        builder.setOnlyAlertOnce(true)
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)

        val notification = builder.build()
        // A fixed notification id means each new push replaces the previous notification rather
        // than stacking.
        manager.notify(ViewIds.pushNotification, notification)

        // Types "3" to "6" each post a delayed profile sync. Any other or missing type triggers
        // nothing more.
        when (data["push_notification_type"]) {
            "3" -> postDelayedAction { app.syncProfileNow() }
            "4" -> postDelayedAction { app.syncProfileNow() }
            "5" -> postDelayedAction { app.syncProfileNow() }
            "6" -> postDelayedAction { app.syncProfileNow() }
        }
    }

}
