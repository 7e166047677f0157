/*
 * Inflates the fixed fragment_unit layout and nothing more; it holds no state and wires no clicks.
 */
package layout;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalraria.R;

/**
 * A short text on the manufacturing unit.
 */
public class UnitFragment extends Fragment {

    public UnitFragment() {
    }

    public static UnitFragment newInstance(String param1, String param2) {
        return new UnitFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_unit, container, false);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
