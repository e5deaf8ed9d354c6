/*
 * Tests the ticket countdown notification and push messages. The first test buys a short ticket
 * through UrbiApi and lets manageUpdateService decide to start TicketNotificationService. It
 * captures the recorded service intent, builds the service by hand and inspects its foreground
 * notification. It then feeds a push message straight into FirebaseMessaging.onMessageReceived and
 * replays the notification's tap intent into the running MainActivity with newIntent. The second
 * test covers the other branches: no service with the preference off, and only an alarm when no
 * ticket is near its end. It also checks that a data-only push posts nothing.
 */
package com.miletor.urbi.online

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Bundle
import app.ids.ViewIds
import app.model.Ticket2
import app.model.Ticket3
import app.model.UserProfile
import backend.BackendRunner
import com.google.firebase.messaging.RemoteMessage
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import profile.MoreFragment
import tickets.TicketsFragment

/** Job 16: the countdown notification of a ticket expiring soon, and a push message opening the tickets tab. */
@RunWith(BackendRunner::class)
class TicketNotificationTest {
    @Test
    fun expiringTicketStartsCountdownAndPushOpensTickets() {
        val controller = start()
        val activity = controller.get()
        // The preference is turned on before login, so the later manageUpdateService call sees
        // notifications enabled.
        app.database.setPreferenceBoolean("ticket_notifications", true)
        logIn()
        // a 30-minute ticket paid from the wallet expires within 40 minutes
        val order = Ticket3.TicketOrder(JSONObject("""{"tickets":[{"ticket_id":101,"qty":1,"start_station_id":1}]}"""))
        assertNotNull(UrbiApi(app).purchaseTicket(0, 120, order).json)
        app.syncProfileNow()
        // The purchase is on the server only until the profile sync brings a ticket of type 101
        // into the active tickets.
        waitFor("bought ticket") { app.userProfile!!.activeTickets.any { it.ticket.typeCode == 101 } }
        app.manageUpdateService()
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and given one start command.
        val started = shadowOf(app).nextStartedService
        assertEquals(TicketNotificationService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(TicketNotificationService::class.java, started).create().startCommand(0, 1).get()
        val countdown = shadowOf(service).lastForegroundNotification
        assertEquals("Ticket is valid", shadowOf(countdown).contentTitle)
        // The countdown notification's tap intent carries showTicket, so opening it leads to the
        // ticket.
        assertTrue(shadowOf(countdown.contentIntent).savedIntent.hasExtra("showTicket"))

        // Switching to More first makes the later jump to the tickets tab observable.
        click(activity, "More")
        // The gcm.notification keys are how a RemoteMessage bundle carries a notification title
        // and body; push_notification_type travels as a data field.
        val push = Bundle().apply {
            putString("gcm.notification.title", "Pass approved")
            putString("gcm.notification.body", "Your pass can be bought")
            putString("push_notification_type", "3")
        }
        Robolectric.buildService(FirebaseMessaging::class.java).create().get().onMessageReceived(RemoteMessage(push))
        val manager = app.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).getNotification(ViewIds.pushNotification)
        assertEquals("Pass approved", shadowOf(posted).contentTitle)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("3", tap.getStringExtra("push_notification_type"))
        assertTrue(activity.getTopFragment() is MoreFragment)
        // Delivers the notification's intent to the running activity as a new intent, as a tap on
        // it would; type 3 must switch to the tickets tab.
        controller.newIntent(tap)
        idle()
        assertTrue(activity.getTopFragment() is TicketsFragment)
    }

    @Test
    fun noServiceWhenOffOrFarFromExpiryAndPushRules() {
        val controller = start()
        val activity = controller.get()
        logIn()
        app.database.setPreferenceBoolean("ticket_notifications", false)
        app.manageUpdateService()
        // With the preference off, no service start is recorded.
        assertNull("notifications off", shadowOf(app).nextStartedService)
        // on, but every ticket has over 40 minutes (the profile keeps only those; other tests buy short ones):
        // only an alarm 39 minutes before the first end
        val json = app.userProfile!!.json
        val all = json.getJSONArray("tickets")
        // Keeps tickets with more than 2,400,000 ms (40 minutes) left, and those with no remaining
        // time, because null compared with false keeps them. A ticket with 25 minutes (1,500,000
        // ms) left is dropped.
        val kept = JSONArray((0 until all.length()).map { all.getJSONObject(it) }.filter { Ticket2(it).remainingTime?.let { r -> r > 2400_000 } != false })
        // Puts the filtered profile straight into App's private userProfile field; put also
        // changes the original json in place.
        App::class.java.getDeclaredField("userProfile").apply { isAccessible = true }.set(app, UserProfile(json.put("tickets", kept)))
        app.database.setPreferenceBoolean("ticket_notifications", true)
        // without the exact-alarm permission the inexact alarm is still set
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        app.manageUpdateService()
        // Even without exact-alarm permission, an alarm is scheduled.
        assertNotNull(shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm())
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.manageUpdateService()
        assertNull(shadowOf(app).nextStartedService)
        // The alarm fires 2,340,000 ms, that is 39 minutes, before the earliest ticket end: a
        // ticket ending at 12:00 gives 11:21. It uses RTC, which does not wake the device.
        val end = app.userProfile!!.activeTickets.minOf { it.validToMillis }
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        assertEquals(end - 2340_000, alarm!!.triggerAtMs)
        assertEquals(AlarmManager.RTC, alarm.type)

        val messaging = Robolectric.buildService(FirebaseMessaging::class.java).create().get()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        messaging.onMessageReceived(RemoteMessage(Bundle().apply { putString("push_notification_type", "3") }))
        // A message with data but no notification title posts nothing.
        assertEquals("data only: no notification", 0, manager.size())
        messaging.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.notification.title", "News"); putString("push_notification_type", "1")
        }))
        // A type 1 push opens MainActivity but, unlike type 3, leaves the More tab on top.
        controller.newIntent(shadowOf(manager.getNotification(ViewIds.pushNotification).contentIntent).savedIntent)
        idle()
        assertTrue(activity.getTopFragment() is MoreFragment)
    }
}
