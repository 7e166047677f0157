/*
 * Shows category names in a one-line list and passes the tapped category object to the host.
 * onViewCreated attaches an empty adapter and starts a ProductInfo request, and the listener
 * refills the adapter with each category's catName when the reply arrives. A tap maps the row
 * position back to an entry of the static ProductInfo.productInfos.
 */
package com.zalraria.product;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the categories from "getcategory"; a tap hands the category to the activity.
 */
public class ProductListFragment extends ListFragment {

    private OnListFragmentInteractionListener mListener;

    public ProductListFragment() {
    }

    /**
     * The list has one column, so columnCount is not kept.
     */
    public static ProductListFragment newInstance(int columnCount) {
        return new ProductListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        // The adapter is attached while empty so the list exists at once; rows appear only when
        // the request answers.
        setListAdapter(adapter);
        new ProductInfo(getActivity(), new ProductInfo.ProductInfoListener() {
            @Override
            public void result(ArrayList<ProductInfo> productInfos) {
                // Clearing first means a later reply replaces the rows instead of adding to them.
                adapter.clear();
                for (ProductInfo productInfo : productInfos)
                    adapter.add(productInfo.catName);
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The position indexes ProductInfo.productInfos directly, so that list must hold the same
        // entries, in the same order, as the rows added from the callback.
        mListener.onListFragmentInteraction(ProductInfo.productInfos.get(position));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnListFragmentInteractionListener) context;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ProductInfo item);
    }
}
