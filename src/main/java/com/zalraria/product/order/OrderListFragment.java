/*
 * Shows the orders returned by an OrderListInfo request as three-line rows and passes the tapped
 * order to the host. The adapter starts empty and is refilled in the listener, and a tap maps the
 * row position to the static OrderListInfo.ORDER_LIST_INFOS.
 */
package com.zalraria.product.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the orders placed from the phone kept under "phone" ("selectorders"): shop name, order
 * details and date on each row.
 */
public class OrderListFragment extends ListFragment {

    private OnListFragmentInteractionListener mListener;

    /**
     * The list has one column, so columnCount is not kept.
     */
    public static OrderListFragment newInstance(int columnCount) {
        return new OrderListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        new OrderListInfo(getActivity(), new OrderListInfo.OrderListInfoListener() {
            @Override
            public void onResult(ArrayList<OrderListInfo> orderListInfos) {
                adapter.clear();
                // Each row joins three fields with newlines, so shop "Bright Shop" and details "10
                // x 9w Bulb" give a row starting "Bright Shop\n10 x 9w Bulb\n" with the date on
                // its third line.
                for (OrderListInfo order : orderListInfos)
                    adapter.add(order.mShopName + "\n" + order.mOrderDetails + "\n" + order.mOrderDate);
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Row positions must line up with ORDER_LIST_INFOS, entry for entry, for the tapped row to
        // give the right order.
        mListener.onListFragmentInteraction(OrderListInfo.ORDER_LIST_INFOS.get(position));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to implement this fragment's listener or the cast throws
        // ClassCastException.
        mListener = (OnListFragmentInteractionListener) context;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(OrderListInfo item);
    }
}
