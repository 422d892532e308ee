package de.pelrivo.globalconnect.ui;

import static de.pelrivo.globalconnect.ui.PushHarness.await;
import static de.pelrivo.globalconnect.ui.PushHarness.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.cases.CaseListFragment;
import app.chat.language.CaseDetailFragment;
import app.chat.language.CaseLanguageRepository;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import de.pelrivo.globalconnect.R;
import de.pelrivo.globalconnect.service.PushService;
import device.DeviceHelperProvider;
import inappmessage.InAppMessageDispatcher;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import qrcode.QrCodeScannerFragment;
import stubs.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLinksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStub stub;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        stub = PushHarness.backend();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        stub.close();
    }

    private MainActivity launch(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        await(() -> stub.requestLog().stream().anyMatch(line -> line.contains("cases")));
        return controller.get();
    }

    private Fragment shown() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private long requests(String path) {
        return stub.requestLog().stream().filter(line -> line.contains(path)).count();
    }

    @Test
    public void launchRegistersTheKeptPushToken() throws Exception {
        context.getSharedPreferences("example_application", Context.MODE_PRIVATE).edit().putString("PUSH_TOKEN", "tok-2").commit();
        launch(new Intent(context, MainActivity.class));
        await(() -> stub.registrations().size() == 1);
        String deviceId = DeviceHelperProvider.getDeviceHelper().getDeviceId();
        assertEquals("tok-2", stub.registrations().get(deviceId).get("pushToken").getAsString());
    }

    @Test
    public void notificationTapReportsClickAndOpensCaseDetail() throws Exception {
        PushService service = Robolectric.buildService(PushService.class).create().get();
        service.onMessageReceived(push("push-2", "case-2001", null));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        launch(tap);
        assertTrue(shown() instanceof CaseDetailFragment);
        assertEquals("case-2001", CaseLanguageRepository.caseId);
        await(() -> stub.confirmations().stream().anyMatch(c -> c.get("userAction").getAsString().equals("CLICKED")
                && c.get("pushNotificationId").getAsString().equals("push-2")));
    }

    @Test
    public void trayIntentWithMessageOpensDetailAndMessageListThenPushReloadsIt() throws Exception {
        MainActivity activity = launch(new Intent(context, MainActivity.class).putExtra("gc_caseId", "case-1001").putExtra("gc_messageId", "msg-1"));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT") != null);
        await(() -> requests("messages/case-1001") == 1);
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CaseDetailFragment));

        long detailLoads = requests("cases/case-1001");
        PushService service = Robolectric.buildService(PushService.class).create().get();
        service.onMessageReceived(push(null, "case-1002", "msg-3")); // another case: nothing reloads
        service.onMessageReceived(push(null, "case-1001", "msg-9"));
        await(() -> requests("messages/case-1001") == 2 && requests("cases/case-1001") == detailLoads + 1);
        assertEquals(0, requests("messages/case-1002"));

        controller.recreate();
        assertEquals(List.of(controller.get()), new ArrayList<>(InAppMessageDispatcher.INSTANCE.getListeners()));
    }

    @Test
    public void caseLinkOpensCaseDetailOnlyWhenOnline() throws Exception {
        launch(new Intent(context, MainActivity.class));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("globalconnect://case?id=case-2002"));
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.newIntent(link);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("case-2002", CaseLanguageRepository.caseId);
        assertTrue(shown() instanceof CaseListFragment);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("globalconnect://case?id=case-2001")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof CaseDetailFragment);
        assertEquals("case-2001", CaseLanguageRepository.caseId);
    }

    private static BarcodeResult scan(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                pixels[y * 240 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels))));
        return new BarcodeResult(result, null);
    }

    @Test
    public void fabOpensScannerAfterCameraGrantAndScannedCaseLinkOpensDetail() throws Exception {
        MainActivity activity = launch(new Intent(context, MainActivity.class));
        activity.findViewById(R.id.fab_barcode).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        QrCodeScannerFragment scanner = (QrCodeScannerFragment) shown();

        scanner.barcodeResult(scan("https://example.org/not-a-case"));
        assertEquals(context.getString(R.string.common_alert_wrong_qr_code_message), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof QrCodeScannerFragment);

        scanner.barcodeResult(scan("globalconnect://case?id=case-2001"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof CaseDetailFragment);
        assertEquals("case-2001", CaseLanguageRepository.caseId);
    }
}
