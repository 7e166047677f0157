package com.zalraria.product.subcategory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the wattages of one subcategory from "getwatsinfo"; a tap hands the wattage to the
 * activity, which keeps its id in ID and its image folder, such as "12w", in IMG_FOLDER_NAME.
 */
public class WattFragment extends ListFragment {
    private static final String ARG_SUB_CAT_ID = "subCatId";

    public static String ID = "";
    public static String IMG_FOLDER_NAME = "";

    private OnListFragmentInteractionListener mListener;

    /**
     * The wattages are asked for by subcategory alone, so catId is not kept.
     */
    public static WattFragment newInstance(String catId, String subCatId) {
        WattFragment fragment = new WattFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SUB_CAT_ID, subCatId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        new WattInfo(getActivity(), getArguments().getString(ARG_SUB_CAT_ID), new WattInfo.WattInfoListener() {
            @Override
            public void result(ArrayList<WattInfo> wattInfos) {
                adapter.clear();
                for (WattInfo wattInfo : wattInfos)
                    adapter.add(wattInfo.wattType);
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        mListener.onListFragmentInteraction(WattInfo.wattInfos.get(position));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnListFragmentInteractionListener) context;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(WattInfo item);
    }
}
