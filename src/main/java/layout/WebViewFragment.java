/*
 * Builds a WebView in code and loads a single packaged HTML page from the app's assets.
 */
package layout;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the "who we are" page that ships in the app's assets.
 */
public class WebViewFragment extends Fragment {

    public static WebViewFragment newInstance(String param1, String param2) {
        return new WebViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The WebView is created rather than inflated and is the fragment's whole view, so
        // getView() returns it.
        WebView webView = new WebView(getActivity());
        webView.loadUrl("file:///android_asset/about.html");
        return webView;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
