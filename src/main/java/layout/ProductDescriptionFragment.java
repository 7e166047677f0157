/*
 * Fills a vertical layout with one ImageView per file in the asset folder named by the static
 * WattFragment.IMG_FOLDER_NAME and loads each one through Glide. The folder name is read when the
 * view is created, so it must be set before this fragment is shown.
 */
package layout;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zalraria.R;
import com.zalraria.product.subcategory.WattFragment;

import java.io.IOException;

/**
 * Shows the chosen wattage's product images: every image in the assets folder
 * WattFragment.IMG_FOLDER_NAME, such as assets/12w/.
 */
public class ProductDescriptionFragment extends Fragment {

    public ProductDescriptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_description, container, false);
        LinearLayout images = view.findViewById(R.id.product_images);
        // Glide waits for a known size, so each image gets a fixed height.
        int height = (int) (240 * getResources().getDisplayMetrics().density);
        try {
            // Files are added in the order AssetManager.list returns them, each in its own
            // ImageView.
            for (String name : getActivity().getAssets().list(WattFragment.IMG_FOLDER_NAME)) {
                ImageView imageView = new ImageView(getActivity());
                // The fixed height is 240 dp in pixels, so a density of 2.0 gives 480 px per
                // image.
                images.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT, height);
                Glide.with(getActivity()).load("file:///android_asset/" + WattFragment.IMG_FOLDER_NAME + "/" + name)
                        .priority(Priority.HIGH).into(imageView);
            }
        } catch (IOException e) {
            // If listing fails, the view still returns, holding only the images added before the
            // failure.
            e.printStackTrace();
        }
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
