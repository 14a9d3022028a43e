/*
 * Hosts the redemption screens and an MPoint payment path. onCreate reads redemptionType from the
 * launch extras and shows the matching fragment, unless the MPoint extra is set. In that case it
 * either navigates to a payment screen or builds a ConfirmMPointRequestModel and sends it through
 * a PaymentPresenter that uses this activity as its view. onPaymentConfirmed opens a GatewayDialog
 * for a partial point payment or calls doBooking for a full point payment. onBookingDone then
 * fetches MPoint details and opens GeneratePointActivity or a voucher receipt. bookingId,
 * dataBundle, paymentRequestHelper and AppUtils.bookingTypeFlag carry state between these steps.
 */
package com.talletor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.account.fragment.MPointVoucherReciept;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.helper.RechargeDatabaseHelper;
import com.talletor.common.model.ActionBarSetting;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.customviews.CustomActionBar;
import com.talletor.merchandise.fragment.MerchandiseFragment;
import com.talletor.merchandise.fragment.ShoppingCartFragment;
import com.talletor.movie.fragment.MovieMainFragment;
import com.talletor.movie.utility.MovieActionListener;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.payment.PaymentPresenter;
import com.talletor.payment.fragment.OrderConfirmWithCard;
import com.talletor.payment.fragment.OrderConfirmWithPoint;
import com.talletor.payment.helper.AmountCalculator;
import com.talletor.payment.helper.GatewayDialog;
import com.talletor.payment.model.ConfirmMPointRequestModel;
import com.talletor.payment.model.ConfirmPaymentResponse;
import com.talletor.payment.model.DoBookingRequest;
import com.talletor.payment.model.DoBookingResponse;
import com.talletor.payment.model.GetPaymentStatusResponse;
import com.talletor.payment.model.MemberPaymentCardDataModel;
import com.talletor.pointstransfer.fragment.CardDetailsFragment;
import com.talletor.pointstransfer.fragment.CreditCardBillPaymentFragment;
import com.talletor.recharge.fragment.RechargeMainFragment;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.BaseFragment;
import com.talletor.util.PrefsManager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.common.MPointUtils;
import mpoint.com.mpointintegration.mpoint.activity.GeneratePointActivity;
import mpoint.com.mpointintegration.mpoint.model.MPointDetailRequestModel;
import mpoint.com.mpointintegration.mpoint.model.MPointDetailModel;
import mpoint.com.mpointintegration.networking.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TalletorActivity extends OtpSessionActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        TalletorMainFragment.TalletorActivityListener, CustomActionBar.ActionBarListener,
        PaymentPresenter.CardStatusView {

    // variables
    public static boolean isActivityActive = false;
    /**
     * Set in onPaymentConfirmed on the partial-payment path: from the encrypted token for SIB and
     * from getToken for other programs.
     */
    String paymentToken;
    public TalletorMainFragment mainFragment = null;
    /**
     * Set by showFragment; while it is non-null, back presses call its reset instead of leaving
     * the activity.
     */
    private BaseFragment currentFragment = null;
    private Intent launchIntent = null;
    /**
     * Rebuilt in onCreate with at most one fragment chosen by redemptionType; only its first entry
     * is shown.
     */
    private List<TalletorMainFragment> fragments = new ArrayList<>();
    private Integer redemptionType;
    /**
     * Created lazily in getActionListener and reused after that.
     */
    private RechargeDatabaseHelper commonDialogHelper = null;
    /**
     * Registered through setResultCallback; while it is null, activity and permission results go
     * only to the super calls.
     */
    private MovieActionListener resultCallback;
    private PrefsManager preferenceHelper;
    private CustomActionBar actionBar;
    /**
     * Built on onCreate's MPoint confirm path from the amounts put into the Data bundle; its used
     * and remaining amounts decide the points to redeem and the card share.
     */
    private AmountCalculator pointCalculator;
    /**
     * Taken from the confirm reply's encrypted booking id only while AppUtils.bookingTypeFlag is
     * set; onBookingDone sends it to fetch the MPoint details.
     */
    private String bookingId;
    /**
     * Created only on the MPoint confirm path of onCreate; the doBooking call and sendPaymentToken
     * use it later, so they rely on that path having run.
     */
    private PaymentPresenter paymentRequestHelper = null;
    /**
     * The Data bundle kept for onPaymentConfirmed, which reads BookingId from it when
     * bookingTypeFlag is false.
     */
    private Bundle dataBundle;
    /**
     * cancelListener goes to the error dialog shown when points succeeded but the reply fits
     * neither payment path; retryListener goes to the dialog shown when the server reports
     * failure.
     */
    private View.OnClickListener cancelListener = new NoOpClickListener();
    private View.OnClickListener retryListener = new ExitDialogClickListener(this);


    @Override
    public final CustomActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    public final PrefsManager getSettings() {
        return preferenceHelper;
    }
    // overridden methods

    @Override
    public final void showFragment(BaseFragment frag) {
        currentFragment = frag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionBar.setListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The action bar returns to its main layout on every back press. While a fragment is
     * registered through showFragment, back calls its reset and the activity stays; the default
     * back handling runs only when none is registered.
     */
    @Override
    public void onBackPressed() {

        actionBar.showMainLayout();
        if (currentFragment != null) {
            currentFragment.reset();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talletor);
        preferenceHelper = PrefsManager.getInstance(this);

        actionBar = (CustomActionBar) findViewById(R.id.action_bar);
        actionBar.showMainLayout();
        updatePointsBar(actionBar);
        isActivityActive = true;
        launchIntent = getIntent();
        if (launchIntent != null) {
            Bundle extras = launchIntent.getExtras();
            // A missing extras bundle or a missing redemptionType key both fall back to 1, the
            // recharge screen.
            redemptionType = extras != null ? extras.getInt("redemptionType", 1) : 1;

        } else {
            redemptionType = 1;
        }
        Intent intent = getIntent();

        // Mapping: 1 recharge, 2 movie, 3 merchandise, 7 shopping cart, 10 card details, 11 credit
        // card bill payment. When the MPoint extra is false, redemptionType must be one of these,
        // because the first list entry is shown unconditionally.
        fragments.clear();
        if (redemptionType == 1) {

            RechargeMainFragment frag = RechargeMainFragment.newInstance();
            fragments.add(frag);

        } else if (redemptionType == 2) {

            MovieMainFragment frag = MovieMainFragment.newInstance(R.id.talletorReuseLayout);
            fragments.add(frag);
        } else if (redemptionType == 3) {

            MerchandiseFragment frag = MerchandiseFragment.newInstance();
            fragments.add(frag);
        } else if (redemptionType == 7) {

            ShoppingCartFragment frag = ShoppingCartFragment.newInstance();
            fragments.add(frag);
        } else if (redemptionType == 10) {

            CardDetailsFragment frag = CardDetailsFragment.newInstance();
            fragments.add(frag);
        }else if (redemptionType == 11) {

            CreditCardBillPaymentFragment fragment = CreditCardBillPaymentFragment.newInstance();
            fragments.add(fragment);
        }
        // Without the MPoint extra, the chosen fragment is retained across configuration changes,
        // given its container id, and replaces whatever is in talletorReuseLayout.
        if (!intent.getBooleanExtra("MPoint", false)) {
            Fragment fragment = fragments.get(0);
            fragment.setRetainInstance(true);
            ((BaseFragment) fragment).setContainerId(R.id.talletorReuseLayout);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.talletorReuseLayout, fragment);
            fragmentTransaction.commit();
        } else {

            // The MPoint path needs a Data bundle extra. When the full amount is payable in
            // points, the point confirmation screen's container id is passed to navigateToPayment
            // along with RequiredPoint, which defaults to 0.
            if (AppUtils.isMpointFullPoint(this)) {

                OrderConfirmWithPoint orderConfirmFragment = new OrderConfirmWithPoint();
               Bundle bundle = intent.getBundleExtra("Data");
                orderConfirmFragment.setContainerId(R.id.talletorReuseLayout);
               AppUtils.navigateToPayment(bundle.getDouble("RequiredPoint", 0), this, bundle, orderConfirmFragment.getContainerId());

            } else {
                boolean isPointOnly = intent.getBundleExtra("Data")
                        .getBoolean("PayByPoint");
                boolean isCardOnly = intent.getBundleExtra("Data").getBoolean("PayByCard");
                Bundle bundle = intent.getBundleExtra("Data");

                // Else if flow to check the MPoint
                if (intent.getBooleanExtra("MPoint", false)) {

                    // Available points are converted to an amount and compared with the Data
                    // bundle's requiredAmount key, which defaults to 0.0. For example, 300.0
                    // required against 500.0 available takes the confirm path, while 600.0
                    // required goes to the card confirmation screen.
                    double availableAmount = MPointUtils.getAmountForPoint(SessionManager.getInstance(this).getApplicationData().getAvailablePoints(), this);

                    double requiredAmount = getIntent().getBundleExtra("Data").getDouble("requiredAmount", 0.0);

                    if (requiredAmount <= availableAmount) {
                        dataBundle = bundle;
                        if (!AppUtils.isNetworkAvailable(this)) {
                            AppUtils.showErrorToast(getString(R.string.no_network), this);
                        } else {
                            // Setting this flag makes onPaymentConfirmed take bookingId from the
                            // reply instead of from dataBundle.
                            AppUtils.bookingTypeFlag=true;
                            paymentRequestHelper = new PaymentPresenter(this);
                            CommonRequest<ConfirmMPointRequestModel> commonRequest = new CommonRequest<>(new ConfirmMPointRequestModel());
                            commonRequest.getData().setRedemptionType("MPoint");
                            double availableAmount5 = MPointUtils.getAmountForPoint(SessionManager.getInstance(this).getApplicationData().getAvailablePoints(), this);

                            double awardAmount = getIntent().getBundleExtra("Data").getDouble("requiredAmount", 0.0);

                            ApplicationDataModel applicationData = AppUtils.getAppData(this);

                            // The amounts are copied into the bundle under capitalised keys.
                            // Together with the incoming RequiredPoint, they go to the
                            // AmountCalculator in the order: available point, available amount,
                            // required amount, required point, point rate.
                            bundle.putDouble("RequiredAmount", awardAmount);
                            bundle.putDouble("AvailableAmount", availableAmount5);
                            bundle.putDouble("AvailablePoint", applicationData.getMemberPointInfo().getPoints());
                            bundle.putDouble("PointRate", applicationData.getMemberPointInfo().getPointRate());


                            pointCalculator = new AmountCalculator(bundle.getDouble("AvailablePoint"), bundle.getDouble("AvailableAmount"),
                                    bundle.getDouble("RequiredAmount"), bundle.getDouble("RequiredPoint"), bundle.getDouble("PointRate"));

                            // Both amounts are converted to points so the branch below compares
                            // like with like.
                            double requiredPoints = AppUtils.amountToPoints(awardAmount, this);
                            double availablePoints = AppUtils.amountToPoints(availableAmount5, this);

                            // When available points exceed required points, the points to redeem
                            // are requiredPoints if the calculator used any amount, and otherwise
                            // its used amount as is. The card share is the remaining amount plus
                            // the cash service charge.
                            if (availablePoints > requiredPoints) {

                                if (pointCalculator.getUsedAmount() > 0) {
                                    commonRequest.getData().setPointsToRedeem(requiredPoints);
                                } else {
                                    commonRequest.getData().setPointsToRedeem(pointCalculator.getUsedAmount());
                                }

                                commonRequest.getData().setMPointAmount(awardAmount);
                                double amountByCard = pointCalculator.getRemainingAmount() + MPointConstants.MEMBER_CASH_SERVICE_CHARGE;
                                // Rounds to two decimals: 10.126 becomes 1012.6, rounds to 1013,
                                // and divides back to 10.13.
                                amountByCard = Math.round(amountByCard * 100.0) / 100.0;
                                commonRequest.getData().setPayByCardAmount(amountByCard);
                            } else {


                                // Here points cover only the used amount. For an award of 300.0
                                // with 200.0 used, the 200.0 converted to points is redeemed, and
                                // 100.0 plus charges goes to the card.
                                double amountRequiredAfterPoints = awardAmount - pointCalculator.getUsedAmount();
                                commonRequest.getData().setPointsToRedeem(AppUtils.amountToPoints(pointCalculator.getUsedAmount(), this));
                              commonRequest.getData().setMPointAmount(awardAmount);

                                // The point service charge is added only when some amount was paid
                                // with points; the cash service charge is added on every path of
                                // this calculation.
                                if (pointCalculator.getUsedAmount() > 0) {

                                    double payByCardAmount = amountRequiredAfterPoints + MPointConstants.MEMBER_POINT_SERVICE_CHARGE + MPointConstants.MEMBER_CASH_SERVICE_CHARGE;
                                    payByCardAmount = Math.round(payByCardAmount * 100.0) / 100.0;
                                    commonRequest.getData().setPayByCardAmount(payByCardAmount);

                                } else {

                                    double payByCardAmount = amountRequiredAfterPoints + MPointConstants.MEMBER_CASH_SERVICE_CHARGE;
                                    payByCardAmount = Math.round(payByCardAmount * 100.0) / 100.0;
                                    commonRequest.getData().setPayByCardAmount(payByCardAmount);
                                }
                            }
                            // Sends the confirmation through the presenter that was built with
                            // this activity as its view.
                            paymentRequestHelper.confirmPayment(commonRequest.getObject());
                        }
                    } else {

                        // When points cannot cover the required amount, the card confirmation
                        // screen handles payment using the same bundle.
                        OrderConfirmWithCard orderConfirmFragment = new OrderConfirmWithCard();
                         orderConfirmFragment.setContainerId(R.id.talletorReuseLayout);
                       AppUtils.navigateToPayment(bundle.getDouble("RequiredPoint", 0), this, bundle,  orderConfirmFragment.getContainerId());
                    }
                } else {
                    OrderConfirmWithCard orderConfirmFragment = new OrderConfirmWithCard();
                    orderConfirmFragment.setContainerId(R.id.talletorReuseLayout);
                   AppUtils.navigateToPayment(bundle.getDouble("RequiredPoint", 0), this, bundle, orderConfirmFragment.getContainerId());
                }
            }
        }

    }


    // getter and setter
    @Override
    public final RechargeDatabaseHelper getActionListener() {
        // Lazy creation, so one helper instance is shared by every caller for the life of the
        // activity.
        if (commonDialogHelper == null) {
            commonDialogHelper = new RechargeDatabaseHelper(this);
        }
        return commonDialogHelper;
    }

    @Override
    public final Integer getPosition() {
        // Returns the value of the mobile_recharge integer resource, not an index into any list.
        return AppUtils.getIntegerResource(R.integer.mobile_recharge, this);
    }

    @Override
    public final Integer resolveCode(Integer code) {
        // Resolves a resource id to its integer value; an id that is not an integer resource makes
        // getInteger throw.
        return getResources().getInteger(code);
    }

    // public methods
    public final void setActionBarState(int count) {
        actionBar.setCartCount(count);
    }

    public final void resetActionBar() {

        actionBar.hideCart();
    }

    @Override
    public final void onBackClick() {
        onBackPressed();
    }

    @Override
    public final ActionBarSetting getSetting() {
        return new ActionBarSetting(false, true, false, false, false);

    }

    @Override
    public final void onCloseClick() {
        onBackPressed();
    }

    @Override
    public final void onCartClick() {


        // Replaces the current screen with a new cart and adds an unnamed back-stack entry, so
        // popping the stack restores the replaced fragment.
        ShoppingCartFragment fragment = new ShoppingCartFragment();


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
        transaction.addToBackStack(null);
        transaction.replace(R.id.talletorReuseLayout, fragment, "ShoppingCartFragment");
        transaction.commit();
    }

    /**
     * Unlike onCartClick, this adds the cart on top and hides the first visible fragment found,
     * which stays alive under the back-stack entry named ShoppingCartFragment. If no fragment is
     * visible, nothing happens.
     */
    public final void showShoppingCartOverlay() {

        ShoppingCartFragment fragment = new ShoppingCartFragment();


        Fragment currentFragment = null;
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment f : fragmentList) {
                if (f != null && f.isVisible()) {
                    currentFragment = f;
                    break;
                }
            }
        }

        if (currentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
            transaction.add(R.id.talletorReuseLayout, fragment, "ShoppingCartFragment");
            transaction.addToBackStack("ShoppingCartFragment");
            transaction.hide(currentFragment);
            transaction.commit();
        }
    }

    @Override
    public final void onPointsClick() {


    }

    public final void hideActionBarExtras() {

        actionBar.showMainLayout();
    }

    @Override
    public final void onMenuClick() {


    }

    @Override
    public final void fillField(EditText field, String value) {
        super.fillField(field, value);
    }

    @Override
    public final void setHeaderTitle(String title) {
        actionBar.setTitle(title);
    }

    public final void setTitleText(String title) {
        actionBar.setTitle(title);
    }
    

    @Override
    public final void reloadData() {
        // NEW_TASK with CLEAR_TASK removes this activity and the rest of its task, leaving
        // HomeActivity as the new root.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void setResultCallback(MovieActionListener listener) {
        resultCallback = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK confirms; any other result for 1000, and every
        // other request code, cancels, so the registered callback gets one answer per result.
        if (resultCallback != null) {
            if (requestCode == 1000) {
                if (resultCode == RESULT_OK) {
                    resultCallback.onConfirm();
                } else {
                    resultCallback.onCancel();
                }
            } else {
                resultCallback.onCancel();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (resultCallback != null) {
            // Request code 1001 with the permission granted confirms and any other case cancels.
            // This happens only when a callback is registered.
            if (requestCode == 1001 && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                resultCallback.onConfirm();
            } else {
                resultCallback.onCancel();
            }
        }
    }

    @Override
    public final Activity getHostActivity() {
        return this;
    }

    @Override
    public final void onCardLoaded(CommonJsonObjectModel<MemberPaymentCardDataModel> response) {

    }

    @Override
    public final void onPaymentError() {
        AppUtils.showToast(getString(R.string.error_text), this);
    }

    /**
     * Routes the presenter's confirm reply. On success it takes the partial gateway path, the
     * full-points booking path for a payment type containing PP, or shows an error dialog. On
     * failure it still records the booking id when bookingTypeFlag is set. Any exception, such as
     * missing reply data, ends in the generic error toast.
     */
    @Override
    public final void onPaymentConfirmed(CommonJsonObjectModel<ConfirmPaymentResponse> response) {
        try {

            if (response.getSucceeded() == 1) {

                if (AppUtils.bookingTypeFlag) {
                    bookingId = response.getData().getBookingId_Encrypted();
                }

                if (response.getData().isPointPaymentSuccessful() && response.getData().isPartial()) {

                    ConfirmPaymentResponse model = response.getData();

                    // SIB uses the encrypted token; other programs use the string form of
                    // getToken.
                    if (CommonController.PROGRAM_ID == CommonController.SIB) {

                        paymentToken = model.getEncryptedToken();

                    } else {

                        paymentToken = model.getToken().toString();
                    }

                    String html = model.getHtmlForm();
                    String url = model.getPaymentGatewayResponseURL();

                    // The dialog loads the gateway's HTML form and reports to gatewayListener; the
                    // key listener handles back presses while it is showing.
                    GatewayDialog dialog = new GatewayDialog(this, html, url, gatewayListener);
                    dialog.show();
                    dialog.setOnKeyListener(new BackKeyListener(this));

                } else if (response.getData().isPointPaymentSuccessful() && !response.getData().isPartial() &&
                        response.getData().getPaymentType().contains("PP")) {

                    CommonRequest<DoBookingRequest> doBookingRequest;

                    // The booking id comes from the reply when bookingTypeFlag is set, and from
                    // dataBundle's BookingId otherwise; SIB again sends the encrypted token.
                    if (AppUtils.bookingTypeFlag) {
                        if (CommonController.PROGRAM_ID == CommonController.SIB) {
                            doBookingRequest = new CommonRequest<>(new DoBookingRequest(bookingId, response.getData().getEncryptedToken()));
                        } else {
                            doBookingRequest = new CommonRequest<>(new DoBookingRequest(bookingId, response.getData().getToken()));
                        }
                    } else {
                        if (CommonController.PROGRAM_ID == CommonController.SIB) {
                            doBookingRequest = new CommonRequest<>(new DoBookingRequest(dataBundle.getString("BookingId"), response.getData().getEncryptedToken()));
                        } else {
                            doBookingRequest = new CommonRequest<>(new DoBookingRequest(dataBundle.getString("BookingId"), response.getData().getToken()));
                        }
                    }

                    paymentRequestHelper.doBooking(doBookingRequest.getObject());

                } else {

                    confirmDialog = showErrorDialog(this, response.getMessage(), cancelListener);
                }

            } else {
                if (AppUtils.bookingTypeFlag) {
                    bookingId = response.getData().getBookingId_Encrypted();
                }
                // Checking for an existing dialog keeps repeated failures from stacking several
                // dialogs.
                if (confirmDialog == null || !confirmDialog.isShowing()) {
                    confirmDialog = showErrorDialog(this, response.getMessage(), retryListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getResources().getString(R.string.error_text), this);
        }
    }

    /**
     * Initialised with the other field initialisers when the activity is constructed, so it is set
     * before onPaymentConfirmed passes it to a GatewayDialog.
     */
    private GatewayDialog.PaymentCallback gatewayListener = new GatewayDialogListener(this);

    /**
     * Asks the presenter for the payment status; paymentRequestHelper is non-null only after
     * onCreate's MPoint confirm path has run.
     */
    public final void sendPaymentToken(String token) {

        JSONObject object = new JSONObject();
        try {
            object.put("Tok", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paymentRequestHelper.checkPaymentStatus();
    }

    @Override
    public final void onPaymentStatus(CommonJsonObjectModel<GetPaymentStatusResponse> response) {

    }

    @Override
    public final void onBookingDone(CommonJsonObjectModel<DoBookingResponse> response) {

        // After a successful booking, the MPoint details are requested with bookingId and handled
        // by MPointDetailListener; a failed booking does nothing further here.
        if (response.getSucceeded() == 1) {

            CommonRequest<MPointDetailRequestModel> mPointRequest = new CommonRequest<>(new MPointDetailRequestModel());

            mPointRequest.getData().setValue(bookingId);
          Type mPointDetailResponseType = new MPointDetailResponseType().getType();
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.mPointDetailsPath, mPointDetailResponseType,mPointRequest.getObject(),new MPointDetailListener(),this);
        }
    }

    /**
     * Keeps the enclosing activity from its constructor. A reply whose Succeeded matches
     * MPointConstants.SUCCEEDED is routed by status; other replies and errors are ignored.
     */
    public final class MPointDetailListener implements Response.Listener<Object>, Response.ErrorListener {

        private TalletorActivity activity;

        MPointDetailListener() {
            activity = TalletorActivity.this;
        }

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel<MPointDetailModel> mMPointDetailResponseCommonJsonObjectModel = (CommonJsonObjectModel) response;

            if (mMPointDetailResponseCommonJsonObjectModel.getSucceeded() == MPointConstants.SUCCEEDED) {

                // Status Generated, compared ignoring case, opens GeneratePointActivity marked as
                // coming from transaction history and finishes this activity. Any other status
                // shows MPointVoucherReciept in llReuseLeftSlider, with the same detail as its
                // argument.
                if (mMPointDetailResponseCommonJsonObjectModel.getData().getStatus().equalsIgnoreCase("Generated")) {
                    Intent intent = new Intent(activity, GeneratePointActivity.class);
                    intent.putExtra("isFromTransactionHistory", true);
                    intent.putExtra("MPointDetail", (Serializable) mMPointDetailResponseCommonJsonObjectModel.getData());
                    activity.startActivity(intent);
                    activity.finish();

                } else {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MPointDetail", (Serializable) mMPointDetailResponseCommonJsonObjectModel.getData());
                    Fragment fragment = new MPointVoucherReciept();
                    fragment.setArguments(bundle);
                    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
                    ft.replace(R.id.llReuseLeftSlider, fragment);
                    ft.commit();
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {

        }
    }
}
