/*
 * Tests CertificateFallbackWebViewClient. checkTrust must accept a chain only once its root is in
 * the supplied KeyStore. onReceivedSslError must cancel the handler, not proceed, for the
 * untrusted error built here.
 */
package p6;

import static org.junit.Assert.*;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManagerFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificateFallbackTest {
    @Test
    public void trustsOnlyChainsFromTheStoreAndCancelsOtherErrors() throws Exception {
        KeyStore roots = KeyStore.getInstance("PKCS12");
        // The JDK's own cacerts file supplies a real root certificate without a fixture. It is
        // loaded as PKCS12 with a null password.
        try (FileInputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            roots.load(in, null);
        }
        // The first alias is taken, and the one-element chain consists of that root alone.
        X509Certificate root = (X509Certificate) roots.getCertificate(roots.aliases().nextElement());
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store, so the first checkTrust has no anchor and must
        // reject.
        store.load(null, null);
        String alg = TrustManagerFactory.getDefaultAlgorithm();
        assertFalse(CertificateFallbackWebViewClient.checkTrust(alg, store, new X509Certificate[]{root}));
        store.setCertificateEntry("root", root);
        assertTrue(CertificateFallbackWebViewClient.checkTrust(alg, store, new X509Certificate[]{root}));

        String[] outcome = {null};
        // outcome[0] records whether proceed or cancel ran. An array holds it because the
        // anonymous class can only capture effectively final locals.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { outcome[0] = "proceed"; }
            @Override public void cancel() { outcome[0] = "cancel"; }
        };
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate(root), "https://a.example/");
        // The WebView argument is null, so the test holds only while this path never dereferences
        // the view.
        new CertificateFallbackWebViewClient().onReceivedSslError(null, handler, error);
        assertEquals("cancel", outcome[0]);
    }
}
