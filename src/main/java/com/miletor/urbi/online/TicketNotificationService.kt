/*
 * Keeps an ongoing notification for the active ticket that ends first, refreshed by a
 * self-rescheduling tick. onCreate registers the service with App, creates two channels and one
 * shared builder, then runs updateNotification, which reloads the tickets, picks one with
 * selectNextTicket, builds it with getNotification, posts it and schedules tickRunnable again.
 * lastTicket, audioNotified and wasAboveThreshold carry across ticks so the expiry sound plays
 * once per ticket.
 */
package com.miletor.urbi.online

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.ids.ActionIds
import app.ids.DrawableRes
import app.ids.ViewIds
import app.model.Ticket2

class TicketNotificationService : Service() {

    companion object;

    private lateinit var app: App
    private lateinit var notificationBuilder: NotificationCompat.Builder

    private var defaultColor = 0
    private var expiringColor = -65536

    private var tickets = listOf<Ticket2>()

    /**
     * Both flags reset when the ticket changes; sound plays only after a tick has shown the ticket
     * with more than two minutes left, so a ticket first seen under two minutes never sounds.
     */
    private var wasAboveThreshold = false
    private var audioNotified = false

    /**
     * Removed at the start of updateNotification and in onDestroy, so a new update drops any tick
     * still waiting.
     */
    private val tickRunnable = Runnable {
        updateNotification()
    }

    /**
     * Builds the notification for the current selection but calls startForeground only while the
     * app is in the foreground; otherwise this call posts nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val ticket = selectNextTicket()

        if (ticket != null) {
            val notification = getNotification(ticket)
            if (isAppInForeground()) {
                startForeground(ViewIds.v3, notification)
            }
        } else {
            stopForegroundNotification()
        }
        return START_STICKY
    }

    // Select the ticket that expires first, if its remaining time is between 0 and 40 min
    private fun selectNextTicket(): Ticket2? {
        // Forty minutes in milliseconds, 2,400,000. Only the earliest-ending ticket is checked: if
        // it has 40 minutes or more left, or no remaining time (null counts as 0), the result is
        // null even when other tickets exist.
        val time = 40 * 60 * 1000
        val nextTicket = tickets.minByOrNull { it.validToMillis }
        return nextTicket?.takeIf { (it.remainingTime ?: 0L) in 1..<time }
    }

    // Return as soon as process list contains our app and importance is FOREGROUND

    private fun isAppInForeground(): Boolean {
        // A process counts only if its name equals the package name and its importance is
        // foreground; a null list gives false.
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processes = am.runningAppProcesses
        if (processes != null) {
            val packageName = applicationContext.packageName
            for (proc in processes) {
                if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && proc.processName == packageName) {
                    return true
                }
            }
        }
        return false
    }

    private fun stopForegroundNotification() {
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    private var lastTicket: Ticket2? = null

    private fun refreshApp() {
        app.manageUpdateService()
    }

    // Main notification builder

    private fun getNotification(ticket: Ticket2): Notification {
        val builder = notificationBuilder

        // First build for a different ticket: schedules refreshApp, resets the sound flags and
        // sets the fields fixed per ticket. lastTicket is updated only in updateNotification.
        if (lastTicket != ticket) {
            postDelayedAction { refreshApp() }

            audioNotified = false
            wasAboveThreshold = false

            val pendingIntentFlag = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_MUTABLE
                else -> 0
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, whose showTicket
            // extra is replaced by the new ticket's JSON.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                Intent(this, MainActivity::class.java)
                    .putExtra("showTicket", ticket.json.toString()),
                PendingIntent.FLAG_UPDATE_CURRENT or pendingIntentFlag
            )

            builder.setContentIntent(pendingIntent)
            // Counts the other active tickets: three tickets give +2, a single ticket an empty
            // text.
            builder.setContentText(if (tickets.size > 1)
                "+" + (tickets.size - 1) else "")
            builder.setSubText(ticket.ticket.getDisplayName(App.language))
            builder.setWhen(ticket.validToMillis)
        }

        App.logInfo("TicketNotificationService: getNotification: " + ticket.ticket.text)

        // A positive time until activatedDate means the ticket is not yet valid; e.g. 90,500 ms
        // shows as 90 seconds through formatTime, with the progress bar cleared and no sound.
        val validInMillis = ticket.activatedDate?.let { date ->
            date.millisUntil()
        } ?: 0L
        if (validInMillis > 0) {
            builder.setContentTitle(String.format(App.getTranslation("ticket_will_be_valid_in_"), app.formatTime((validInMillis / 1000).toInt())))
            builder.setProgress(0, 0, false)
            builder.setDefaults(0)
            builder.setChannelId("ticket_active")
            if (validInMillis < 3000) {
                App.logInfo("Notification: valid in ${validInMillis/1000}s")
            }
        } else {
            builder.setContentTitle(App.getTranslation("ticket_is_active"))

            // Progress runs from validityMillis down to the remaining time; expirySoon holds at
            // 120,000 ms or less and switches to expiringColor.
            val remainingTime = (ticket.remainingTime ?: 0L).toInt()
            val expirySoon = remainingTime <= 2 * 60 * 1000
            builder.setProgress(ticket.validityMillis, remainingTime, false)
            builder.setColor(if (expirySoon) expiringColor else defaultColor)
            // Example: a tick at 130 s left sets wasAboveThreshold; the next at 115 s plays on
            // ticket_expiring once, and later ticks return to ticket_active with defaults 0.
            if (!audioNotified && expirySoon && wasAboveThreshold) {
                audioNotified = true
                builder.setChannelId("ticket_expiring")
                builder.setDefaults(3)
                App.logInfo("Play notification sounds")
            } else {
                App.logInfo("Notification: remaining ${remainingTime/1000}s, audioNotified=${audioNotified}")
                builder.setDefaults(0)
                builder.setChannelId("ticket_active")
                if (!expirySoon) {
                    wasAboveThreshold = true
                }
            }
        }

        // The builder is shared across builds, so fields not set in this call, such as the color
        // while the ticket is not yet valid, keep their last value.
        return builder.build()
    }

    fun updateNotification() {
        removeDelayedRunnable(tickRunnable)
        // An empty list stops the notification, asks App to sync the profile and returns without
        // scheduling another tick.
        tickets = app.userProfile?.activeTickets ?: listOf()

        // no more valid tickets!
        if (tickets.isEmpty()) {
            App.logInfo("No more valid tickets, stop notification service")
            stopForegroundNotification()
            app.syncProfileNow()
            return

        }

        val ticket = selectNextTicket()

        if (ticket != null) {
            val notification = getNotification(ticket)
            if (isAppInForeground()) {
                startForeground(ViewIds.v3, notification)
            } else {
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(ViewIds.v3, notification)
            }
            // Ticks every second while isActivatedSoon holds, otherwise every 15 seconds. When no
            // ticket is selected no tick is scheduled, so the loop restarts only on another
            // updateNotification call.
            postDelayedRunnable(if (ticket.isActivatedSoon) 1000 else 15 * 1000, tickRunnable)
        } else {
            stopForegroundNotification()
        }

        lastTicket = ticket
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        app = application as App
        app.registerTicketService(this)
        defaultColor = ContextCompat.getColor(
            this,
            DrawableRes.c
        )

        // Notification channel setup

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(
            NotificationChannel(
                "ticket_active",
                App.getTranslation("ticket_is_active"),
                NotificationManager.IMPORTANCE_LOW
            )
        )

        notificationManager.createNotificationChannel(
            NotificationChannel(
                "ticket_expiring",
                App.getTranslation("ticket_expiring"),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )

        val builder = NotificationCompat.Builder(this, "ticket_active")
        builder.setOngoing(true)
        builder.setSmallIcon(ActionIds.y0)
        builder.setShowWhen(true)

        notificationBuilder = builder

        updateNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending tick so no update runs after destruction.
        removeDelayedRunnable(tickRunnable)
    }

}
