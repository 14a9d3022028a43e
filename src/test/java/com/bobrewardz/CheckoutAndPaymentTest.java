/*
 * Exercises merchandise checkout. cartWith searches for a product and puts it in the cart,
 * checkout opens the shipping screen, and each test goes on to the OrderConfirmWithCard screen to
 * pay by points, by points and a card, or to be refused. A card payment opens a GatewayDialog
 * whose WebView holds a billing page from the stub server. pressOnBillingPage sends that page's
 * form over HTTP by hand and feeds the resulting URLs to the WebView's client, and
 * server.cardPaidByTest decides whether the payment succeeds. Fragments are looked up by simple
 * class name while visible, so the checks poll until the app has swapped them in.
 */
package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talletor.HomeActivity;
import com.talletor.SplashScreen;
import com.talletor.TalletorActivity;
import com.talletor.payment.BaseReceiptActivity;
import com.talletor.payment.helper.GatewayDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Checkout with the shipping address, then paying by points, or by points and a card. */
public class CheckoutAndPaymentTest extends AppFlow {

    @Test
    public void checkoutWithEditedAddressSavesTheOrder() {
        TalletorActivity shop = cartWith(startSignedIn("vikram", "Vikram@1234"), "Assam Tea");
        Fragment shipping = checkout(shop);
        String summary = texts(shipping.getView()).toString();
        // The cart row joins product, quantity and points with " | ". The address joins line, city
        // and state with commas, then "-" and the pincode.
        assertTrue(summary, summary.contains("-Assam Tea 500 g | 1 | 1000.0Pts.") && summary.contains("4 MG Road,Bengaluru,Karnataka-560001"));

        click(shipping.getView().findViewById(R.id.edit_address));
        Fragment address = visibleFragment(shop, "AddressDetailFragment");
        View form = address.getView();
        EditText line1 = form.findViewById(R.id.gift_ship_address_line1);
        line1.setText("");
        click(form.findViewById(R.id.gift_shipping_button));
        // An empty first line is refused through the field's TextInputLayout error rather than a
        // toast, and the form stays open.
        assertEquals("Please enter your address.", layoutError(line1));
        line1.setText("9 Ring Road");
        // The state list comes from the server, so the pick is retried until Maharashtra is
        // offered. pick dismisses the dialog when the entry is missing, so each retry opens a new
        // one.
        waitUntil("states", () -> pick(form.findViewById(R.id.gift_ship_state), "Maharashtra"));
        pick(form.findViewById(R.id.gift_ship_city), "Pune");
        ((EditText) form.findViewById(R.id.gift_ship_pincode)).setText("411001");
        click(form.findViewById(R.id.gift_shipping_button));
        shadowOf(Looper.getMainLooper()).idle();
        // Saving the form brings back the same shipping fragment, now showing the edited address
        // in the same format.
        assertTrue(shipping.isVisible());
        String shown = texts(shipping.getView()).toString();
        assertTrue(shown, shown.contains("9 Ring Road,Pune,Maharashtra-411001"));

        click(shipping.getView().findViewById(R.id.gift_shipping_button));
        waitUntil("payment screen", () -> visibleFragment(shop, "OrderConfirmWithCard") != null);
        String pay = texts(visibleFragment(shop, "OrderConfirmWithCard").getView()).toString();
        // At 0.25 rupee a point, the 1000 points of this order come to Rs. 250.00.
        assertTrue(pay, pay.contains("1000.00 Pts") && pay.contains("Rs. 250.00") && pay.contains("Pay Now"));
    }

    @Test
    public void payByPointsLowersTheBalanceAndGivesAReceipt() {
        TalletorActivity shop = cartWith(startSignedIn("asha", "Asha@1234"), "Assam Tea");
        click(checkout(shop).getView().findViewById(R.id.gift_shipping_button));
        waitUntil("payment screen", () -> visibleFragment(shop, "OrderConfirmWithCard") != null);
        View pay = visibleFragment(shop, "OrderConfirmWithCard").getView();
        String before = ((TextView) pay.findViewById(R.id.tvBalanceAmount)).getText().toString();
        // The balance text starts with the points and a space. For example, "3200.0 Pts. ..."
        // gives 3200, and the long cast drops any fraction.
        long points = (long) Double.parseDouble(before.substring(0, before.indexOf(' ')));
        // The points cover this order, so the button reads Pay Now. For the dearer product in the
        // next test it reads Pay Remaining By Card.
        assertEquals("Pay Now", ((TextView) pay.findViewById(R.id.confirmSubmit)).getText().toString());
        click(pay.findViewById(R.id.confirmSubmit));

        BaseReceiptActivity receiptScreen = follow(BaseReceiptActivity.class);
        String receipt = receiptHtml(receiptScreen);
        assertTrue(receipt, receipt.contains("Assam Tea 500 g x 1") && receipt.contains("Status</td><td><b>Confirmed")
                && receipt.contains("Paid by points</td><td><b>1000 Pts") && !receipt.contains("Paid by card"));
        click(receiptScreen.findViewById(R.id.home));
        HomeActivity home = follow(HomeActivity.class);
        // Home shows the balance less the 1000 points paid. For example, 4000 before becomes "3000
        // Pts.".
        waitUntil("points after", () -> texts(home.getWindow().getDecorView()).contains((points - 1000) + " Pts."));
    }

    @Test
    public void payByPointsAndNewCardEndsOnTheBillingPage() throws Exception {
        TalletorActivity shop = cartWith(startSignedIn("asha", "Asha@1234"), "Smartphone");
        click(checkout(shop).getView().findViewById(R.id.gift_shipping_button));
        waitUntil("payment screen", () -> visibleFragment(shop, "OrderConfirmWithCard") != null);
        View pay = visibleFragment(shop, "OrderConfirmWithCard").getView();
        // The button label is read only after the payment description has loaded.
        waitUntil("payment description", () -> texts(pay).toString().contains("charged only on the bank's payment page"));
        assertEquals("Pay Remaining By Card", ((TextView) pay.findViewById(R.id.confirmSubmit)).getText().toString());
        // 500 rupees of points (2000 Pts), the other 8500 by a new card that is kept for next time.
        click(pay.findViewById(R.id.pointPaymentView));
        // The editor opened, a lone "." typed and the editor left: no points.
        click(pay.findViewById(R.id.pointPaymentView));
        ((EditText) pay.findViewById(R.id.amount_to_useedit)).setText(".");
        click(pay.findViewById(R.id.pointPaymentView));
        // After the editor is left with only "." in it, the points amount falls to 0.00.
        assertEquals("0.00", ((TextView) pay.findViewById(R.id.tv_amount)).getText().toString());
        ((EditText) pay.findViewById(R.id.amount_to_useedit)).setText("500");
        // 500 rupees of points off a price of 9000 rupees leaves Rs. 8500.00 for the card.
        assertEquals("Rs. 8500.00", ((TextView) pay.findViewById(R.id.RemainingAmount)).getText().toString());
        fillNewCard(pay, "4111111111111111", "Asha Rao", "123");
        // Ticking the save box keeps the card, and the count of saved cards is checked at the end
        // of the test.
        click(pay.findViewById(R.id.cbSavedCard));
        click(pay.findViewById(R.id.confirmSubmit));

        String billing = billingPage(shop);
        // The billing page masks the card down to its last four digits and carries only the card's
        // share, 8500.00.
        assertTrue(billing, billing.contains("XXXX XXXX XXXX 1111") && billing.contains("8500.00"));
        pressOnBillingPage(billing, true);
        String receipt = receiptHtml(follow(BaseReceiptActivity.class));
        assertTrue(receipt, receipt.contains("Smartphone 64 GB x 1") && receipt.contains("Confirmed")
                && receipt.contains("Paid by points</td><td><b>2000 Pts") && receipt.contains("Paid by card</td><td><b>\u20b9 8500.00</b>"));
        // The ticked card is the only one saved, so the count is exactly 1.
        assertEquals(1, new com.talletor.payment.helper.CardStoreHelper().getSavedCards().size());
    }

    @Test
    public void tooFewPointsBlankCardAndCancelledCardAreRefusedThenSavedCardPays() throws Exception {
        TalletorActivity shop = cartWith(startSignedIn("vikram", "Vikram@1234"), "Power Bank");
        click(checkout(shop).getView().findViewById(R.id.gift_shipping_button));
        waitUntil("payment screen", () -> visibleFragment(shop, "OrderConfirmWithCard") != null);
        View pay = visibleFragment(shop, "OrderConfirmWithCard").getView();
        // 800.00 is the member's whole balance in rupees: the later screen shows 3200.0 Pts at
        // 0.25 rupee a point.
        assertEquals("800.00", ((TextView) pay.findViewById(R.id.tv_amount)).getText().toString());

        // Points unticked: a redemption needs some points.
        click(pay.findViewById(R.id.ibEditPoints));
        click(pay.findViewById(R.id.confirmSubmit));
        // With points unticked, the minimum redemption shows in the app's message dialog, which
        // must be dismissed before going on.
        assertEquals("You need to pay at least Rs.0.25 through reward points for making a redemption.", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        click(pay.findViewById(R.id.ibEditPoints));
        // Ticking points again restores the full 800.00.
        assertEquals("800.00", ((TextView) pay.findViewById(R.id.tv_amount)).getText().toString());

        // The card form left empty, then filled; the billing stand-in charges no card.
        click(pay.findViewById(R.id.confirmSubmit));
        // Submitting the empty card form is refused with a toast, and the page does not go to the
        // gateway.
        assertEquals("Please enter the card number.", ShadowToast.getTextOfLatestToast());
        fillNewCard(pay, "5105105105105100", "Vikram Shah", "321");
        click(pay.findViewById(R.id.cbSavedCard));
        click(pay.findViewById(R.id.confirmSubmit));
        String declined = billingPage(shop);
        assertTrue(declined, declined.contains("stands in for the bank's billing page. No card is charged here"));
        pressOnBillingPage(declined, false);
        // With cardPaidByTest false, the server's reply to the billing page ends in this
        // cancellation dialog.
        waitUntil("booking refused", () -> dialogText().equals(
                "The card payment was not completed, so the booking is cancelled. Your points are refunded."));

        // Again from the launcher: the points are back and the saved card is offered; it pays,
        // with 100 rupees of points this time.
        launch(SplashScreen.class, new Intent());
        // Relaunching goes straight to home, with no tutorial or sign-in step before it.
        TalletorActivity again = cartWith(follow(HomeActivity.class), "Power Bank");
        click(checkout(again).getView().findViewById(R.id.gift_shipping_button));
        waitUntil("payment screen", () -> visibleFragment(again, "OrderConfirmWithCard") != null);
        View pay2 = visibleFragment(again, "OrderConfirmWithCard").getView();
        // 3200.0 points and ₹800.0 match the balance from before the cancelled booking, so the
        // points came back. The saved card is listed masked.
        assertTrue(texts(pay2).toString(), texts(pay2).contains("3200.0 Pts. (\u20b9800.0) ") && texts(pay2).contains("5105 XXXX XXXX 5100"));
        click(pay2.findViewById(R.id.pointPaymentView));
        ((EditText) pay2.findViewById(R.id.amount_to_useedit)).setText("100");
        // "Other Card" opens the new-card form; closing it gives the saved cards back.
        ViewGroup cards = pay2.findViewById(R.id.cardSelectListview);
        // The second row of the card list is the one that opens the new-card form.
        click(cards.getChildAt(1).findViewById(R.id.layout_overlay));
        assertEquals(View.VISIBLE, pay2.findViewById(R.id.newCardFormHolder).getVisibility());
        click(pay2.findViewById(R.id.close));
        assertEquals(View.VISIBLE, cards.getVisibility());
        ViewGroup row = (ViewGroup) cards.getChildAt(0);
        ((EditText) row.findViewById(0)).setText("321");
        // The first row holds the saved card, and its CVV is typed in before paying.
        click(pay2.findViewById(R.id.confirmSubmit));
        String billing = billingPage(again);
        assertTrue(billing, billing.contains("XXXX XXXX XXXX 5100"));
        pressOnBillingPage(billing, true);
        String receipt = receiptHtml(follow(BaseReceiptActivity.class));
        // The Power Bank from the cancelled booking stays in the cart and cartWith adds one more,
        // so the quantity is 2; 100 rupees of points come to 400 Pts.
        assertTrue(receipt, receipt.contains("Power Bank 10000 mAh x 2") && receipt.contains("Paid by points</td><td><b>400 Pts"));
    }

    @Test
    public void certificateErrorOnTheBillingPageCancelsTheBooking() throws Exception {
        TalletorActivity shop = cartWith(startSignedIn("asha", "Asha@1234"), "Smartphone");
        click(checkout(shop).getView().findViewById(R.id.gift_shipping_button));
        waitUntil("payment screen", () -> visibleFragment(shop, "OrderConfirmWithCard") != null);
        View pay = visibleFragment(shop, "OrderConfirmWithCard").getView();
        fillNewCard(pay, "4111111111111111", "Asha Rao", "123");
        click(pay.findViewById(R.id.confirmSubmit));
        waitUntil("gateway", () -> ShadowDialog.getLatestDialog() instanceof GatewayDialog);
        WebView web = gatewayWebView();
        // The client is called directly with a handler made by Robolectric, as the WebView would
        // call it on an untrusted certificate.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, Shadow.newInstanceOf(SslErrorHandler.class),
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://bank.example/pay"));
        waitUntil("booking refused", () -> dialogText().equals(
                "The card payment was not completed, so the booking is cancelled. Your points are refunded."));
        // The cancelled order is still in asha's cart.
        restartServer();
    }

    @Test
    public void payByPointsUnderACommaLocaleConvertsPointsAndRupees() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, while the balance below must still be
        // shown with points and rupees in a fixed ratio.
        Locale.setDefault(Locale.GERMANY);
        try {
            TalletorActivity shop = cartWith(startSignedIn("asha", "Asha@1234"), "Assam Tea");
            click(checkout(shop).getView().findViewById(R.id.gift_shipping_button));
            waitUntil("payment screen", () -> visibleFragment(shop, "OrderConfirmWithCard") != null);
            View pay = visibleFragment(shop, "OrderConfirmWithCard").getView();
            // The balance in points is four times its rupees (0.25 a point).
            String balance = ((TextView) pay.findViewById(R.id.tvBalanceAmount)).getText().toString();
            // The pattern takes the points and the rupees from the start of the balance text, for
            // example 3200.0 and 800.0.
            Matcher shown = Pattern.compile("^([\\d.]+) Pts\\. \\(\u20b9([\\d.]+)\\)").matcher(balance);
            // The points must be exactly four times the rupees, so 3200.0 points must go with
            // 800.0 rupees.
            assertTrue(balance, shown.find() && Double.parseDouble(shown.group(1)) > 0
                    && Double.parseDouble(shown.group(1)) == 4 * Double.parseDouble(shown.group(2)));
            click(pay.findViewById(R.id.confirmSubmit));
            String receipt = receiptHtml(follow(BaseReceiptActivity.class));
            assertTrue(receipt, receipt.contains("Confirmed") && receipt.contains("Paid by points</td><td><b>1000 Pts"));
        } finally {
            // The default locale is shared by every test in the JVM, so it is restored even when
            // an assertion fails.
            Locale.setDefault(locale);
        }
    }

    // ----------------------------------------------------------------------------------------

    /** Types a new card into the form key by key, the expiry through its month and year picker. */
    private static void fillNewCard(View pay, String number, String name, String cvv) {
        View form = pay.findViewById(R.id.newCardFormHolder);
        assertEquals(View.VISIBLE, form.getVisibility());
        // Appending one digit at a time sends the field one text change per digit, as real key
        // presses would.
        for (char digit : number.toCharArray()) {
            ((EditText) form.findViewById(R.id.card_number)).append(String.valueOf(digit));
        }
        ((EditText) form.findViewById(R.id.card_name)).setText(name);
        click(form.findViewById(R.id.expiry_date));
        // The picker's OK takes the month and year it opens on.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_Ok_numPicker));
        ((EditText) form.findViewById(R.id.cvvTxtNew)).setText(cvv);
    }

    /** Waits for the gateway dialog and returns the billing page it was given. */
    private static String billingPage(TalletorActivity shop) {
        waitUntil("gateway", () -> ShadowDialog.getLatestDialog() instanceof GatewayDialog);
        // The billing page reaches the WebView as data with a base URL, so the last such load
        // holds its HTML.
        return shadowOf(gatewayWebView()).getLastLoadDataWithBaseURL().data;
    }

    private static WebView gatewayWebView() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        // The WebView is taken as the first child of the first child of the dialog's content view,
        // so this breaks if that layout changes.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /**
     * Sets the billing stand-in to paid or not, then presses the page's button: the form's GET goes
     * to the stub server as the page sends it, then the WebView's client hears of the page it is sent on to.
     */
    private static void pressOnBillingPage(String page, boolean paid) throws Exception {
        // The server reads this flag when the form's GET arrives, so it must be set before the
        // request below.
        server.cardPaidByTest = paid;
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        Matcher token = Pattern.compile("name=\"token\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(page, action.find() && token.find());
        // A GET form sends its fields as a query, here just the token.
        String submitted = action.group(1) + "?token=" + token.group(1);
        WebView web = gatewayWebView();
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, submitted, null);
        HttpURLConnection http = (HttpURLConnection) new URL(submitted).openConnection();
        // Redirects are not followed, so the Location header shows where the server sends the
        // browser next.
        http.setInstanceFollowRedirects(false);
        String next = http.getHeaderField("Location");
        http.disconnect();
        // When the client does not take the URL over itself, the page would load, so its start and
        // finish are reported to the client as the WebView would.
        if (!client.shouldOverrideUrlLoading(web, next)) {
            client.onPageStarted(web, next, null);
            client.onPageFinished(web, next);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From home: the tile Merchandise, a keyword search, the first result, add to cart, cart. */
    private static TalletorActivity cartWith(HomeActivity home, String keyword) {
        click(home.findViewById(R.id.rlMerchandise));
        TalletorActivity shop = follow(TalletorActivity.class);
        type(shop, R.id.edtSearchBar, keyword);
        click(shop.findViewById(R.id.img_search_product));
        waitUntil("results", () -> visibleFragment(shop, "MerchandiseProductListTwo") != null);
        RecyclerView list = visibleFragment(shop, "MerchandiseProductListTwo").getView().findViewById(R.id.recyclerViewFilter);
        // The first search result is opened.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        waitUntil("detail", () -> visibleFragment(shop, "ProductDetailFragment") != null);
        click(shop.findViewById(R.id.btnAddToCart));
        waitUntil("added", () -> dialogText().contains("added to your cart"));
        // The added-to-cart dialog must be closed before the detail screen's Checkout can be
        // tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        click(visibleFragment(shop, "ProductDetailFragment").getView().findViewById(R.id.btnCheckout));
        // The cart fragment can be visible before its contents load, so the poll also waits for
        // the Checkout text.
        waitUntil("cart", () -> visibleFragment(shop, "ShoppingCartFragment") != null
                && texts(visibleFragment(shop, "ShoppingCartFragment").getView()).contains("Checkout"));
        return shop;
    }

    /** Cart Checkout: the shipping screen with the cart and the member's address loaded. */
    private static Fragment checkout(TalletorActivity shop) {
        click(visibleFragment(shop, "ShoppingCartFragment").getView().findViewById(R.id.btnCheckout));
        // "Pts." and "+91" show that both the cart totals and the member's contact details have
        // arrived.
        waitUntil("shipping", () -> visibleFragment(shop, "ShippingDetailFragment") != null
                && texts(visibleFragment(shop, "ShippingDetailFragment").getView()).toString().contains("Pts.")
                && texts(visibleFragment(shop, "ShippingDetailFragment").getView()).toString().contains("+91"));
        return visibleFragment(shop, "ShippingDetailFragment");
    }

    /** Taps a field that opens a list dialog and picks the entry with the given text; false if no list yet. */
    private static boolean pick(View field, String entry) {
        click(field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (entry.equals(String.valueOf(dialog.getListView().getAdapter().getItem(i)))) {
                dialog.getListView().performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        // Dismissing the dialog lets the next call's click open a fresh dialog, which
        // getLatestDialog then returns.
        dialog.dismiss();
        return false;
    }

    private static String layoutError(EditText field) {
        CharSequence error = com.talletor.util.AppUtils.getTextInputLayout(field).getError();
        // A field with no error gives null, which is what an assertEquals against a message fails
        // on.
        return error == null ? null : error.toString();
    }
}
