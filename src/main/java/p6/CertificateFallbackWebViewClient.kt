/*
 * Lets a WebView accept a server certificate that the platform rejects as untrusted, but only when
 * that certificate validates against one intermediate certificate embedded as PEM text.
 * onReceivedSslError pulls the X.509 certificate out of the error by reflection, builds an
 * in-memory key store holding just the embedded certificate, and hands both to checkTrust, which
 * asks the platform trust managers to verify the chain. Every failure along the way ends in
 * cancelling the load.
 */
package p6

import android.net.http.SslCertificate
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream
import java.lang.reflect.Field
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class CertificateFallbackWebViewClient : WebViewClient() {

    /**
     * On an untrusted-certificate SSL error, validates the server certificate against a
     * locally stored intermediate certificate and proceeds only if that check succeeds.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Stays false unless checkTrust succeeds, so other error kinds, a null error and any
        // caught exception all end in cancel.
        var trustResult = false
        // The fallback runs only when the most severe error is an untrusted issuer and no host
        // name mismatch is flagged; every other combination is cancelled without a check.
        if (error != null && error.primaryError == SslError.SSL_UNTRUSTED && !error.hasError(SslError.SSL_IDMISMATCH)) { // careful if changes on trust store happen, check for further SSL errors
            val certificate: SslCertificate = error.certificate
            try {
                // The X509Certificate is read from the private field named by
                // certificateFieldName; if that field is missing or holds another type, the
                // exception is logged and the load is cancelled.
                val certificateField: Field = certificate::class.java.getDeclaredField(certificateFieldName)
                certificateField.isAccessible = true
                val x509certificate: X509Certificate = certificateField.get(certificate) as X509Certificate
                // The chain holds only the server certificate, so it passes only if the embedded
                // certificate signed it directly.
                val certificateChain: Array<X509Certificate> = arrayOf(x509certificate)
                val trustStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
                val inputStream = ByteArrayInputStream(certificatePem.toByteArray())
                val caThawte: Certificate = certificateFactory.generateCertificate(inputStream)
                // Loading with null initializes an empty key store, which must happen before any
                // entry can be added.
                trustStore.load(null, null)
                // The embedded certificate becomes the store's only trust anchor, so the device's
                // own trusted roots play no part in this check.
                trustStore.setCertificateEntry("Thawte TLS RSA CA G1", caThawte)
                val trustManagerFactoryAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
                trustResult = checkTrust(trustManagerFactoryAlgorithm, trustStore, certificateChain)
            } catch (e: Exception) {
                Log.e(CertificateFallbackWebViewClient::class.java.simpleName, "Exception: $e")
            }
        }
        // Exactly one of proceed or cancel is called on the handler for each error received.
        if (trustResult) {
            handler?.proceed()
        } else {
            handler?.cancel()
        }
    }

    companion object {
        @JvmStatic
        fun checkTrust(trustManagerFactoryAlgorithm: String, trustStore: KeyStore, certificateChain: Array<X509Certificate>): Boolean {
            val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(trustManagerFactoryAlgorithm)
            trustManagerFactory.init(trustStore)
            for (trustManager in trustManagerFactory.trustManagers) {
                if (trustManager is X509TrustManager) {
                    try {
                        val authType = "generic" // not considered here but should not be empty
                        trustManager.checkServerTrusted(certificateChain, authType)
                        return true
                    } catch (e: CertificateException) {
                        Log.e(CertificateFallbackWebViewClient::class.java.simpleName, "Exception: $e")
                    }
                }
            }
            return false
        }
    }

    /**
     * Intermediate X.509 certificate in PEM format, including header and footer tags
     */
    private val certificatePem = "-----BEGIN CERTIFICATE-----\nMIIEizCCA3OgAwIBAgIQCQ7oxd5b+mLSri/3CXxIVzANBgkqhkiG9w0BAQsFADBh\nMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\nd3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBH\nMjAeFw0xNzExMDIxMjI0MjVaFw0yNzExMDIxMjI0MjVaMF4xCzAJBgNVBAYTAlVT\nMRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5j\nb20xHTAbBgNVBAMTFFRoYXd0ZSBUTFMgUlNBIENBIEcxMIIBIjANBgkqhkiG9w0B\nAQEFAAOCAQ8AMIIBCgKCAQEAxjngmPhVetC0b/ozbYJdzOBUA1sMog47030cAP+P\n23ANUN8grXECL8NhDEF4F1R9tL0wY0mczHaR0a7lYanlxtwWo1s2uGnnyDs6mOCs\n66ew2w3YETr6Tb14xgjpu1gGFtAeewaikO9Fud8hxGJTSwn8xeNkfKVWpD2L4vFN\n36FNgxeilK6aE4ykgGAzNlokTp6hNOLAYpDySdLAPKzuJSQ7JCEZ6O+SDKywIdXL\noMTnpxuBKGSG88NWTo3CHCOGmQECia2yqdPDjgLqnEiYNjwQL8uMqj8rOvlMgviB\ncHA7xty+7/uYLN6ZS7Vq1/F/lVhVOf5ej6jZdmB85szFbQIDAQABo4IBQDCCATww\nHQYDVR0OBBYEFKWM/jLM6w8s1BnGCLgAJIhdw8W3MB8GA1UdIwQYMBaAFE4iVCAY\nlebjbuYP+vq5Eu0GF485MA4GA1UdDwEB/wQEAwIBhjAdBgNVHSUEFjAUBggrBgEF\nBQcDAQYIKwYBBQUHAwIwEgYDVR0TAQH/BAgwBgEB/wIBADA0BggrBgEFBQcBAQQo\nMCYwJAYIKwYBBQUHMAGGGGh0dHA6Ly9vY3NwLmRpZ2ljZXJ0LmNvbTBCBgNVHR8E\nOzA5MDegNaAzhjFodHRwOi8vY3JsMy5kaWdpY2VydC5jb20vRGlnaUNlcnRHbG9i\nYWxSb290RzIuY3JsMD0GA1UdIAQ2MDQwMgYEVR0gADAqMCgGCCsGAQUFBwIBFhxo\ndHRwczovL3d3dy5kaWdpY2VydC5jb20vQ1BTMA0GCSqGSIb3DQEBCwUAA4IBAQC6\nkm0KA4sTb2VYpEBm/uL2HL/pZX9B7L/hbJ4NcoBe7V56oCnt7aeIo8sMjCRWTCWZ\nD1dY0+2KZOC1dKj8d1VXXAtnjytDDuPPf6/iow0mYQTO/GAg/MLyL6CDm3FzDB8V\ntsH/aeMgP6pgD1XQqz+haDnfnJTKBuxhcpnx3Adbleue/QnPf1hHYa8L+Rv8Pi5U\nh4V9FwHOfphdMXOxi14OqmsiTbc5cOs9/uukH+YVsuFdWTna6IVw1qh+tEtyH16R\nvmi7pkqyZYULOPMIE7avrljVVBZuikwARtY8tCVV6Pp9l3VeagBqb2ffgqNJt3C0\nTYNYQI+BXG1R1cABlold\n-----END CERTIFICATE-----"

    /**
     * Name of member holding X.509 certificate in class android.net.http.SslCertificate
     */
    private val certificateFieldName = "mX509Certificate"

}
