/*
 * Shows the subcategories of one category and passes the tapped subcategory to the host. The
 * category id travels in the arguments bundle from newInstance to onViewCreated, which starts a
 * ProductSubCategoryInfo request and fills the adapter with each subCatName from the reply. A tap
 * indexes the static ProductSubCategoryInfo.productSubCategoryInfos by row position.
 */
package com.zalraria.product.subcategory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the subcategories of one category from "getsubcategory"; a tap hands the subcategory to
 * the activity.
 */
public class ProductSubCategoryFragment extends ListFragment {
    /**
     * The key newInstance writes and onViewCreated reads; the two must match.
     */
    private static final String ARG_CAT_ID = "catId";

    private OnListFragmentInteractionListener mListener;

    public static ProductSubCategoryFragment newInstance(String catId) {
        ProductSubCategoryFragment fragment = new ProductSubCategoryFragment();
        Bundle args = new Bundle();
        // Keeping catId in the arguments bundle lets it survive the framework recreating the
        // fragment, which plain fields would not.
        args.putString(ARG_CAT_ID, catId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        // getArguments is non-null only when the fragment was built through newInstance; one made
        // with the bare constructor throws here.
        new ProductSubCategoryInfo(getActivity(), getArguments().getString(ARG_CAT_ID),
                new ProductSubCategoryInfo.ProductSubCategoryInfoListener() {
                    @Override
                    public void Result(ArrayList<ProductSubCategoryInfo> productSubCategoryInfos) {
                        // Clearing before adding keeps one set of rows when a view is recreated
                        // and a fresh reply arrives.
                        adapter.clear();
                        for (ProductSubCategoryInfo info : productSubCategoryInfos)
                            adapter.add(info.subCatName);
                    }
                });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The row position has to match the entry at the same index in productSubCategoryInfos.
        mListener.onListFragmentInteraction(ProductSubCategoryInfo.productSubCategoryInfos.get(position));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnListFragmentInteractionListener, or this cast throws.
        mListener = (OnListFragmentInteractionListener) context;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ProductSubCategoryInfo item);
    }
}
