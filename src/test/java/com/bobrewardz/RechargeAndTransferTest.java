/*
 * Drives the redemption screens end to end for a signed-in member: mobile and DTH recharge, points
 * transfer to a card, and card bill payment, plus the checks each form makes. Each test signs in,
 * taps a home tile, follows the started TalletorActivity and fills its fields by view id, then
 * waits for the screens that arrive after server calls (receipt, confirmation, OTP) before
 * asserting their text. Balances are read with points before paying, so the remaining points on
 * each receipt are computed from the starting balance rather than fixed. pickPlan finishes the
 * plan screen's round trip by delivering its result back to the form, and dialogWith and
 * messageShown find the dialogs the app raises.
 */
package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talletor.HomeActivity;
import com.talletor.TalletorActivity;
import com.talletor.payment.BaseReceiptActivity;
import com.talletor.recharge.activity.RechargePlanActiity;
import com.talletor.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mobile and DTH recharge, points transfer to a card, credit-card bill payment (asha). */
public class RechargeAndTransferTest extends AppFlow {

    @Test
    public void mobileRechargeWithAPlanIsSavedAndPaidWithPoints() {
        // signIn returns only once a points line parses, so the balance read next is a real number
        // and not the -1 that points gives when nothing matches.
        HomeActivity home = signIn();
        // Kept to compute the balance left after paying: with 1000 before, the paid receipt must
        // show 800 Pts.
        int before = points(home);
        click(home.findViewById(R.id.rlRecharge));
        TalletorActivity t = follow(TalletorActivity.class);
        click(t.findViewById(R.id.rechargeOperator));
        pickItem("Airtel");
        click(t.findViewById(R.id.rechargeCircle));
        pickItem("Mumbai");
        type(t, R.id.txtMobile, "9876543210");
        click(t.findViewById(R.id.planmobile));
        pickPlan(t, 0);
        // The first plan row fills the amount field, so the amount is set by the plan pick and not
        // typed.
        assertEquals("50", textOf(t, R.id.txtAmount));

        click(t.findViewById(R.id.btnProceed));
        waitUntil("receipt", () -> t.findViewById(R.id.summ_redeem) != null);
        String receipt = texts(t.findViewById(R.id.talletorReuseLayout)).toString();
        // The receipt prices Rs. 50.00 at 200.00 Pts, four points per rupee, the same ratio as 299
        // to 1196 for DTH and 500 to 2000 for the card bill; the number is shown with a +91
        // prefix.
        assertTrue(receipt, receipt.contains("Airtel") && receipt.contains("Rs. 50.00") && receipt.contains("200.00 Pts")
                && receipt.contains("+919876543210") && receipt.contains("Talktime of Rs 39.37"));

        // An email missing its domain is refused; the error sits on the TextInputLayout that wraps
        // the field, so it is read through AppUtils.getTextInputLayout and not from the EditText.
        click(t.findViewById(R.id.editContactDetail));
        type(t, R.id.receipt_email, "asha@");
        click(t.findViewById(R.id.summ_redeem));
        assertEquals("Please enter a valid email ID.", String.valueOf(
                AppUtils.getTextInputLayout((EditText) t.findViewById(R.id.receipt_email)).getError()));
        type(t, R.id.receipt_email, "asha.rao@example.com");
        type(t, R.id.receipt_phone, "9123456780");
        click(t.findViewById(R.id.summ_redeem));
        // Once the new contact details are accepted the receipt is drawn again, so the wait is on
        // the layout text holding the new number.
        waitUntil("receipt again", () -> texts(t.findViewById(R.id.talletorReuseLayout)).contains("+919123456780"));

        // With the contact details saved, the same button now goes on to the payment step.
        click(t.findViewById(R.id.summ_redeem));
        waitUntil("payment", () -> t.findViewById(R.id.confirmSubmit) != null);
        click(t.findViewById(R.id.confirmSubmit));
        // The paid receipt shows the changed phone number, the 200 points charged and the starting
        // balance less 200, all in bold tags.
        String paid = receiptHtml(follow(BaseReceiptActivity.class));
        assertTrue(paid, paid.contains("Airtel recharge 9876543210") && paid.contains("<b>9123456780</b>")
                && paid.contains("<b>200 Pts</b>") && paid.contains("<b>" + (before - 200) + " Pts</b>"));
    }

    @Test
    public void dthRechargeOfAFixedPackIsSavedAndPaid() {
        HomeActivity home = signIn();
        int before = points(home);
        click(home.findViewById(R.id.rlRecharge));
        TalletorActivity t = follow(TalletorActivity.class);
        ((TabLayout) t.findViewById(R.id.tablayout)).getTabAt(1).select();
        click(t.findViewById(R.id.dthOperator));
        pickItem("Dish Tv");
        // Dish TV sells fixed packs only: the amount comes from its plans.
        click(t.findViewById(R.id.fixedAmount));
        pickPlan(t, 0);
        // The first pack fills the fixed-amount field with 299.
        assertEquals("299", textOf(t, R.id.fixedAmount));
        // Over to the mobile tab and back: still the fixed-pack field, not the free amount.
        ((TabLayout) t.findViewById(R.id.tablayout)).getTabAt(0).select();
        ((TabLayout) t.findViewById(R.id.tablayout)).getTabAt(1).select();
        // isShown is true only when the view and every parent are visible, so this checks the tab
        // switch left the fixed-pack field in place and the free amount field hidden.
        assertTrue("fixed-pack field", t.findViewById(R.id.fixedAmount).isShown() && !t.findViewById(R.id.txtDthAmount).isShown());
        type(t, R.id.txtSubscriberNo, "31234567890");
        type(t, R.id.txtDthMobile, "9876543210");

        click(t.findViewById(R.id.btnProceed));
        waitUntil("receipt", () -> t.findViewById(R.id.summ_redeem) != null);
        String receipt = texts(t.findViewById(R.id.talletorReuseLayout)).toString();
        // 299 rupees at four points per rupee give the 1196.00 Pts on the receipt.
        assertTrue(receipt, receipt.contains("31234567890") && receipt.contains("Rs. 299.00") && receipt.contains("1196.00 Pts"));
        click(t.findViewById(R.id.summ_redeem));
        waitUntil("payment", () -> t.findViewById(R.id.confirmSubmit) != null);
        click(t.findViewById(R.id.confirmSubmit));
        String paid = receiptHtml(follow(BaseReceiptActivity.class));
        // The paid receipt must show the 1196 points charged and the starting balance less 1196.
        assertTrue(paid, paid.contains("Dish TV DTH recharge 31234567890") && paid.contains("<b>1196 Pts</b>")
                && paid.contains("<b>" + (before - 1196) + " Pts</b>"));
    }

    @Test
    public void rechargeFormsCheckNumbersAmountsAndServerRefusal() {
        // A signed-in session is set up even though this screen is launched directly and not from
        // a home tile.
        signIn();
        // Opened by an intent with no extras at all: the recharge screen.
        TalletorActivity t = launch(TalletorActivity.class, new Intent());
        // A five-digit number fails the ten-digit check on Proceed, before any operator is chosen.
        type(t, R.id.txtMobile, "98765");
        click(t.findViewById(R.id.btnProceed));
        assertEquals("Please enter a valid 10 digit mobile number.", textOf(t, R.id.err_mobile_num));
        type(t, R.id.txtMobile, "9876543210");
        click(t.findViewById(R.id.rechargeOperator));
        pickItem("Jio");
        click(t.findViewById(R.id.rechargeCircle));
        pickItem("Delhi Ncr");
        // An amount of 5 is refused by the form itself, with no server call.
        type(t, R.id.txtAmount, "5");
        click(t.findViewById(R.id.btnProceed));
        assertEquals("Please enter a valid recharge amount.", textOf(t, R.id.err_amount));
        // Within the app's limit but above the server's: the receipt shows the refusal and goes back.
        type(t, R.id.txtAmount, "6000");
        click(t.findViewById(R.id.btnProceed));
        // The refusal comes as a dialog holding an OK button; its text gives the server's range of
        // 10 to 5000 rupees.
        Dialog refusal = dialogWith(R.id.alert_ok);
        assertTrue(texts(refusal.getWindow().getDecorView()).contains("The amount must be between \u20b910 and \u20b95000."));
        click(refusal.findViewById(R.id.alert_ok));
        // After OK the form is back: Proceed is there and the receipt's button is not.
        assertTrue(t.findViewById(R.id.btnProceed) != null && t.findViewById(R.id.summ_redeem) == null);

        ((TabLayout) t.findViewById(R.id.tablayout)).getTabAt(1).select();
        click(t.findViewById(R.id.dthOperator));
        pickItem("Tata Play");
        // For this operator a subscriber id starting with 2 is refused first; then 112345 starts
        // with 1 but has six digits and fails the length check; 1123456789 passes both.
        type(t, R.id.txtSubscriberNo, "2123456789");
        type(t, R.id.txtDthMobile, "9876543210");
        click(t.findViewById(R.id.btnProceed));
        assertEquals("Subscriber ID should start with 1", textOf(t, R.id.err_rel_SubscriberNo));
        type(t, R.id.txtSubscriberNo, "112345");
        click(t.findViewById(R.id.btnProceed));
        assertEquals("Subscriber ID length should be 10 digits.", textOf(t, R.id.err_rel_SubscriberNo));
        type(t, R.id.txtSubscriberNo, "1123456789");
        // A valid subscriber id with 50 as amount is stopped by the DTH amount range of 100 to
        // 5000.
        type(t, R.id.txtDthAmount, "50");
        click(t.findViewById(R.id.btnProceed));
        assertEquals("Please enter an amount between Rs. 100 and Rs. 5000.", textOf(t, R.id.err_txtDthAmount));
    }

    @Test
    public void pointsTransferToTheMembersCardLowersTheBalance() {
        HomeActivity home = signIn();
        int before = points(home);
        // The transfer tile opens the card entry step, with the card number typed twice.
        click(home.findViewById(R.id.rlTransferPonts));
        TalletorActivity t = follow(TalletorActivity.class);
        enterCard(t, "4111111111111111", "4111111111111111");
        click(t.findViewById(R.id.btnContinue));
        waitUntil("points to transfer", () -> t.findViewById(R.id.edtTransferPoints) != null);
        // The points step shows the member's whole balance in the total field.
        assertEquals(String.valueOf(before), textOf(t, R.id.edtTotalPoints));
        type(t, R.id.edtTransferPoints, "500");
        ((CheckBox) t.findViewById(R.id.ckbterms)).setChecked(true);
        click(t.findViewById(R.id.btnTransferPoints));
        waitUntil("OTP", () -> t.findViewById(R.id.edtOTP) != null);
        // server.lastOtp gives the code the server last issued, so the right OTP is typed without
        // reading any message.
        type(t, R.id.edtOTP, server.lastOtp());
        click(t.findViewById(R.id.btn_verify_otp));
        Dialog done = dialogWith(R.id.alert_ok);
        assertTrue(texts(done.getWindow().getDecorView()).contains("Transfer Initiated"));
        click(done.findViewById(R.id.alert_ok));
        // OK on the success dialog closes the transfer screen.
        assertTrue(t.isFinishing());
        // A new home is launched to load the balance again; the wait passes only when it reads
        // exactly 500 below the starting balance.
        HomeActivity again = launch(HomeActivity.class, new Intent());
        waitUntil("lower balance", () -> points(again) == before - 500);
    }

    @Test
    public void creditCardBillIsCheckedConfirmedAndReceipted() {
        click(signIn().findViewById(R.id.rlCardPayment));
        TalletorActivity t = follow(TalletorActivity.class);
        enterCard(t, "4111111111111111", "4111111111111111");
        type(t, R.id.edtAmount, "500");
        // The points field follows the amount at once: 500 rupees times four is 2000, shown as the
        // float text 2000.0.
        assertEquals("2000.0", textOf(t, R.id.edtPoints));
        click(t.findViewById(R.id.btnContinue));
        waitUntil("confirmation", () -> t.findViewById(R.id.ckbterms) != null);
        // The confirmation step carries the amount over from the entry step.
        assertEquals("500", textOf(t, R.id.edtAmount));
        ((CheckBox) t.findViewById(R.id.ckbterms)).setChecked(true);
        click(t.findViewById(R.id.btnContinue));
        Dialog done = dialogWith(R.id.alert_ok);
        assertTrue(texts(done.getWindow().getDecorView()).contains("Payment Successfull"));
        click(done.findViewById(R.id.alert_ok));
        String receipt = receiptHtml(follow(BaseReceiptActivity.class));
        // The receipt names the card by its last four digits, 1111, and shows the rupee amount and
        // the 2000 points.
        assertTrue(receipt, receipt.contains("card ending 1111") && receipt.contains("<b>\u20b9 500.00</b>")
                && receipt.contains("<b>2000 Pts</b>"));
    }

    @Test
    public void cardScreensCheckCardsPointsAmountsAndOtp() {
        HomeActivity home = signIn();
        click(home.findViewById(R.id.rlTransferPonts));
        TalletorActivity t = follow(TalletorActivity.class);
        // The two card numbers differ in the last digit; messageShown reads the message and closes
        // its dialog, so the next dialog looked for is a new one.
        enterCard(t, "4111111111111111", "4111111111111112");
        click(t.findViewById(R.id.btnContinue));
        assertEquals("The card numbers do not match.", messageShown());
        // A card the server does not know gets a dialog with a Cancel button; Cancel closes the
        // screen, so a fresh transfer screen is opened below.
        enterCard(t, "4000123412341234", "4000123412341234");
        click(t.findViewById(R.id.btnContinue));
        Dialog refused = dialogWith(R.id.alert_cancel);
        assertTrue(texts(refused.getWindow().getDecorView()).contains("This credit card is not registered with the bank. Try another card?"));
        click(refused.findViewById(R.id.alert_cancel));
        assertTrue(t.isFinishing());

        click(home.findViewById(R.id.rlTransferPonts));
        TalletorActivity t2 = follow(TalletorActivity.class);
        enterCard(t2, "4111111111111111", "4111111111111111");
        click(t2.findViewById(R.id.btnContinue));
        waitUntil("points to transfer", () -> t2.findViewById(R.id.edtTransferPoints) != null);
        // Transfer with the points field empty; then 99999, more than the balance; then 100, valid
        // but with the terms box still clear.
        click(t2.findViewById(R.id.btnTransferPoints));
        assertEquals("Please enter the points to transfer.", error(t2, R.id.edtTransferPoints));
        type(t2, R.id.edtTransferPoints, "99999");
        click(t2.findViewById(R.id.btnTransferPoints));
        assertEquals("You do not have enough points for this transfer.", error(t2, R.id.edtTransferPoints));
        type(t2, R.id.edtTransferPoints, "100");
        click(t2.findViewById(R.id.btnTransferPoints));
        assertEquals("Please accept the Terms and Conditions.", messageShown());
        ((CheckBox) t2.findViewById(R.id.ckbterms)).setChecked(true);
        click(t2.findViewById(R.id.btnTransferPoints));
        waitUntil("OTP", () -> t2.findViewById(R.id.edtOTP) != null);
        // Picks a code that cannot equal the issued one: 111111 when the server issued 000000,
        // otherwise 000000.
        type(t2, R.id.edtOTP, server.lastOtp().equals("000000") ? "111111" : "000000");
        click(t2.findViewById(R.id.btn_verify_otp));
        waitUntil("refused OTP", () -> "Invalid OTP. Please try again.".equals(ShadowToast.getTextOfLatestToast()));

        click(home.findViewById(R.id.rlCardPayment));
        TalletorActivity t3 = follow(TalletorActivity.class);
        enterCard(t3, "4111111111111111", "4111111111111111");
        // Each row pairs an amount with its error: 100 is below the 125 floor, 130 is in range but
        // not a multiple of 25, and 5000 passes both but needs 20000 points at four per rupee.
        String[][] amounts = {{"100", "Please enter an amount between Rs. 125 and Rs. 25,000."},
                {"130", "The amount must be a multiple of 25."}, {"5000", "You do not have enough points for this amount."}};
        for (String[] amount : amounts) {
            type(t3, R.id.edtAmount, amount[0]);
            click(t3.findViewById(R.id.btnContinue));
            assertEquals(amount[1], error(t3, R.id.edtAmount));
        }
        // The terms box belongs to the confirmation step, so its absence shows no amount got past
        // the entry step.
        assertTrue(t3.findViewById(R.id.ckbterms) == null);
    }

    /** Launcher to home, signed in as asha, once home shows her points. */
    private static HomeActivity signIn() {
        // Points are loaded after home shows, so the wait holds the test until points stops
        // returning -1.
        HomeActivity home = startSignedIn("asha", "Asha@1234");
        waitUntil("points", () -> points(home) >= 0);
        return home;
    }

    private static int points(Activity screen) {
        // Scans every text on the screen and returns the first that is wholly digits, a space and
        // "Pts.", e.g. "1500 Pts." gives 1500; -1 when no text matches.
        for (String s : texts(screen.getWindow().getDecorView())) {
            Matcher m = Pattern.compile("^(\\d+) Pts\\.$").matcher(s);
            if (m.find()) return Integer.parseInt(m.group(1));
        }
        return -1;
    }

    private static String error(Activity screen, int id) {
        // String.valueOf turns a missing error into the text "null", so an absent error fails the
        // comparison instead of throwing.
        return String.valueOf(((TextView) screen.findViewById(id)).getError());
    }

    private static void enterCard(Activity screen, String number, String again) {
        type(screen, R.id.editCardNumber, number);
        type(screen, R.id.editConfirmCardNumber, again);
    }

    /** Waits for a showing dialog holding the given button. */
    private static Dialog dialogWith(int button) {
        // The latest dialog counts only when it is showing and holds the button, so an older
        // dialog still on record, or one of another kind, does not end the wait.
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(button) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Text of the message dialog on top, which is then closed. */
    private static String messageShown() {
        // Closing the dialog after reading it keeps the next lookup from finding this message
        // again.
        String message = dialogText();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    /** Taps the plan row at the index on the plans screen and hands its result back to the form. */
    private static void pickPlan(TalletorActivity form, int row) {
        // The plan list is the activity the form started for a result; a row is clicked through
        // its laid-out child view, so the row must be on screen.
        RechargePlanActiity plans = follow(RechargePlanActiity.class);
        ListView list = plans.findViewById(R.id.list_recharge_plans);
        list.performItemClick(list.getChildAt(row), row, row);
        // A plan click finishes the plan screen; its result code and data are then handed to the
        // form with the intent the form started, which is what fills the amount field.
        assertTrue(plans.isFinishing());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
    }
}
