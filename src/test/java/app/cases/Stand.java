/*
 * Starts a BackendStub from the sample seed, points WsManager and the static providers at it, and
 * lets tests poll a condition while draining the Robolectric main looper. Call start before any
 * request is made. The caller owns the returned stub and must close it. await fails the test by
 * assertion if the condition never holds.
 */
package app.cases;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.chat.language.CaseLanguageRepository;
import caselist.CaseListProvider;
import caselist.CaseTypeListProvider;
import de.pelrivo.globalconnect.dto.provider.DtoBaseProvider;
import de.pelrivo.globalconnect.webservice.WsManager;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import stubs.backend.BackendStub;

/** The backend stand-in for a test, and waiting for the app's answer on the main looper. */
public final class Stand {
    public static BackendStub start() throws Exception {
        BackendStub stub = BackendStub.start(0, Paths.get("stubs/backend/sample-seed.json"));
        WsManager.setBaseUrl(stub.baseUrl());
        // these providers are static and were built with the base URL of the JVM's first test
        for (DtoBaseProvider<?, ?> p : new DtoBaseProvider<?, ?>[]{CaseListProvider.service, CaseTypeListProvider.service,
                CaseLanguageRepository.caseProvider, CaseLanguageRepository.caseAcceptStatusProvider}) {
            p.setBaseUrl(stub.baseUrl());
        }
        return stub;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with a 20 ms sleep each, about five seconds in all, and stops as
        // soon as the condition holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            // Idling runs the tasks already posted to the main looper, so callbacks delivered
            // there can set the condition.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final check means a condition that turned true on the last pass still passes;
        // otherwise the test fails here.
        assertTrue(done.getAsBoolean());
    }
}
