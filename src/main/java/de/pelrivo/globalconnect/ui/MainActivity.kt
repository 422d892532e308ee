/*
 * Hosts every screen in one fragment container, starting from the case list, and turns incoming
 * intents into open case screens: in-app notification extras, push extras with case and message
 * ids, or a deep link whose host is "case". onCreate prepares the device helper, locale
 * preferences, the notification channel and the push token. It also registers the activity with
 * InAppMessageDispatcher until onDestroy. From then on, in-app message updates reload the visible
 * case detail or message list. A back stack listener keeps menus and Back handling on the top
 * screen only.
 */
package de.pelrivo.globalconnect.ui

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.chat.language.CaseDetailFragment
import app.chat.language.CaseDetailUpdater
import app.chat.language.CaseLanguageRepository
import app.cases.CaseListFragment
import de.pelrivo.globalconnect.R
import device.DeviceHelper
import device.DeviceHelperImpl
import device.DeviceHelperProvider
import inappmessage.InAppMessageDispatcher
import inappmessage.InAppMessageListener
import app.locale.LocaleHelper
import app.messagelist.MessageListFragment
import app.messagelist.MessageListUiProvider
import push.PushTokenManager
import qrcode.QrCodeScannerFragment
import util.isOnline
import java.io.IOException

internal class MainActivity : AppCompatActivity(), InAppMessageListener {
    /**
     * Back stack entry count seen at the previous listener call; a smaller count now means entries
     * were popped.
     */
    private var backStackSize = 0

    /**
     * The reload runs only when the update's case id equals the repository's current case id; when
     * both are null the comparison is also true.
     */
    override fun onInAppMessageUpdate(caseId: String?, messageId: String?) {
        Log.i("MainActivity", String.format("Received update from in app message with caseId %s / messageId: %s", caseId, messageId))

        val reloadCaseInformation = caseId == CaseLanguageRepository.caseId

        Log.i("MainActivity", "Should reload case information: $reloadCaseInformation")

        if (reloadCaseInformation) {
            // Only visible fragments are reloaded. Fragments of any type other than
            // the two below are skipped.
            supportFragmentManager.fragments.filter { fragment -> fragment.isVisible }.forEach { fragment ->
                when (fragment) {
                    is CaseDetailFragment -> {
                        Log.i(CaseDetailFragment::class.java.simpleName, "Reload command received.")

                        fragment.caseActions.loadCase(CaseDetailUpdater(fragment))
                    }
                    is MessageListFragment -> {
                        Log.i(MessageListFragment::class.java.simpleName, "Reload command received.")

                        fragment.loadMessages()
                    }
                    else -> {
                        // Ignore other views.
                    }
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DeviceHelper.migrateDeviceIdIfNeeded(this)

        DeviceHelperProvider.deviceHelper = DeviceHelperImpl(this)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        LocaleHelper.preferences = getSharedPreferences("LanguageSharedPreferences", MODE_PRIVATE)
        // A missing or stored-null key falls back to the default system language, while the chat
        // language uses getString's default, so only a missing key gets the default there.
        val systemLanguage = LocaleHelper.preferences?.getString("SystemLanguageKey", null) ?: LocaleHelper.defaultSystemLanguage
        LocaleHelper.currentLocale = systemLanguage
        LocaleHelper.chatLanguage = LocaleHelper.preferences?.getString("ChatLanguageKey", LocaleHelper.defaultChatLanguage)

        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Screens stack in one container: only the screen on top shows its menu and gets its items
        // and Back, and a screen shown again after a pop builds its view anew (title, texts, data).
        supportFragmentManager.addOnBackStackChangedListener {
            // Traced: with 2 entries, a pop to 1 gives 1 < 2, so the new top is detached and
            // attached to rebuild its view; a push from 1 to 2 rebuilds nothing.
            val fragments = supportFragmentManager.fragments
            fragments.forEachIndexed { index, fragment ->
                fragment.setMenuVisibility(index == fragments.lastIndex)
                (fragment as? MessageListFragment)?.backCallback?.isEnabled = index == fragments.lastIndex
            }
            val top = fragments.lastOrNull()
            if (top != null && supportFragmentManager.backStackEntryCount < backStackSize) {
                // The detach and attach are posted to run later, not committed inside the
                // listener, which runs while the fragment manager is still executing the pop.
                window.decorView.post {
                    supportFragmentManager.beginTransaction().detach(top).commitNowAllowingStateLoss()
                    supportFragmentManager.beginTransaction().attach(top).commitNowAllowingStateLoss()
                }
            }
            // Updated after the comparison above, so the next change compares against this count.
            backStackSize = supportFragmentManager.backStackEntryCount
        }

        // Creating a channel with an existing id does not add a second channel, so this can run on
        // every create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create notification channel for in-app notifications
            val channel = NotificationChannel(
                "InAppNotificationChannel",
                "In-App Push Notifications",
                NotificationManager.IMPORTANCE_HIGH
            )
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // Paired with the removal in onDestroy; without it the dispatcher would keep calling a
        // destroyed activity.
        InAppMessageDispatcher.listeners.add(this)
        Log.i("MainActivity", "did enter onCreate")
        // After recreation the fragment manager restores its own fragments, so adding the list
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                // Added without a back stack entry, so clearing the whole back stack always leaves
                // this list in place.
                add(R.id.main_fragment_container, CaseListFragment(), null)
                commit()
            }
        }

        // getIntent returns the launching intent again after recreation, so that intent is handled
        // once more then.
        handleIntent(intent)

        // Coroutines launched in lifecycleScope are cancelled when this activity is destroyed.
        PushTokenManager.coroutineScope = lifecycleScope
        val pushToken = getSharedPreferences("example_application", MODE_PRIVATE).getString("PUSH_TOKEN", null)
        if (pushToken != null) {
            PushTokenManager.registerPushToken(this, pushToken)
        }
        // A missing token only produces this warning; nothing else here tries to obtain one.
        if (pushToken == null) {
            Log.w(MainActivity::class.simpleName, "Push token not found in shared preferences. Trying to obtain it from firebase messaging")
        }
    }

    /**
     * The checks read the current permission state, not grantResults. Code 1003 comes from
     * onStart, and a granted 1003 matches neither branch, so nothing happens. Code 1 opens the QR
     * scanner as a back stack entry when the camera is granted, and otherwise shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1003 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(this, R.string.common_permission_post_notification_mandatory, Toast.LENGTH_LONG).show()
        } else if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                supportFragmentManager.beginTransaction().apply {
                    addToBackStack(null)
                    add(R.id.main_fragment_container, QrCodeScannerFragment(), null)
                    commitAllowingStateLoss()
                }
            } else {
                Toast.makeText(this, R.string.common_camera_permission_needed_text, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, so the request repeats until the
        // permission is granted. Below Android 13 there is no runtime notification permission to
        // ask for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1003)
        }
        // activeNotifications needs API 23. With 15 or more active notifications all are
        // cancelled; with 14 none are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Clear all notifications once too many have piled up
            if (notificationManager.activeNotifications.size >= 15) {
                notificationManager.cancelAll()
            }
        }
    }

    fun handleOpenIntent(intent: Intent) {
        // Pops every back stack entry, leaving only the case list that was added without an entry,
        // so the opened case replaces whatever was on top.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // Report the opened notification
        val pushId = intent.getStringExtra("gc_push_id")
        if (pushId != null) {
            PushTokenManager.reportNotificationOpened(pushId)
        }

        val caseId = intent.getStringExtra("gc_caseId")
        val messageId = intent.getStringExtra("gc_messageId")
        Log.d("MainActivity", "Handling open event with case id $caseId and message id $messageId")

        // A case id alone opens the detail at once. A case id with a message id first loads the
        // case, then opens detail and message list. A message id alone opens nothing after the
        // pop.
        if (caseId != null && messageId == null) {
            CaseLanguageRepository.caseId = caseId
            supportFragmentManager.beginTransaction().apply { addToBackStack(null); add(R.id.main_fragment_container, CaseDetailFragment(), null); commitAllowingStateLoss() }
        } else if (caseId != null && messageId != null) {
            CaseLanguageRepository.caseId = caseId
            // A status other than 200 opens no screen, leaving only the case list after the
            // earlier pop.
            CaseLanguageRepository.instance.loadCase { _, status ->
                if (status == 200) {
                    // commitAllowingStateLoss lets these commits go through even if the callback
                    // arrives after the activity saved its state.
                    supportFragmentManager.beginTransaction().apply { addToBackStack(null); add(R.id.main_fragment_container, CaseDetailFragment(), null); commitAllowingStateLoss() }
                    val messageListFragment = MessageListUiProvider.getFragment()

                    // A separate named entry with a tag, so Back from the message list returns to
                    // the case detail beneath it.
                    supportFragmentManager.beginTransaction().apply { addToBackStack(MessageListFragment::class.java.simpleName); add(R.id.main_fragment_container, messageListFragment, "MESSAGE_LIST_FRAGMENT"); commitAllowingStateLoss() }
                }
            }
        }
    }

    /**
     * Checked in order: the in-app notification extra first, then push case or message ids, then a
     * data URI. Any other intent only gets the notification cleanup.
     */
    fun handleIntent(intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Clear all notifications once too many have piled up
            if (notificationManager.activeNotifications.size >= 15) {
                notificationManager.cancelAll()
            }
        }
        if (intent.hasExtra("InAppNotification")) {
            Log.d("MainActivity", "Intent has extra INTENT_EXTRA_IN_APP_NOTIFICATION. Handling In App Notification")
            handleOpenIntent(intent)
        } else if (intent.hasExtra("gc_caseId") || intent.hasExtra("gc_messageId")) {
            Log.d("MainActivity", "Intent has extra LD_PUSH_CASE_ID. Handling Cloud Notification")
            Log.i("MainActivity", "Intent from Firebase Messaging from background has been received")
            val caseId = intent.getStringExtra("gc_caseId")
            val messageId = intent.getStringExtra("gc_messageId")
            intent.putExtra("gc_caseId", caseId)
            intent.putExtra("gc_messageId", messageId)
            intent.putExtra("letspush-notification-id", "letspush-notification-id")
            handleOpenIntent(intent)
        } else if (intent.data != null) {
            Log.d("MainActivity", "Intent has no extra. Checking qr code")
            Log.i("MainActivity", "Intent from barcode scanning has been received")
            // Example: a query "id=42" sets the case id to "42". Every "id=" is removed from the
            // still-encoded query, and a link without a query keeps the previous case id.
            if (intent.data?.host == "case") {
                Log.i("MainActivity", "intent host name is case")
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                try {
                    intent.data?.encodedQuery?.let { query -> CaseLanguageRepository.caseId = query.replace("id=", "") }

                    // When offline the back stack has already been cleared, so only the case list
                    // remains and just a log line is written.
                    if (isOnline(this)) {
                        supportFragmentManager.beginTransaction().apply { addToBackStack(null); add(R.id.main_fragment_container, CaseDetailFragment(), null); commitAllowingStateLoss() }
                    } else {
                        Log.i("MainActivity", "No internet connection!")
                    }
                } catch (e: IOException) {
                    Log.e("MainActivity", "Not a valid query parameter in qr code")

                    Toast.makeText(this, R.string.common_alert_wrong_qr_code_message, Toast.LENGTH_LONG).show()
                }
            } else {
                Log.e("MainActivity", "Intent host is not known: ${intent.data?.host}")
            }
        }
    }

    override fun onDestroy() {
        // Removed before super so no update reaches the activity while it is being destroyed.
        InAppMessageDispatcher.listeners.remove(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A relaunch that reuses this activity goes through the same routing as the first launch.
        handleIntent(intent)
    }
}
