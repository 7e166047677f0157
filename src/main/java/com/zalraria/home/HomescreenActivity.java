/*
 * Hosts the home screen, swaps every page into the single container view, and acts as the one
 * listener for all of its fragments. Taps reported by fragments choose the next page or post an
 * order, and list selections walk from category to sub-category to watt to product description.
 * The back key rebuilds the previous page by checking the class name of the current fragment. The
 * chosen category, sub-category and watt are kept in static fields of Config and WattFragment so
 * that back navigation can recreate earlier pages. A toolbar button copies a bundled PDF catalogue
 * to shared storage and opens it, asking for storage permission first on newer platforms.
 */
package com.zalraria.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalraria.R;
import com.zalraria.product.ProductInfo;
import com.zalraria.product.ProductListFragment;
import com.zalraria.product.order.OrderListFragment;
import com.zalraria.product.order.OrderListInfo;
import com.zalraria.product.subcategory.ProductSubCategoryFragment;
import com.zalraria.product.subcategory.ProductSubCategoryInfo;
import com.zalraria.product.subcategory.WattFragment;
import com.zalraria.product.subcategory.WattInfo;
import com.zalraria.utils.Config;
import com.zalraria.utils.Get_Json;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import layout.CertificateFragment;
import layout.HelloFragment;
import layout.OrderFragment;
import layout.ProductDescriptionFragment;
import layout.ProductFragment;
import layout.UnitFragment;
import layout.WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;

    /**
     * Each fragment reports back through its own listener interface, so all navigation decisions
     * are made here.
     */
    public class HomescreenActivity extends AppCompatActivity
            implements CertificateFragment.OnFragmentInteractionListener,
            HelloFragment.OnFragmentInteractionListener,
            OrderFragment.OnFragmentInteractionListener,
            ProductFragment.OnFragmentInteractionListener,
            HomescreenActivityFragment.OnFragmentInteractionListener,
            ProductListFragment.OnListFragmentInteractionListener,
            ProductSubCategoryFragment.OnListFragmentInteractionListener,
            WattFragment.OnListFragmentInteractionListener,
            ProductDescriptionFragment.OnFragmentInteractionListener,
            UnitFragment.OnFragmentInteractionListener,
            WebViewFragment.OnFragmentInteractionListener,
            View.OnClickListener,
            OrderListFragment.OnListFragmentInteractionListener{

        ImageView imageView;
        /**
         * Both buttons share onClick, which tells them apart by reference.
         */
        Button mBtnSeeOrders,  btnLightOn;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_homescreen);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // The home fragment is put in the container on every creation, including recreation
            // after a configuration change, and replaces whatever the framework restored.
            ChangeFragment(new HomescreenActivityFragment());
            btnLightOn = findViewById(R.id.btn_lighton);
            mBtnSeeOrders = findViewById(R.id.btn_see_orders);

            btnLightOn.setOnClickListener(HomescreenActivity.this);
            mBtnSeeOrders.setOnClickListener(HomescreenActivity.this);


            imageView = findViewById(R.id.imggodin);
        }

        @Override
        public void onFragmentInteraction(Uri uri) {
            //you can leave it empty
        }

        /**
         * Replaces the container's content without adding to the back stack, so the framework's
         * back handling would simply leave the activity; onBackPressed therefore maps each page to
         * its parent by hand.
         */
        private void ChangeFragment(Fragment fragment) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment).commit();
        }

        /**
         * Dispatches on the id of the tapped view; ids not listed are ignored.
         */
        @Override
        public void onFragmentInteraction(View view) {
            if (view.getId() == R.id.txt_certificates) {
                ChangeFragment(CertificateFragment.newInstance("", ""));
            } else if (view.getId() == R.id.txt_orders) {
                ChangeFragment(OrderFragment.newInstance("", ""));
            } else if (view.getId() == R.id.txt_hello) {
                ChangeFragment(HelloFragment.newInstance("", ""));
            } else if (view.getId() == R.id.txt_products) {
                ChangeFragment(ProductListFragment.newInstance(0));
            } else if (view.getId() == R.id.txt_unit) {
                ChangeFragment(UnitFragment.newInstance("", ""));
            } else if (view.getId() == R.id.txt_whom) {
                ChangeFragment(WebViewFragment.newInstance("", ""));
            } else if (view.getId() == R.id.btn_submit) {
                // When the server answers, a missing message field is only logged, and the home
                // page is shown either way because the navigation sits after the catch.
                Get_Json get_json = new Get_Json(HomescreenActivity.this, new Get_Json.Result_Json() {
                    @Override
                    public void OnRequestCompleted(JSONObject jsonObject) {
                        try {
                            Toast.makeText(HomescreenActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ChangeFragment(new HomescreenActivityFragment());
                    }
                });
                // The order fields are read from OrderFragment's static fields, so they hold
                // whatever that fragment last stored; location is sent empty.
                List<Pair<String, String>> pairs = new ArrayList<>();
                pairs.add(new Pair<String, String>("option", "storeorders"));
                pairs.add(new Pair<String, String>("location", ""));
                pairs.add(new Pair<String, String>("name", OrderFragment.mUserName));
                pairs.add(new Pair<String, String>("shopname", OrderFragment.mShopName));
                pairs.add(new Pair<String, String>("phone", OrderFragment.mPhone));
                pairs.add(new Pair<String, String>("orderdetails", OrderFragment.mOrderDetails));

                get_json.execute(pairs);
            }
        }

        @Override
        public void onBackPressed() {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            String activeFragment = fragment.getClass().getName();
            Log.d("Home",activeFragment);

            // Matching uses substrings of the fully qualified class name, and
            // HomescreenActivityFragment is the only page that lets the default back action close
            // the activity. The product pages step back through the saved Config.CAT_ID and
            // Config.SUB_CAT_ID, for example description to watt list to sub-category list. A page
            // not listed, such as ProductFragment, goes to the home page.
            if (activeFragment.contains("Homescreen"))
                super.onBackPressed();
            else if (activeFragment.contains("UnitFragment"))
                ChangeFragment(new HelloFragment());
            else if (activeFragment.contains("HelloFragment"))
                ChangeFragment(new HomescreenActivityFragment());
            else if (activeFragment.contains("OrderFragment"))
                ChangeFragment(new HomescreenActivityFragment());
            else if (activeFragment.contains("ProductDescriptionFragment"))
                ChangeFragment(WattFragment.newInstance(Config.CAT_ID, Config.SUB_CAT_ID));
            else if (activeFragment.contains("WattFragment"))
                ChangeFragment(ProductSubCategoryFragment.newInstance(Config.CAT_ID));
            else if (activeFragment.contains("ProductSubCategoryFragment"))
                ChangeFragment(new ProductListFragment());
            else if (activeFragment.contains("ProductListFragment"))
                ChangeFragment(new HomescreenActivityFragment());
            else if (activeFragment.contains("OrderListFragment"))
                ChangeFragment(new HomescreenActivityFragment());
            else if (activeFragment.contains("WebViewFragment"))
                ChangeFragment(new HelloFragment());
            else
                ChangeFragment(new HomescreenActivityFragment());

        }

        @Override
        public void onListFragmentInteraction(ProductInfo item) {
            // Saved so that going back from the watt list can rebuild this sub-category list.
            Config.CAT_ID = item.catID;
            ChangeFragment(ProductSubCategoryFragment.newInstance(item.catID));
        }


        @Override
        public void onListFragmentInteraction(ProductSubCategoryInfo item) {
            // Saved alongside CAT_ID so that going back from the product description can rebuild
            // the watt list.
            Config.SUB_CAT_ID = item.subCatID;
            ChangeFragment(WattFragment.newInstance(item.catID, item.subCatID));
        }

        @Override
        public void onListFragmentInteraction(WattInfo item) {
            WattFragment.ID = item.wattID;
            Config.WATT_ID = item.wattID;
            // Keeps the text up to the first lowercase w and appends w again, so 40w gives 40w and
            // "60w LED" gives 60w; the split is case-sensitive, so 40W finds no match and becomes
            // 40Ww.
            WattFragment.IMG_FOLDER_NAME = item.wattType.split("w")[0] + "w";
            // The description fragment is created with no arguments; the selection is left in the
            // static fields set just above.
            ChangeFragment(new ProductDescriptionFragment());
        }

        @Override
        public void onClick(View v) {
            // Buttons are matched by reference against the fields set in onCreate.
            if (v == btnLightOn) {
                Log.d("HomescreenActivity", "BtnLightOn");
                readPDF();
            } else if (v == mBtnSeeOrders) {
                ChangeFragment(OrderListFragment.newInstance(0));
            }
        }

        @Override
        public void onListFragmentInteraction(OrderListInfo item) {

        }

        /**
         * catalogue.pdf
         */
        public void readPDF() {
            // Below Android 6.0 storage permissions are granted at install time, so the copy runs
            // directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                copyReadAssets();
            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    copyReadAssets();
                } else {
                    // Request code 1 is the value onActivityResult checks before retrying readPDF
                    // once the answer arrives.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }


        /**
         * Copies the bundled catalogue.pdf into Downloads/Zalraria, overwriting any earlier copy, and
         * then opens it in an external viewer.
         */
        private void copyReadAssets() {

            AssetManager assetManager = getAssets();

            // mkdirs creates any missing parent folders, and its result is not checked; a folder
            // that could not be made shows up as an exception when the output stream opens.
            String strDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Zalraria";
            File fileDir = new File(strDir);
            fileDir.mkdirs();
            File file = new File(fileDir, "catalogue.pdf");
            // try-with-resources closes both streams even when the copy fails, and opening the
            // FileOutputStream truncates any earlier copy.
            try (InputStream in = assetManager.open("catalogue.pdf");
                 OutputStream out = new FileOutputStream(file)) {

                copyFile(in, out);
                out.flush();

            } catch (Exception e) {
                // A failed copy is logged and shown, and the viewer is not launched.
                Log.e("tag", e.getMessage());
                Toast.makeText(this, "Could not copy the catalogue", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URI repeats the path used for file above, so both must change together if the
            // folder or file name changes.
            intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Zalraria" + "/catalogue.pdf"), "application/pdf");
            PackageManager packageManager = getPackageManager();
            // resolveActivity returns null when no installed app can view PDFs, which avoids the
            // exception startActivity would throw.
            if (intent.resolveActivity(packageManager) != null)
                startActivity(intent);
            else
                Toast.makeText(this, "Please install PDF Reader", Toast.LENGTH_SHORT).show();

        }




        private void copyFile(InputStream in, OutputStream out) throws IOException {
            // Copies in 1 KB chunks until read returns -1 at end of stream. Writing only the read
            // count keeps a short final chunk from adding stale buffer bytes. The caller opens and
            // closes the streams.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }

        /**
         * The answer to readPDF's permission request arrives here; both granted counts as RESULT_OK.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Anything other than exactly two results, both granted, counts as refused; an
            // interrupted request delivers an empty array and ends up as cancelled.
            boolean granted = grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // Reuses onActivityResult so that permission answers and activity results share one
            // handler; a permission answer has no Intent, hence null.
            onActivityResult(requestCode, granted ? RESULT_OK : RESULT_CANCELED, null);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only an OK result with request code 1 retries readPDF, which now passes its
            // permission check and copies the file. Every other combination shows the denial
            // toast, including real activity results with other codes.
            if (resultCode == RESULT_OK) {
                if (requestCode == 1)
                    readPDF();
                else
                    Toast.makeText(this, "Read PDF Permission Denied", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, "Read PDF Permission Denied", Toast.LENGTH_SHORT).show();
        }

    }
