package de.pelrivo.globalconnect.service;

import static de.pelrivo.globalconnect.ui.PushHarness.await;
import static de.pelrivo.globalconnect.ui.PushHarness.push;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.google.gson.JsonObject;
import de.pelrivo.globalconnect.ui.PushHarness;
import device.DeviceHelperImpl;
import device.DeviceHelperProvider;
import inappmessage.InAppMessageDispatcher;
import inappmessage.InAppMessageListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);
    private BackendStub stub;
    private PushService service;

    @Before
    public void setUp() throws Exception {
        stub = PushHarness.backend();
        DeviceHelperProvider.setDeviceHelper(null);
        service = Robolectric.buildService(PushService.class).create().get();
    }

    @After
    public void tearDown() {
        stub.close();
    }

    @Test
    public void pushReportsReceiptTellsListenersAndPostsTappableNotification() throws Exception {
        DeviceHelperProvider.setDeviceHelper(new DeviceHelperImpl(context));
        List<String> told = new ArrayList<>();
        InAppMessageListener listener = (caseId, messageId) -> told.add(caseId + "/" + messageId);
        InAppMessageDispatcher.INSTANCE.getListeners().add(listener);
        try {
            service.onMessageReceived(push("push-1", "case-1001", "msg-1"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            InAppMessageDispatcher.INSTANCE.getListeners().remove(listener);
        }
        assertEquals(List.of("case-1001/msg-1"), told);

        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("InAppNotificationChannel", notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("case-1001", tap.getStringExtra("gc_caseId"));
        assertEquals("msg-1", tap.getStringExtra("gc_messageId"));
        assertEquals("push-1", tap.getStringExtra("gc_push_id"));
        assertEquals(true, tap.hasExtra("InAppNotification"));

        await(() -> stub.confirmations().size() == 1);
        JsonObject receipt = stub.confirmations().get(0);
        assertEquals("RECEIVED", receipt.get("userAction").getAsString());
        assertEquals("push-1", receipt.get("pushNotificationId").getAsString());
        assertEquals(DeviceHelperProvider.getDeviceHelper().getDeviceId(), receipt.get("deviceId").getAsString());
    }

    @Test
    public void fifteenShownNotificationsAreClearedBeforeTheNextOne() {
        for (int i = 0; i < 14; i++) {
            notifications.notify(i, new Notification.Builder(context, "InAppNotificationChannel").setSmallIcon(android.R.drawable.star_on).build());
        }
        service.onMessageReceived(push(null, "case-1002", null));
        assertEquals(15, shadowOf(notifications).size());
        service.onMessageReceived(push(null, "case-1002", null));
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void newTokenIsKeptForMainActivityAndRegistered() throws Exception {
        service.onNewToken("tok-1");
        assertEquals("tok-1", context.getSharedPreferences("example_application", Context.MODE_PRIVATE).getString("PUSH_TOKEN", null));
        await(() -> stub.registrations().size() == 1);
        String deviceId = DeviceHelperProvider.getDeviceHelper().getDeviceId();
        JsonObject registration = stub.registrations().get(deviceId);
        assertEquals("tok-1", registration.get("pushToken").getAsString());
        assertEquals("ANDROID", registration.get("platform").getAsString());
    }
}
