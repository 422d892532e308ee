/*
 * Inflates a layout holding a WebView, installs CertificateFallbackWebViewClient and loads the URL
 * that newInstance stored in the arguments; without that argument the view stays blank. It opts
 * into the options menu so that the home (up) item pops the fragment manager's back stack.
 */
package n6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import de.pelrivo.globalconnect.R
import p6.CertificateFallbackWebViewClient

/** Shows the web page at the address given in the arguments. */
class WebPageFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_web_page, container, false)
        val webView = rootView.findViewById<WebView>(R.id.fragment_web_page_webview)
        webView.webViewClient = CertificateFallbackWebViewClient()
        arguments?.getString(URL)?.let { webView.loadUrl(it) }
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.supportFragmentManager?.popBackStack()
        }
        return true
    }

    companion object {
        private const val URL = "url"

        /**
         * Passing the URL through arguments keeps it across fragment re-creation, which a
         * constructor parameter would not.
         */
        fun newInstance(url: String) = WebPageFragment().apply { arguments = bundleOf(URL to url) }
    }
}
