/*
 * Drives HomescreenActivity under Robolectric the way a user would, with clicks, back presses,
 * list taps and form entry, and checks the fragment in R.id.container after each step. A
 * StandInServer built over stubs/catalogue.tsv answers the HTTP requests on a free local port.
 * Replies finish on a background thread, so tests wait for them with await, which polls and idles
 * the main looper. Storage permissions and a PDF viewer are faked through Robolectric shadows for
 * the catalogue tests.
 */
package com.zalraria.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalraria.R;
import com.zalraria.product.ProductInfo;
import com.zalraria.product.ProductListFragment;
import com.zalraria.product.order.OrderListFragment;
import com.zalraria.product.subcategory.ProductSubCategoryFragment;
import com.zalraria.product.subcategory.ProductSubCategoryInfo;
import com.zalraria.product.subcategory.WattFragment;
import com.zalraria.product.subcategory.WattInfo;
import com.zalraria.utils.Config;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import layout.CertificateFragment;
import layout.HelloFragment;
import layout.OrderFragment;
import layout.ProductDescriptionFragment;
import layout.UnitFragment;
import layout.WebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Each thing the app does, used through HomescreenActivity as a person would, against the stand-in
 * server in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class HomescreenActivityTest {

    private StandInServer server;
    private HomescreenActivity activity;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the server pick any free port, read back through port(), so no fixed port is
        // needed.
        server = new StandInServer(0, Path.of("stubs/catalogue.tsv"));
        // Config.URL is static and is set before the activity starts, so every request goes to
        // this server; it ends in "?" because Get_Json appends the encoded pairs straight after
        // it.
        Config.URL = "http://127.0.0.1:" + server.port() + "/mobapp/app.php?";
        // setup() takes the activity through create, start and resume, so the first screen is
        // already in place when a test begins.
        activity = Robolectric.buildActivity(HomescreenActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones too, so each server is stopped and its port freed.
        server.stop();
    }

    private Fragment screen() {
        // The fragment in R.id.container is the visible screen, so every navigation check goes
        // through this.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void idle() {
        // Runs everything queued on the main looper so far, such as fragment transactions and
        // posted results.
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    /** Lets the stand-in's reply reach the main thread. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; idling each round lets a reply posted
        // from the background thread run its callback.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("no reply from the stand-in", done.getAsBoolean());
    }

    private List<String> rows() throws InterruptedException {
        // A list adapter starts empty and fills only when its reply arrives, so a non-empty
        // adapter marks the request as done; an empty reply would time out here, which is why the
        // empty-orders test uses listed instead.
        await(() -> screen() instanceof ListFragment && !((ListFragment) screen()).getListAdapter().isEmpty());
        return listed();
    }

    private List<String> listed() {
        ListAdapter adapter = ((ListFragment) screen()).getListAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            rows.add((String) adapter.getItem(i));
        return rows;
    }

    private void tap(int position) {
        ListView list = ((ListFragment) screen()).getListView();
        // With a null view, performItemClick still calls onListItemClick with the position, and
        // position is all the fragments read.
        list.performItemClick(null, position, position);
        idle();
    }

    private void placeOrder(String name, String shop, String phone, String details) {
        // Opens the form from the home menu, fills all four fields and submits; the request this
        // starts is not awaited here.
        click(R.id.txt_orders);
        ((EditText) activity.findViewById(R.id.edt_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_shop_name)).setText(shop);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edt_order_details)).setText(details);
        click(R.id.btn_submit);
    }

    @Test
    public void startShowsHomeMenuAndBackFinishes() {
        assertTrue(screen() instanceof HomescreenActivityFragment);
        for (int id : new int[]{R.id.toolbar, R.id.btn_lighton, R.id.btn_see_orders, R.id.imggodin,
                R.id.txt_certificates, R.id.txt_orders, R.id.txt_hello, R.id.txt_products})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        // Back on the first screen has nothing to pop, so the activity finishes.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void certificatesShowsNineImages() {
        click(R.id.txt_certificates);
        assertTrue(screen() instanceof CertificateFragment);
        // isShown is true only if the view and all its ancestors are visible, so each of the nine
        // images is on screen.
        for (int id : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9})
            assertTrue(activity.findViewById(id).isShown());
        back();
        assertTrue(screen() instanceof HomescreenActivityFragment);
    }

    @Test
    public void aboutOpensUnitAndWebPageAndBackWalksHome() {
        click(R.id.txt_hello);
        assertTrue(screen() instanceof HelloFragment);
        click(R.id.txt_unit);
        assertTrue(screen() instanceof UnitFragment);
        back();
        assertTrue(screen() instanceof HelloFragment);
        click(R.id.txt_whom);
        assertTrue(screen() instanceof WebViewFragment);
        // The WebView is the fragment's root view, so its shadow reports the asset page it loaded.
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) screen().getView()).getLastLoadedUrl());
        back();
        assertTrue(screen() instanceof HelloFragment);
        back();
        assertTrue(screen() instanceof HomescreenActivityFragment);
    }

    @Test
    public void browseWalksCategoriesSubcategoriesAndWattagesToTheirImages() throws Exception {
        click(R.id.txt_products);
        // Index 1 of these rows is Panel Lights, so the tap below opens its subcategories.
        assertEquals(Arrays.asList("Bulbs", "Panel Lights", "Street Lights"), rows());
        tap(1);
        assertTrue(screen() instanceof ProductSubCategoryFragment);
        assertEquals(Arrays.asList("Round Panels", "Square Panels"), rows());
        tap(0);
        assertTrue(screen() instanceof WattFragment);
        assertEquals(Arrays.asList("12w LED", "18w LED"), rows());
        tap(0);
        assertTrue(screen() instanceof ProductDescriptionFragment);
        // Choosing the first wattage sets the static folder name that the description screen reads
        // its images from.
        assertEquals("12w", WattFragment.IMG_FOLDER_NAME);
        LinearLayout images = activity.findViewById(R.id.product_images);
        // One ImageView per asset file, so the counts match whatever assets/12w holds.
        assertEquals(activity.getAssets().list("12w").length, images.getChildCount());
        final List<Integer> sizes = new ArrayList<>();
        // A direct WattInfo request for subcategory id "3", outside any screen; its listener
        // records how many entries the reply held.
        new WattInfo(activity, "3", infos -> sizes.add(infos.size()));
        await(() -> !sizes.isEmpty());
        assertEquals(Arrays.asList(2), sizes);
    }

    @Test
    public void backFromTheDescriptionClimbsToHome() throws Exception {
        click(R.id.txt_products);
        // rows() waits for each list to fill before the tap, as an empty list has no row to pick.
        // The path taken is Street Lights, LED Street Lights, then 60w Street.
        rows();
        tap(2);
        rows();
        tap(0);
        rows();
        tap(1);
        assertEquals("60w", WattFragment.IMG_FOLDER_NAME);
        // Each back pops one screen, and each list's recreated view starts a new request in
        // onViewCreated, so rows() waits again.
        back();
        assertTrue(screen() instanceof WattFragment);
        assertEquals(Arrays.asList("30w Street", "60w Street"), rows());
        back();
        assertTrue(screen() instanceof ProductSubCategoryFragment);
        assertEquals(Arrays.asList("LED Street Lights"), rows());
        back();
        assertTrue(screen() instanceof ProductListFragment);
        back();
        assertTrue(screen() instanceof HomescreenActivityFragment);
    }

    @Test
    public void orderIsStoredToastedAndHomeIsShown() throws Exception {
        placeOrder("Asha", "Bright Shop", "5550101", "10 x 9w Bulb & 2 x 18w Panel");
        // Waiting for the home screen is taken as the sign the order's round trip is over; the
        // asserts below rely on the server having recorded it.
        await(() -> screen() instanceof HomescreenActivityFragment);
        assertEquals("Order placed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.orders.size());
        assertEquals("Asha", server.orders.get(0).get("name"));
        assertEquals("Bright Shop", server.orders.get(0).get("shopname"));
        assertEquals("10 x 9w Bulb & 2 x 18w Panel", server.orders.get(0).get("orderdetails"));
        // The phone is kept in shared preferences as well as sent, which the order-list tests
        // depend on.
        assertEquals("5550101", Config.getShared(activity, "phone", "", 0));
    }

    @Test
    public void orderWithAnEmptyFieldIsRefused() throws Exception {
        // A phone of spaces trims to empty, so the form is refused with an alert and stays on
        // screen.
        placeOrder("Asha", "Bright Shop", "   ", "10 x 9w Bulb");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert != null && alert.isShowing());
        assertTrue(screen() instanceof OrderFragment);
        // Gives any request that might have started time to reach the server before checking that
        // none arrived.
        Thread.sleep(200);
        idle();
        assertTrue(server.orders.isEmpty());
        back();
        assertTrue(screen() instanceof HomescreenActivityFragment);
    }

    @Test
    public void myOrdersListsOnlyThisPhonesOrders() throws Exception {
        placeOrder("Ravi", "Other Shop", "5550202", "1 x 30w Street");
        // Each wait needs both the count and the home screen, so the next placeOrder starts from
        // the home menu.
        await(() -> server.orders.size() == 1 && screen() instanceof HomescreenActivityFragment);
        placeOrder("Asha", "Bright Shop", "5550101", "10 x 9w Bulb");
        await(() -> server.orders.size() == 2 && screen() instanceof HomescreenActivityFragment);
        placeOrder("Asha", "Corner Shop", "5550101", "4 x 12w LED");
        await(() -> server.orders.size() == 3 && screen() instanceof HomescreenActivityFragment);
        // The last order stored phone 5550101, so the list should hold Asha's two orders and not
        // Ravi's, in the order they were placed.
        click(R.id.btn_see_orders);
        assertTrue(screen() instanceof OrderListFragment);
        List<String> rows = rows();
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("Bright Shop\n10 x 9w Bulb\n"));
        assertTrue(rows.get(1).startsWith("Corner Shop\n4 x 12w LED\n"));
        back();
        assertTrue(screen() instanceof HomescreenActivityFragment);
    }

    @Test
    public void myOrdersWithNoneShowsAnEmptyListAndTheMessage() throws Exception {
        // A phone with no orders on the server, so the reply leaves the list empty and brings the
        // message.
        Config.storeShared(activity, "phone", "5550303", 0);
        click(R.id.btn_see_orders);
        // rows() cannot be used here because it waits for a non-empty list, so the toast marks the
        // reply instead.
        await(() -> "No orders found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(listed().isEmpty());
    }

    private File catalogue() {
        // The expected location of the copied catalogue, under the public Downloads folder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Zalraria/catalogue.pdf");
    }

    private Intent pdfViewer() {
        Intent view = new Intent(Intent.ACTION_VIEW);
        // A PDF viewer must match this intent; registering one for it is what lets the activity
        // find a viewer.
        view.setDataAndType(Uri.fromFile(catalogue()), "application/pdf");
        return view;
    }

    @Test
    public void catalogueIsCopiedAndOpened() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "Viewer";
        // Without this entry nothing resolves the view intent, which is the case
        // catalogueWithoutAViewerToasts checks.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pdfViewer(), viewer);
        click(R.id.btn_lighton);
        // The copied file must match the packaged asset byte for byte.
        assertArrayEquals(activity.getAssets().open("catalogue.pdf").readAllBytes(), Files.readAllBytes(catalogue().toPath()));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.fromFile(catalogue()), started.getData());
        assertEquals("application/pdf", started.getType());
    }

    @Test
    public void catalogueWithoutAViewerToasts() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.btn_lighton);
        // No viewer is registered, so no activity starts and only the toast is left.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please install PDF Reader", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catalogueAsksForStoragePermissionsAndCopiesOnceGranted() {
        // Nothing is granted yet, so the click asks for both storage permissions instead of
        // copying.
        click(R.id.btn_lighton);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        assertFalse(catalogue().exists());
        // The result is handed to the activity directly, with no permission dialog in between; a
        // denial toasts and copies nothing.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Read PDF Permission Denied", ShadowToast.getTextOfLatestToast());
        // Granting in the shadow first lets the copy that follows the granted result write the
        // file.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(catalogue().exists());
    }

    // Get_Json's error paths, through the first commit's callers.

    @Test
    public void aStatusOtherThanOneCallsNoListener() throws Exception {
        final List<String> called = new ArrayList<>();
        // Started first, with subcategory id "99"; the test expects its listener never to run.
        new ProductSubCategoryInfo(activity, "99", infos -> called.add("subcategories"));
        new ProductInfo(activity, infos -> called.add("categories"));
        await(() -> !called.isEmpty());
        // Once any listener has run, only the category listener should have.
        assertEquals(Arrays.asList("categories"), called);
    }

    @Test
    public void aFailedRequestCallsNothingBackAndShowsAnAlert() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        Config.URL = "http://127.0.0.1:" + port + "/mobapp/app.php?";
        final List<String> called = new ArrayList<>();
        new ProductInfo(activity, infos -> called.add("categories"));
        // On a failed request Get_Json shows an alert and calls nothing back, so a showing dialog
        // marks the failure.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(called.isEmpty());
    }
}
