/*
 * Shows the home menu and hands each click on its four entries to the host activity as the clicked
 * view, so the activity tells entries apart by view id. The host is captured in onAttach and used
 * by onClick, so the host activity has to implement OnFragmentInteractionListener.
 */
package com.zalraria.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalraria.R;

/**
 * The home menu. A click on an item hands the item's view to the activity, which opens its screen.
 */
public class HomescreenActivityFragment extends Fragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;

    public HomescreenActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homescreen, container, false);
        // Each of these four ids must exist in fragment_homescreen, because a null from
        // findViewById would throw here when the listener is set.
        for (int id : new int[]{R.id.txt_certificates, R.id.txt_orders, R.id.txt_hello, R.id.txt_products})
            view.findViewById(id).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the interface makes this cast throw ClassCastException,
        // so the fragment fails as soon as it is attached.
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onClick(View view) {
        mListener.onFragmentInteraction(view);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(View view);
    }
}
