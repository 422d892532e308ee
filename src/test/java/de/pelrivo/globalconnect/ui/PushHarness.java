/*
 * Sets up the push and link tests. backend() starts a BackendStub server on a free loopback port
 * from the sample seed and points WsManager and four static providers at its base URL. It also
 * installs a DeviceHelperImpl before any provider reads the device id. push() builds RemoteMessage
 * data payloads under the gc_ keys. await() pumps Robolectric's main looper until a condition
 * holds. A test calls backend() first, then drives the code under test, then waits with await().
 */
package de.pelrivo.globalconnect.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.chat.language.CaseLanguageRepository;
import app.messagelist.MessageListUiProvider;
import caselist.CaseListProvider;
import caselist.CaseTypeListProvider;
import com.google.firebase.messaging.RemoteMessage;
import de.pelrivo.globalconnect.dto.provider.DtoBaseProvider;
import de.pelrivo.globalconnect.webservice.WsManager;
import device.DeviceHelperImpl;
import device.DeviceHelperProvider;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendStub;

/** Backend stand-in, FCM delivery and main-looper waiting shared by the push and link tests. */
public final class PushHarness {
    private PushHarness() {
    }

    public static BackendStub backend() throws IOException {
        // Port 0 lets the OS pick a free port, so every call gets a fresh address. The seed path
        // is resolved against the working directory.
        BackendStub stub = BackendStub.start(0, Paths.get("stubs/backend/sample-seed.json"));
        WsManager.setBaseUrl(stub.baseUrl());
        // as at app start (MainActivity.onCreate) before the first provider is built: they keep the device id they find
        DeviceHelperProvider.setDeviceHelper(new DeviceHelperImpl(RuntimeEnvironment.getApplication()));
        // these providers are static and keep the base URL of the JVM's first test
        for (DtoBaseProvider<?, ?> p : new DtoBaseProvider<?, ?>[]{CaseListProvider.service, CaseTypeListProvider.service,
                CaseLanguageRepository.caseProvider, MessageListUiProvider.messageProvider}) {
            p.setBaseUrl(stub.baseUrl());
        }
        // The caller owns the returned server and must close it, since nothing here stops it.
        return stub;
    }

    /** A data message as FCM delivers it; null values are left out. */
    public static RemoteMessage push(String pushId, String caseId, String messageId) {
        // Every message built here carries the same message id "fcm-1", so only the data entries
        // tell two messages apart.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("fcm-1");
        if (pushId != null) builder.addData("gc_push_id", pushId);
        if (caseId != null) builder.addData("gc_caseId", caseId);
        if (messageId != null) builder.addData("gc_messageId", messageId);
        return builder.build();
    }

    /** Runs the main looper until done holds (network answers arrive there), at most ~8 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that is already true returns at once.
        // 400 rounds of 20 ms bound the wait at roughly 8 s plus idle time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs tasks posted by the final callback. The assert then fails the test if
        // the condition never became true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
