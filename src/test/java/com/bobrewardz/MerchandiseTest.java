/*
 * Walks the merchandise shop on TalletorActivity. It covers the category tree into a paged product
 * list (sorted, filtered by points, searched and switched between grid and list), plus keyword
 * search, the sale tab, product detail and the cart. The shown helper reads product lists from the
 * adapter's products, so products off screen still count. Cart rows and totals are found by
 * climbing from a text view up to its list. Network failures come from swapping
 * CommonController.APP_URL for UNREACHABLE_URL or from clearing the shadow network info, and each
 * is restored in a finally block so later requests and tests reach the live server. The settle
 * helper idles the main looper briefly so that posted layout work runs between steps.
 */
package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletor.HomeActivity;
import com.talletor.TalletorActivity;
import com.talletor.merchandise.adapter.ProductRecyclerAdapter;
import com.talletor.merchandise.models.Products;
import com.talletor.networking.CommonController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Category tree, keyword search, sale tab, product detail and cart. */
public class MerchandiseTest extends AppFlow {

    @Test
    public void categoryTreeOpensPagedListSortedFilteredByPointsAndNameInGridAndList() {
        TalletorActivity shop = openShop(startAsGuest());
        View root = shop.getWindow().getDecorView();
        // A tile scrolls its category to the top, below the tiles.
        ExpandableListView tree = root.findViewById(R.id.categoryList);
        click(root.findViewById(R.id.accessories));
        settle();
        // Each tile scrolls the tree so its category is the first child view. Scrolling back up by
        // 1000 before the next tile makes each check start from the top.
        assertEquals(List.of("Accessories"), texts(tree.getChildAt(0)));
        tree.scrollListBy(-1000);
        click(root.findViewById(R.id.electronics));
        settle();
        assertEquals(List.of("Electronics and Mobile Phones"), texts(tree.getChildAt(0)));
        tree.scrollListBy(-1000);
        click(root.findViewById(R.id.groceries));
        // The categories of Groceries come from the server, so the test polls for them.
        waitUntil("categories of Groceries", () -> texts(root).contains("Staples"));
        clickItem(root, "Staples");
        waitUntil("subcategories of Staples", () -> texts(root).contains("Tea and Coffee"));
        clickItem(root, "Tea and Coffee");
        // The list screen is a fragment added under the tag MerchandiseProductListNew, and the
        // first page holds 20 products.
        waitUntil("first page", () -> shop.getSupportFragmentManager().findFragmentByTag("MerchandiseProductListNew") != null
                && shown(screen(shop, "MerchandiseProductListNew")).size() == 20);
        View list = screen(shop, "MerchandiseProductListNew");
        assertEquals("Espresso Roast 250 g", shown(list).get(0));
        RecyclerView recycler = list.findViewById(R.id.recyclerViewFilter);
        // The next page with the server unreachable: a message, and a later scroll asks again.
        String live = CommonController.APP_URL;
        CommonController.APP_URL = UNREACHABLE_URL;
        try {
            recycler.scrollBy(0, 100000);
            waitUntil("error message", () -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            CommonController.APP_URL = live;
        }
        // Now offline: the no-internet dialog; back online, its OK closes it and loads the page.
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be put back. Setting it to null makes the
        // app see no connection.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            // Scrolling up and then to the end again triggers a new page request, which now meets
            // the offline check and opens the dialog.
            recycler.scrollBy(0, -500);
            recycler.scrollBy(0, 100000);
            settle();
            assertEquals("No internet connection", dialogText());
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
        Dialog offline = ShadowDialog.getLatestDialog();
        click(offline.findViewById(R.id.alert_ok));
        assertFalse(offline.isShowing());
        // 22 products means the first page's 20 plus 2 from the second page, which loads once OK
        // is tapped with the network restored.
        waitUntil("second page", () -> shown(list).size() == 22);
        // highest points first, the second page sorted in
        assertEquals("Coffee Sampler Box", shown(list).get(0));

        // The price tab flips the order to lowest points first: Lemon Tea comes first, and Coffee
        // Sampler Box, which was at the top, is now last at index 21.
        click(list.findViewById(R.id.priceListing));
        assertEquals("Lemon Tea 100 g", shown(list).get(0));
        assertEquals("Coffee Sampler Box", shown(list).get(21));

        click(list.findViewById(R.id.filter));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Before any drag, the filter dialog labels its full points range.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("720 Pts. - 4400 Pts."));
        // Pulling the upper thumb to 60% of its track removes two products, leaving 20 of the 22,
        // and Tea Sampler Box is among those removed.
        dragMaxThumb(((ViewGroup) dialog.findViewById(R.id.rangeSeekbar)).getChildAt(0), 0.6f);
        click(dialog.findViewById(R.id.btn_apply));
        assertEquals(20, shown(list).size());
        assertFalse(shown(list).contains("Tea Sampler Box"));

        click(list.findViewById(R.id.search));
        ((EditText) list.findViewById(R.id.searchBar)).setText("coffee");
        // Typing filters the list with no submit. Every name left contains the term in any letter
        // case.
        settle();
        assertFalse(shown(list).isEmpty());
        for (String name : shown(list)) {
            assertTrue(name, name.toLowerCase().contains("coffee"));
        }
        click(list.findViewById(R.id.cancelSearch));
        // Cancelling the search brings back the 20 products the points filter kept, not all 22.
        assertEquals(20, shown(list).size());

        click(list.findViewById(R.id.toListView));
        settle();
        // In list mode the layout manager is no longer a grid, and each row's root lays its parts
        // side by side. Grid mode stacks them.
        assertFalse(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) recycler.getChildAt(0)).getOrientation());
        click(list.findViewById(R.id.toGridView));
        settle();
        assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) recycler.getChildAt(0)).getOrientation());
    }

    @Test
    public void keywordSearchShowsEveryMatch() {
        TalletorActivity shop = openShop(startAsGuest());
        View root = shop.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.edtSearchBar)).setText("tea");
        click(root.findViewById(R.id.img_search_product));
        // The search icon opens the results fragment under the tag MyFrg.
        waitUntil("search results", () -> shop.getSupportFragmentManager().findFragmentByTag("MyFrg") != null);
        View results = screen(shop, "MyFrg");
        settle();
        assertTrue(texts(results).contains("Showing result for \"tea\""));
        ((RecyclerView) results.findViewById(R.id.recyclerViewFilter)).scrollBy(0, 100000);
        // Scrolling to the end first lets later pages load, so the count covers more than the
        // first page.
        settle();
        // names or descriptions with "tea": ten teas, Masala Chai and Kashmiri Kahwa
        assertEquals(12, shown(results).size());
        assertTrue(shown(results).contains("Kashmiri Kahwa 100 g"));
    }

    @Test
    public void searchMistakes() {
        TalletorActivity shop = openShop(startAsGuest());
        View root = shop.getWindow().getDecorView();
        click(root.findViewById(R.id.img_search_product));
        settle();
        // With an empty search bar, the icon opens no results screen.
        assertEquals(null, shop.getSupportFragmentManager().findFragmentByTag("MyFrg"));
        ((EditText) root.findViewById(R.id.edtSearchBar)).setText("umbrella");
        click(root.findViewById(R.id.img_search_product));
        waitUntil("no product toast", () -> "This product is not available at the moment.".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown term shows only a toast, and no results screen is added.
        assertEquals(null, shop.getSupportFragmentManager().findFragmentByTag("MyFrg"));
    }

    @Test
    public void saleTabShowsSaleProductsOnly() {
        TalletorActivity shop = openShop(startAsGuest());
        TabLayout tabs = shop.findViewById(R.id.tab);
        // Tab 1 is the sale tab, whose page saleTab reads as the second child fragment of the main
        // fragment.
        tabs.getTabAt(1).select();
        settle();
        View sale = saleTab(shop).getView();
        waitUntil("sale products", () -> shown(sale).size() == 6);
        assertEquals("Wireless Headphones", shown(sale).get(0));
        assertEquals("Assam Tea 500 g", shown(sale).get(5));
        assertFalse(shown(sale).contains("In-Ear Earphones"));
        assertTrue(texts(sale).contains("12000.0 Pts"));
    }

    @Test
    public void guestSignsInThenTheAddGoesThroughAndTheBadgeCounts() {
        TalletorActivity shop = openShop(startAsGuest());
        View root = shop.getWindow().getDecorView();
        View detail = openFromSale(shop, "Leather Bifold Wallet");
        // 2800 points match ₹700, a rate of four points to a rupee.
        assertTrue(texts(detail).containsAll(List.of("2800.0 Pts", "₹ 700.0")));
        click(detail.findViewById(R.id.btnAddToCart));
        settle();
        // A guest who taps add is shown the sign-in fragment. A wrong password leaves that
        // fragment visible and raises a toast.
        submitSignIn(shop, "asha", "wrong");
        waitUntil("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid User ID or password.", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.getSupportFragmentManager().findFragmentByTag("SignInFragment").isVisible());
        submitSignIn(shop, "asha", "Asha@1234");
        // After a good sign-in, the pending add completes without another tap.
        waitUntil("added", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("Leather Bifold Wallet is added to your cart."));
        waitUntil("badge", () -> texts(root.findViewById(R.id.action_bar)).contains("1"));
        // The detail screen now knows the member: Go to Cart opens the cart.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        click(screen(shop, "ProductDetailFragment").findViewById(R.id.btnCheckout));
        // Go to Cart now adds the fragment tagged ShoppingCartFragment for the signed-in member.
        assertTrue(shop.getSupportFragmentManager().findFragmentByTag("ShoppingCartFragment").isAdded());
    }

    @Test
    public void addToCartFailingOnTheNetworkSaysSoAndCanBeTappedAgain() throws Exception {
        restartServer(); // asha's cart empty, whichever tests ran before
        TalletorActivity shop = openShop(startSignedIn("asha", "Asha@1234"));
        waitUntil("cart count", () -> shop.findViewById(R.id.fr_cart).hasOnClickListeners());
        View add = openFromSale(shop, "Leather Bifold Wallet").findViewById(R.id.btnAddToCart);
        String live = CommonController.APP_URL;
        CommonController.APP_URL = UNREACHABLE_URL;
        try {
            click(add);
            waitUntil("error message", () -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            CommonController.APP_URL = live;
        }
        // The button is clickable again after the failure, and the retry below goes through on the
        // live address.
        assertTrue(add.isClickable());
        click(add);
        waitUntil("added", () -> "Leather Bifold Wallet is added to your cart.".equals(dialogText()));
        TextView badge = shop.findViewById(R.id.txt_cart_Count);
        // The badge reads 1 because the restart left the cart empty.
        waitUntil("badge", () -> badge.isShown() && "1".equals(badge.getText().toString()));
    }

    @Test
    public void cartQuantityAndDeleteKeepTotalsRight() {
        TalletorActivity shop = openShop(startSignedIn("vikram", "Vikram@1234"));
        View root = shop.getWindow().getDecorView();
        View detail = fillCart(shop, "Leather Bifold Wallet", "Printed Cotton Kurta");
        click(detail.findViewById(R.id.btnCheckout));
        waitUntil("cart", () -> texts(root).contains("Remove"));
        // The wallet's 2800 plus the kurta's 3600 make 6400 points. The rupee column is a quarter
        // of that, 1600.
        assertEquals(List.of("Total", "6400.0 Pts", "₹ 1600.0"), totals(root));

        click(cartRow(root, "Leather Bifold Wallet").findViewById(R.id.Btn_PlusProduct));
        waitUntil("quantity 2", () -> texts(cartRow(root, "Leather Bifold Wallet")).contains("2"));
        assertTrue(texts(cartRow(root, "Leather Bifold Wallet")).containsAll(List.of("5600.0 Pts", "₹ 1400.0")));
        // One more wallet adds 2800: its row shows 5600, and the total becomes 9200 points or
        // ₹2300.
        assertEquals(List.of("Total", "9200.0 Pts", "₹ 2300.0"), totals(root));

        click(cartRow(root, "Printed Cotton Kurta").findViewById(R.id.txtRemove));
        DialogFragment confirm = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(texts(confirm.getView()).contains("Do you want to remove this item from your cart?"));
        // Removal asks first, and only the dialog's OK deletes the row.
        click(confirm.getView().findViewById(R.id.alert_ok));
        waitUntil("removed", () -> !texts(root).contains("Printed Cotton Kurta"));
        // Without the kurta's 3600 points, the total falls to the wallet's 5600.
        assertEquals(List.of("Total", "5600.0 Pts", "₹ 1400.0"), totals(root));

        // the server's cart: reopened, it holds the wallet twice
        shop.onBackPressed();
        settle();
        // Back returns to the wallet's detail screen, and opening the cart again reloads it. The
        // same totals therefore show that the server kept the quantity change and the removal.
        click(screen(shop, "ProductDetailFragment").findViewById(R.id.btnCheckout));
        waitUntil("cart again", () -> texts(root).contains("Remove"));
        assertEquals(List.of("Total", "5600.0 Pts", "₹ 1400.0"), totals(root));
    }

    @Test
    public void cartQuantityStaysBetweenOneAndNine() {
        TalletorActivity shop = openShop(startSignedIn("asha", "Asha@1234"));
        View root = shop.getWindow().getDecorView();
        click(fillCart(shop, "Assam Tea 500 g").findViewById(R.id.btnCheckout));
        waitUntil("cart", () -> texts(root).contains("Remove"));
        // Minus at quantity 1 leaves the row at 1, the lowest quantity.
        click(cartRow(root, "Assam Tea 500 g").findViewById(R.id.btn_MinusProduct));
        settle();
        assertTrue(texts(cartRow(root, "Assam Tea 500 g")).contains("1"));
        // A raise that the server never gets is taken back.
        String live = CommonController.APP_URL;
        CommonController.APP_URL = UNREACHABLE_URL;
        try {
            click(cartRow(root, "Assam Tea 500 g").findViewById(R.id.Btn_PlusProduct));
            // The wait ends when the plus button is enabled again, which here marks the failed
            // request as finished.
            waitUntil("update failed", () -> cartRow(root, "Assam Tea 500 g").findViewById(R.id.Btn_PlusProduct).isEnabled());
        } finally {
            CommonController.APP_URL = live;
        }
        // The failed raise left the row at one piece, priced at 1000 points or ₹250.
        assertTrue(texts(cartRow(root, "Assam Tea 500 g")).containsAll(List.of("1", "1000.0 Pts", "₹ 250.0")));
        // Raises the quantity one step at a time, waiting for each so that no two updates overlap,
        // until it reaches 9.
        for (int quantity = 2; quantity <= 9; quantity++) {
            String expected = String.valueOf(quantity);
            click(cartRow(root, "Assam Tea 500 g").findViewById(R.id.Btn_PlusProduct));
            waitUntil("quantity " + expected, () -> texts(cartRow(root, "Assam Tea 500 g")).contains(expected));
        }
        // A tenth tap is refused with a dialog and the row stays at 9: 9 × 1000 = 9000 points and
        // 9 × 250 = ₹2250.
        click(cartRow(root, "Assam Tea 500 g").findViewById(R.id.Btn_PlusProduct));
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("You can order at most 9 pieces of an item."));
        assertTrue(texts(cartRow(root, "Assam Tea 500 g")).containsAll(List.of("9", "9000.0 Pts", "₹ 2250.0")));
    }

    /** Home's merchandise tile; waits for the category tree. */
    private static TalletorActivity openShop(HomeActivity home) {
        click(home.findViewById(R.id.rlMerchandise));
        TalletorActivity shop = follow(TalletorActivity.class);
        // Kitchen and Dining is one of the tree's categories, so seeing it means the tree has
        // loaded.
        waitUntil("merchandise tree", () -> texts(shop.getWindow().getDecorView()).contains("Kitchen and Dining"));
        return shop;
    }

    /** Adds each product from the sale tab to the cart, waiting for the badge's count; returns the last product's screen. */
    private static View fillCart(TalletorActivity shop, String... names) {
        // The shop's own cart count has come once its cart takes taps.
        waitUntil("cart count", () -> shop.findViewById(R.id.fr_cart).hasOnClickListeners());
        View detail = null;
        for (String name : names) {
            detail = openFromSale(shop, name);
            TextView badge = shop.findViewById(R.id.txt_cart_Count);
            // The expected badge is one more than the count shown now, or 1 when the badge is
            // hidden. A badge showing 2 makes "3" the target.
            String count = String.valueOf(badge.isShown() ? Integer.parseInt(badge.getText().toString()) + 1 : 1);
            click(detail.findViewById(R.id.btnAddToCart));
            // Waits for a showing dialog that names this product, so a dialog left over from the
            // previous product does not count.
            waitUntil("added " + name, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(name + " is added to your cart."));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
            waitUntil("badge " + count, () -> badge.isShown() && count.equals(badge.getText().toString()));
            // Back leaves the detail screen for the sale tab before the next product. The last
            // product skips this step, and its detail screen is returned.
            if (!name.equals(names[names.length - 1])) {
                shop.onBackPressed();
                settle();
            }
        }
        return detail;
    }

    private static View openFromSale(TalletorActivity shop, String name) {
        View sale = saleTab(shop).getView();
        // The sale tab lists its products after a server reply, and six is the full sale list.
        waitUntil("sale products", () -> shown(sale).size() == 6);
        RecyclerView recycler = sale.findViewById(R.id.recyclerViewFilter);
        // Scrolling to the product's index in the adapter makes the recycler bind its row, so the
        // row's text can be found.
        recycler.scrollToPosition(shown(sale).indexOf(name));
        settle();
        View row = viewWithText(sale, name);
        // Climbs from the name's text view to the recycler's direct child, the row view that the
        // click is sent to.
        while (row.getParent() != recycler) {
            row = (View) row.getParent();
        }
        click(row);
        settle();
        return screen(shop, "ProductDetailFragment");
    }

    private static Fragment saleTab(TalletorActivity shop) {
        Fragment main = shop.getSupportFragmentManager().findFragmentById(R.id.talletorReuseLayout);
        return main.getChildFragmentManager().getFragments().get(1);
    }

    private static View screen(TalletorActivity shop, String tag) {
        return shop.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Names of the products a list screen shows, in order. */
    private static List<String> shown(View screen) {
        RecyclerView recycler = screen.findViewById(R.id.recyclerViewFilter);
        List<String> names = new ArrayList<>();
        // Returns an empty list while no adapter is set, so waitUntil can poll before the first
        // load.
        if (recycler.getAdapter() != null) {
            // Reads the adapter's products instead of the laid-out rows, so products scrolled out
            // of view still count.
            for (Products product : ((ProductRecyclerAdapter) recycler.getAdapter()).getProducts()) {
                names.add(product.getProductName());
            }
        }
        return names;
    }

    private static View cartRow(View root, String name) {
        View row = viewWithText(root, name);
        // Climbs to the ListView's direct child so that lookups by id stay inside that product's
        // row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The cart's footer, wherever the list has scrolled. */
    private static List<String> totals(View root) {
        ListView list = root.findViewById(R.id.lstCartItems);
        // The last adapter position is the footer. Asking the adapter for a fresh view, with none
        // to reuse, builds the footer even when it is scrolled off screen.
        return texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
    }

    /** Taps the row of the nearest list that shows the text. */
    private static void clickItem(View root, String text) {
        View row = viewWithText(root, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick runs the list's item handling as a tap would. For the expandable tree,
        // that opens or closes a group or picks a child.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Drags the upper thumb of the points range to the given share of its track. */
    private static void dragMaxThumb(View seek, float share) {
        // Drawing once into a throwaway bitmap runs the seek bar's drawing code before the touches
        // arrive.
        seek.draw(new Canvas(Bitmap.createBitmap(seek.getWidth(), seek.getHeight(), Bitmap.Config.ARGB_8888)));
        // The thumb's centre sits this far from either end: 8 dp plus half the width of the thumb
        // image.
        float edge = 8 * seek.getResources().getDisplayMetrics().density
                + BitmapFactory.decodeResource(seek.getResources(), R.drawable.seekbar_thumb_indicator_default).getWidth() / 2f;
        float from = seek.getWidth() - edge;
        // With a 1000 px view, density 1 and a 40 px thumb, edge is 28, so the drag starts at 972
        // and ends at 28 + 0.6 × 944 = 594.4.
        float to = edge + share * (seek.getWidth() - 2 * edge);
        long t = SystemClock.uptimeMillis();
        // Down, move and up at the same height make one drag, with the events 50 ms apart.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
    }

    /** Lets layout passes and animations run. */
    private static void settle() {
        // Only tasks due within the next 100 ms run here. Server answers are waited for with
        // waitUntil instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
