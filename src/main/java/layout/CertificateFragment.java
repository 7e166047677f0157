/*
 * Fragment that shows a fixed set of nine certificate images. onCreateView inflates
 * fragment_certificate, finds img1 to img9 and has Glide load one bundled drawable into each at
 * high priority. The host activity must implement OnFragmentInteractionListener, which is checked
 * in onAttach, and onButtonPressed forwards a Uri to it only while the fragment is attached.
 * newInstance stores two strings in the argument bundle, and onCreate reads them back.
 */
package layout;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zalraria.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CertificateFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link CertificateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CertificateFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private AppCompatImageView mImg1,mImg2,mImg3,mImg4,mImg5,mImg6,mImg7,mImg8,mImg9;

    private PagerAdapter integerArrayAdapter;

    private ViewPager viewPager;
    private ArrayList<Integer> integers=new ArrayList<>();

    /**
     * The framework recreates fragments through this no-argument constructor, so it has to stay
     * public and empty.
     */
    public CertificateFragment() {
        // Required empty public constructor
    }


    /**
     * Values go into setArguments rather than fields so that the system can restore them when it
     * recreates the fragment.
     */
    public static CertificateFragment newInstance(String param1, String param2) {
        CertificateFragment fragment = new CertificateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built with the constructor instead of newInstance, in which
        // case both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_certificate, container, false);

        mImg1=view.findViewById(R.id.img1);
        mImg2=view.findViewById(R.id.img2);
        mImg3=view.findViewById(R.id.img3);
        mImg4=view.findViewById(R.id.img4);
        mImg5=view.findViewById(R.id.img5);
        mImg6=view.findViewById(R.id.img6);
        mImg7=view.findViewById(R.id.img7);
        mImg8=view.findViewById(R.id.img8);
        mImg9=view.findViewById(R.id.img9);


        // Glide.with(getActivity()) ties each load to the activity's lifecycle. Each line pairs
        // one view id with one drawable, so moving a drawable to another line changes where that
        // certificate appears.
        Glide.with(getActivity()).load(R.drawable.ic_img_bis).priority(Priority.HIGH).into(mImg1);
        Glide.with(getActivity()).load(R.drawable.ic_img_ce).priority(Priority.HIGH).into(mImg2);
        Glide.with(getActivity()).load(R.drawable.ic_img_crisil).priority(Priority.HIGH).into(mImg3);
        Glide.with(getActivity()).load(R.drawable.ic_img_lm).priority(Priority.HIGH).into(mImg4);
        Glide.with(getActivity()).load(R.drawable.ic_img_ip65).priority(Priority.HIGH).into(mImg5);
        Glide.with(getActivity()).load(R.drawable.ic_img_iso).priority(Priority.HIGH).into(mImg6);
        Glide.with(getActivity()).load(R.drawable.ic_img_nabl).priority(Priority.HIGH).into(mImg7);
        Glide.with(getActivity()).load(R.drawable.ic_img_rohs).priority(Priority.HIGH).into(mImg8);
        Glide.with(getActivity()).load(R.drawable.ic_img_ul).priority(Priority.HIGH).into(mImg9);

        return view;
    }

    public void onButtonPressed(Uri uri) {
        // The listener is null before onAttach and after onDetach, so a press outside that window
        // is ignored.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the interface, rather than silently
        // dropping presses later.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing the reference keeps the fragment from holding on to an activity it has left.
        mListener = null;
    }

    /**
     * Must be implemented by activities that contain this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
