/*
 * Collects an order through four text fields and, on submit, publishes them as static strings for
 * the host activity to read. onCreateView keeps the fields, onAttach keeps the host, and onClick
 * validates the input, saves the phone and only then notifies the host, so the statics are filled
 * before the host is told.
 */
package layout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalraria.R;
import com.zalraria.utils.Config;

/**
 * The order form. Submit copies the fields into the static values that the activity sends with
 * "storeorders", and keeps the phone under "phone" for the order list.
 */
public class OrderFragment extends Fragment implements View.OnClickListener {

    /**
     * These statics are shared with the host activity; they hold the last submitted values and are
     * overwritten on every submit, refused ones included.
     */
    public static String mUserName, mShopName, mPhone, mOrderDetails;

    private OnFragmentInteractionListener mListener;
    private EditText mEdtName, mEdtShopName, mEdtPhone, mEdtOrderDetails;

    public static OrderFragment newInstance(String param1, String param2) {
        return new OrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        mEdtName = view.findViewById(R.id.edt_name);
        mEdtShopName = view.findViewById(R.id.edt_shop_name);
        mEdtPhone = view.findViewById(R.id.edt_phone);
        mEdtOrderDetails = view.findViewById(R.id.edt_order_details);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onClick(View view) {
        // Each value is trimmed, so a field of spaces counts as empty.
        mUserName = mEdtName.getText().toString().trim();
        mShopName = mEdtShopName.getText().toString().trim();
        mPhone = mEdtPhone.getText().toString().trim();
        mOrderDetails = mEdtOrderDetails.getText().toString().trim();
        // All four fields are required; the phone "   " trims to "" and is refused with an alert,
        // and the host is never told.
        if (mUserName.isEmpty() || mShopName.isEmpty() || mPhone.isEmpty() || mOrderDetails.isEmpty()) {
            Config.showAlert(getActivity(), getString(R.string.orders), getString(R.string.fill_all)).show();
            return;
        }
        // The phone is stored before the listener runs, so whatever the listener starts can
        // already see the new value.
        Config.storeShared(getActivity(), "phone", mPhone, 0);
        mListener.onFragmentInteraction(view);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(View view);
    }
}
