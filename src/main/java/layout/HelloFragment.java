/*
 * Shows the about screen and hands clicks on its two entries, the unit and who we are, to the host
 * activity as the clicked view. The host is captured in onAttach, and onClick forwards to it.
 */
package layout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalraria.R;

/**
 * About us. Its two items, the unit and who we are, hand their views to the activity.
 */
public class HelloFragment extends Fragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;

    public HelloFragment() {
    }

    public static HelloFragment newInstance(String param1, String param2) {
        return new HelloFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hello, container, false);
        // Both entries share this fragment as their click listener, so the host activity tells
        // them apart by view id.
        view.findViewById(R.id.txt_unit).setOnClickListener(this);
        view.findViewById(R.id.txt_whom).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener or this cast throws
        // ClassCastException.
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onClick(View view) {
        // The view is passed on unchanged; this fragment keeps no state about which entry was
        // tapped.
        mListener.onFragmentInteraction(view);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(View view);
    }
}
