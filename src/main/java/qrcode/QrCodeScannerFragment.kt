/*
 * Ties the scanner view to the fragment lifecycle: resume and pause follow onResume and onPause,
 * and the view reference is dropped in onDestroyView so a destroyed view is not kept. decodeSingle
 * delivers one result and then stops, so every rejected scan re-arms decoding explicitly, while an
 * accepted scan leaves decoding stopped.
 */
package qrcode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import de.pelrivo.globalconnect.R
import de.pelrivo.globalconnect.ui.MainActivity

/**
 * Shows the camera preview and decodes one QR code at a time. A "case" link is routed like any
 * other link into the app (MainActivity.handleIntent); anything else is rejected and the scanner
 * goes on.
 */
class QrCodeScannerFragment : Fragment(), BarcodeCallback {
    private var barcodeView: DecoratedBarcodeView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_qr_code_scanner, container, false)
        barcodeView = view.findViewById<DecoratedBarcodeView>(R.id.fragment_qr_code_scanner_barcode_view).apply { decodeSingle(this@QrCodeScannerFragment) }
        return view
    }

    override fun onResume() {
        super.onResume()
        barcodeView?.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        barcodeView = null
    }

    override fun barcodeResult(result: BarcodeResult) {
        val uri = result.text?.let { Uri.parse(it) }
        Log.i(QrCodeScannerFragment::class.simpleName, "Scanned qr code: ${result.text}")
        val activity = activity as? MainActivity
        if (uri?.host == "case" && activity != null) {
            activity.handleIntent(Intent(Intent.ACTION_VIEW, uri))
        } else {
            Toast.makeText(requireContext(), R.string.common_alert_wrong_qr_code_message, Toast.LENGTH_LONG).show()
            // Re-arms single decoding, since this result used up the earlier decodeSingle.
            barcodeView?.decodeSingle(this)
        }
    }
}
