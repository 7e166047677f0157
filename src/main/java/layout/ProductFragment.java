package layout;

import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * No screen opens this fragment yet; the activity implements only its listener.
 */
public class ProductFragment extends Fragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
