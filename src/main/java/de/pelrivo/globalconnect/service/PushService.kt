/*
 * Handles Firebase messaging callbacks. For each incoming message it reports the push id, tells
 * every in-app listener about the case and message ids, trims the shown notifications, and posts a
 * high-priority notification whose tap opens MainActivity with those ids as extras. For each new
 * token it makes sure a device helper exists, stores the token in shared preferences, and only
 * then hands it to PushTokenManager for registration.
 */
package de.pelrivo.globalconnect.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.pelrivo.globalconnect.R
import de.pelrivo.globalconnect.ui.MainActivity
import device.DeviceHelperProvider
import device.DeviceHelperImpl
import inappmessage.InAppMessageDispatcher
import push.PushTokenManager
import kotlin.random.Random

class PushService : FirebaseMessagingService()
{

    override fun onMessageReceived(remoteMessage: RemoteMessage)
    {
        Log.i(PushService::class.simpleName, "Received new remote message. Id: " + remoteMessage.messageId)
        // The report is sent only when the data payload contains gc_push_id; an absent key skips
        // it.
        remoteMessage.getData()["gc_push_id"]?.let { PushTokenManager.reportPushReceived(it) }
        // An absent gc_caseId or gc_messageId gives null, and that null is passed to the listeners
        // and put into the intent extras.
        val caseId: String? = remoteMessage.getData()["gc_caseId"]
        val messageId: String? = remoteMessage.getData()["gc_messageId"]
        // The listener list is read once, so a listener added after this loop is not told about
        // this message.
        for (pushListener in InAppMessageDispatcher.listeners)
        {
            // FCM calls this on a worker thread; the listeners update screens on the main thread.
            Handler(Looper.getMainLooper()).post { pushListener.onInAppMessageUpdate(caseId, messageId) }
        }

        // Keep the number of shown notifications bounded
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // getActiveNotifications needs API 23, which is why this step sits behind the M check.
            val notificationManager: NotificationManager = getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val activeNotifications = notificationManager.getActiveNotifications()
            // Example: with 14 notifications shown, the new one makes 15; the next message finds
            // 15, clears them all and posts one, so no more than 15 are ever shown.
            if (activeNotifications.size >= 15)
            {
                notificationManager.cancelAll()
            }
        }

        // The value is drawn from 0 up to but not including Int.MAX_VALUE and serves as both the
        // notification id and the PendingIntent request code. If two calls draw the same value,
        // the later notification replaces the earlier one, and FLAG_UPDATE_CURRENT overwrites that
        // intent's extras.
        val notificationId = Random.nextInt(0, Int.MAX_VALUE)
        val notificationBuilder = NotificationCompat.Builder(getApplicationContext(), "InAppNotificationChannel")
                .apply {
                    // Title and body come from the notification part of the message; a data-only
                    // message leaves both null.
                    setContentTitle(remoteMessage.getNotification()?.title)
                    setContentText(remoteMessage.getNotification()?.body)
                    setSmallIcon(R.mipmap.ic_launcher)
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                    setAutoCancel(true)
                }
        val notifyIntent = Intent(getApplicationContext(), MainActivity::class.java)
        notifyIntent.putExtra("gc_caseId", caseId)
        notifyIntent.putExtra("gc_messageId", messageId)
        notifyIntent.putExtra("InAppNotification", "InAppNotification")
        notifyIntent.putExtra("gc_push_id", remoteMessage.getData()["gc_push_id"])
        // NEW_TASK lets MainActivity start from the notification, outside any existing activity.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // FLAG_IMMUTABLE exists from API 23 onward, and Android 12 and later reject a
        // PendingIntent that has no mutability flag.
        val intentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        else
        {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingNotifyIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, notifyIntent, intentFlag)

        notificationBuilder.setContentIntent(pendingNotifyIntent) // Set the intent that will fire when the user taps the notification

        val notification = notificationBuilder.build()
        NotificationManagerCompat.from(getApplicationContext()).notify(notificationId, notification)

        Log.d("PushService", "Sending in app notification with caseId " + remoteMessage.getData()["gc_caseId"] + ", messageId " + remoteMessage.getData()["gc_messageId"] + " and notificationId " + notificationId)
    }

    override fun onNewToken(token: String)
    {
        // A helper is created only when none is set yet, so an existing instance is kept.
        if (DeviceHelperProvider.deviceHelper == null)
        {
            DeviceHelperProvider.deviceHelper = DeviceHelperImpl(getApplicationContext())
        }
        Log.i(PushService::class.simpleName, "Received new token")
        val preferences = getApplicationContext().getSharedPreferences("example_application", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // This overwrites any token saved earlier under PUSH_TOKEN.
        editor.putString("PUSH_TOKEN", token)
        // commit() writes synchronously, so the token is saved before registerPushToken runs.
        editor.commit()
        PushTokenManager.registerPushToken(getApplicationContext(), token)
    }

    override fun onSendError(msgId: String, exception: Exception)
    {
        // Only the message id is logged here; the exception is not passed to Log.e.
        Log.e(PushService::class.simpleName, "Failed to send a message. " + msgId)
    }

}
