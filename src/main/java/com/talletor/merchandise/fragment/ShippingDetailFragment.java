/*
 * Shows the checkout shipping screen. It loads the cart from the server, sums amount and points,
 * and lists each product. It fills the address, mobile and email either from the edited
 * ShippingDetailsModel singleton or from the stored member profile; when no profile is stored and
 * the user is logged in, it fetches the profile first. The confirm and edit buttons hand off to
 * listener classes that reach this fragment's package-private fields. SaveBookingListener turns a
 * saved booking into a bundle for the payment screen. On detach, the singleton's edit flag is
 * cleared.
 */
package com.talletor.merchandise.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.common.model.ShippingDetailsModel;
import com.talletor.customviews.MessageDialog;
import com.talletor.merchandise.models.CartProductInfo;
import com.talletor.merchandise.models.SaveMerchandiseModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppConstants;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;
import com.talletor.util.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingDetailFragment extends BaseFragment {
    TalletorMainFragment.TalletorActivityListener mainFragment;
    ArrayList<CartProductInfo> cartProducts;

    /**
     * updateTotals sets these values, and SaveBookingListener unboxes requiredAmount and
     * requiredPoints, so a cart response must have filled them before a booking save response is
     * handled.
     */
    Double requiredPoints, availablePoints, requiredAmount;

    TextView addressText;
    String bookingId;
    /**
     * Holds the last model that showAddress displayed, either the member profile or the shipping
     * singleton; setupViews starts it as an empty model.
     */
    ProfileDetailModel profile;
    ShippingDetailsModel shippingDetails;
    boolean editMode;
    CommonRequest<ProfileDetailModel> profileRequest;
    MessageDialog alertDialog;
    private TextView amountText;
    private TextView pointsText;
    private TextView txtMobile;
    private TextView emailText;
    private TextView purchaseText;
    private Button confirmButton;
    private LinearLayout productsLayout;
    /**
     * Session data loaded in setupViews; updateTotals later reads available points from it.
     */
    private ApplicationDataModel appData;
    private ImageView editIcon;
    private ProfileDetailModel memberInfo;
    /**
     * Passed to the error dialog shown when setupViews finds no network.
     */
    View.OnClickListener retryListener = new DismissAndBackClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();

    }

    /**
     * Runs from onActivityCreated, after onCreateView has inflated the layout, because every
     * getView() lookup here needs that view. It binds views, starts the cart request, wires both
     * buttons, and then shows the address from cached member data or starts a profile fetch.
     */
    public final void setupViews() {

        profile = new ProfileDetailModel();
        amountText = getView().findViewById(R.id.total_amount);
        pointsText = getView().findViewById(R.id.total_points_text);
        productsLayout = getView().findViewById(R.id.txt_multiple_product);
        // CartListListener only appends rows, so any rows left from an earlier pass are removed
        // first.
        productsLayout.removeAllViews();
        addressText = getView().findViewById(R.id.txt_shipping_address);
        txtMobile = getView().findViewById(R.id.txt_mobile);
        emailText = getView().findViewById(R.id.txt_email);
        editIcon = getView().findViewById(R.id.edit_address);
        confirmButton = getView().findViewById(R.id.gift_shipping_button);
        purchaseText = getView().findViewById(R.id.txtTerms);
        String purchaseString = getString(R.string.cart_terms_condition);

        // The last 20 characters of the terms text are clickable
        SpannableString spannableString = new SpannableString(purchaseString);
        // The span starts at length minus 20, so the terms string must be at least 20 characters
        // long or setSpan throws.
        spannableString.setSpan(new TermsClickableSpan(this), purchaseString.length() - 20, purchaseString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        purchaseText.setText(spannableString);
        purchaseText.setMovementMethod(LinkMovementMethod.getInstance());

        ((TalletorActivity) getActivity()).resetActionBar();

        // Without a network, no cart request is made and only the error dialog appears, so the
        // totals and product rows stay empty.
        if (com.talletor.common.helper.AppUtils.isNetworkAvailable((Context) getActivity())) {
            Type T = new CartProductInfoResponseType().getType();
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.cartDetailPath, T, new JSONObject(), new CartListListener(), getContext());
        } else {
            getActivity();
            alertDialog = TalletorActivity.showErrorDialog(getActivity(), getString(R.string.no_internet_connection), retryListener);
        }
        // Both buttons are wired whether or not the cart request was sent.
        confirmButton.setOnClickListener(new ConfirmOrderClickListener(this));

        editIcon.setOnClickListener(new AddAddressClickListener(this));

        AppSession.getInstance(getActivity());
        appData = AppSession.loadApplicationData();
        memberInfo = appData.getMemberInformation();
        // With no cached member data, the address fields stay blank until ProfileFetchListener
        // stores the profile and calls showShippingInfo; a user who is not logged in gets no
        // fetch.
        if (memberInfo == null) {
            AppSession.getInstance(getActivity());
            if (AppSession.loadApplicationData().isLogedin()) {
                StringBuilder builder = new StringBuilder();
                AppSession.getInstance(getActivity());
                builder.append(AppSession.loadApplicationData().getMemberID());
                try {
                    // The profile request sends an empty JSON body.
                    JSONObject profileObject = new JSONObject();
                    Type T = new ProfileDetailResponseType().getType();
                    ProfileFetchListener listener = new ProfileFetchListener();
                    CommonAPIRequestHelper.callPostRequestWithoutLoader(ApiEndpoints.memberDetailsPath, T, profileObject, listener, getActivity());
                } catch (Exception e) {
                    showToast(getString(R.string.error_text));
                }
            }
        } else {
            showShippingInfo();
        }
        // The host activity must implement TalletorActivityListener or this cast throws.
        // SaveBookingListener later casts the same object to FragmentActivity.
        mainFragment = (TalletorMainFragment.TalletorActivityListener) getActivity();

    }

    /**
     * Reloads the session and picks the address source: the singleton once
     * SaveAddressClickListener has marked it edited, otherwise the stored profile. The singleton
     * is passed to showAddress(ProfileDetailModel), so ShippingDetailsModel must be assignable to
     * that type.
     */
    public final void showShippingInfo() {

        AppSession.getInstance(getActivity());
        appData = AppSession.loadApplicationData();
        memberInfo = appData.getMemberInformation();
        shippingDetails = ShippingDetailsModel.getInstance();
        if (shippingDetails.isEdit()) {

            showAddress(shippingDetails);
        } else {
            showAddress(memberInfo);
        }
    }

    /**
     * A null model leaves the shown fields unchanged.
     */
    private void showAddress(ProfileDetailModel memberInfo) {
        if (memberInfo != null) {

            String addressLine1 = memberInfo.getAddressLine1();
            String addressLine2 = memberInfo.getAddressLine2();
            String addressLine = "";
            if (addressLine1 != null) {
                if (addressLine2 != null) {
                    addressLine = addressLine1 + addressLine2;
                } else {
                    addressLine = addressLine1;
                }
            }
            String mobileNumber = AppUtils.getLast10Digits(memberInfo.getMobile());
            // The text takes the form street,city,state-pincode, for example "12 Main
            // St,Pune,MH-411001".
            addressText.setText(addressLine + "," + memberInfo.getCity() + "," + memberInfo.getState() + "-" + memberInfo.getPinCode());
            // Shows the prefix +91 followed by whatever getLast10Digits returns for the stored
            // mobile.
            txtMobile.setText("+91" + mobileNumber);
            emailText.setText(memberInfo.getEmailID());
            this.profile = memberInfo;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shipping_detail_fragment, container, false);
    }

    /**
     * Sums RPI times quantity for the amount and PointsUsed times quantity for the points over
     * cartProducts, stores the sums, and shows them. For example, RPI 100 with quantity 2 plus RPI
     * 50 with quantity 1 gives an amount of 250. CartListListener calls this only when the list is
     * non-empty.
     */
    public final void updateTotals() {
        double totalPrice = 0;
        double totalPoints = 0;
        for (int i = 0; i < cartProducts.size(); i++) {
            totalPrice = totalPrice +
                    (cartProducts.get(i).getRPI() * cartProducts.get(i).getQuantity());

        }

        for (int i = 0; i < cartProducts.size(); i++) {
            totalPoints = totalPoints +
                    (cartProducts.get(i).getPointsUsed() * cartProducts.get(i).getQuantity());

        }

        requiredPoints = totalPoints;
        // Reads from appData, which setupViews loads before the cart response can arrive.
        availablePoints = appData.getAvailablePoints();
        requiredAmount = totalPrice;
        Double availableAmount = availablePoints * AppConstants.conversionRate;
        amountText.setText("\u20B9 " + AppUtils.formatPoints(totalPrice));
        pointsText.setText(AppUtils.formatPoints(totalPoints) + " Pts");
    }

    /**
     * Clears the edit flag, so the next shipping screen shows the profile address unless the
     * address is edited again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ShippingDetailsModel shippingDetails = ShippingDetailsModel.getInstance();
        shippingDetails.setEdit(false);
    }

    /**
     * Handles the cart response for this screen. An error only shows a toast, which leaves the
     * totals unset.
     */
    final class CartListListener implements Response.Listener<CommonJsonObjectModel<BaseResponseModel>>, Response.ErrorListener {

        private ShippingDetailFragment fragment = ShippingDetailFragment.this;

        private CartListListener() {
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            com.talletor.util.AppUtils.showToast("Fail to reload", fragment.getContext());
        }

        @Override
        public final void onResponse(CommonJsonObjectModel<BaseResponseModel> response) {
            if (response.getSucceeded() == 1) {
                fragment.cartProducts = new ArrayList<>();
                fragment.cartProducts = response.getData().getList();

                if (fragment.cartProducts.size() > 0) {
                    fragment.updateTotals();
                    // Each product becomes one row of the form "-name | quantity | points"
                    // followed by "Pts.".
                    for (int i = 0; i < fragment.cartProducts.size(); i++) {

                        TextView textView = new TextView(fragment.getActivity());
                        String productText = "-" + fragment.cartProducts.get(i).getProductName() + " | " + fragment.cartProducts.get(i).getQuantity()
                                + " | " + fragment.cartProducts.get(i).getPointsUsed() + "Pts.";
                        textView.setText(productText);
                        textView.setTextColor(fragment.getResources().getColor(R.color.black));
                        fragment.productsLayout.addView(textView);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // These margins are raw pixel values passed to LayoutParams.
                        layoutParams.setMargins(10, 10, 10, 10);
                        layoutParams.gravity = Gravity.LEFT;
                        textView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Handles the booking save response. Success clears the edit flag and passes the booking id,
     * amount and points to the payment screen; flag 2 shows the server message in a dialog; any
     * other response shows a toast.
     */
    final class SaveBookingListener implements Response.Listener<CommonJsonObjectModel<SaveMerchandiseModel>>, Response.ErrorListener {

        final ShippingDetailFragment outer = ShippingDetailFragment.this;

        SaveBookingListener() {
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            showToast("Something went Wrong");
        }

        @Override
        public final void onResponse(CommonJsonObjectModel<SaveMerchandiseModel> response) {
            // On failure, the else-if branch reads getData().getFlag(), so a failure response must
            // still carry a data object.
            if (response.getSucceeded() == 1) {
                try {
                    // Clearing the flag here means that returning to shipping later shows the
                    // profile address again.
                    ShippingDetailsModel.getInstance().setEdit(false);
                    JSONObject savedDetails = new JSONObject();
                    savedDetails.put("BookingID", response.getData().getBookingId_Encrypted());
                    bookingId = response.getData().getBookingId_Encrypted();
                    Bundle responseBundle = new Bundle();
                    JSONObject transactionDetail = new JSONObject();
                    try {
                        Vector<CartProductInfo> products = new Vector<CartProductInfo>();
                        responseBundle.putSerializable("vector", products);
                        transactionDetail.put("BookingId", bookingId);
                        responseBundle.putString("json", transactionDetail.toString());
                        responseBundle.putString("BookingType", "Merchandise");
                        responseBundle.putString("BookingId", bookingId);
                        responseBundle.putDouble("requiredAmount", requiredAmount);
                        responseBundle.putDouble("RequiredPoint", requiredPoints);
                        // mainFragment holds the host activity, cast here to FragmentActivity.
                        // R.id.talletorReuseLayout is the container passed on for the payment
                        // screen.
                        com.talletor.common.helper.AppUtils.navigateToPayment(requiredPoints.doubleValue(), (FragmentActivity) mainFragment, responseBundle, R.id.talletorReuseLayout);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (response.getData().getFlag() == 2) {
                getActivity();
                // The dialog gets a ShippingDismissListener built from this listener.
                alertDialog = TalletorActivity.showErrorDialog(getActivity(), response.getMessage(), new ShippingDismissListener(this));

            } else {
                showToast("Something went Wrong");
            }
        }

    }

    /**
     * Handles the profile fetch that setupViews starts when no member data is cached.
     */
    final class ProfileFetchListener implements Response.Listener<CommonJsonObjectModel<ProfileDetailModel>>, Response.ErrorListener {

        private ShippingDetailFragment fragment = ShippingDetailFragment.this;

        public final void onErrorResponse(VolleyError volleyError) {
            // isAdded guards getString, which needs the fragment to be attached to an activity.
            if (isAdded())
                showToast(getString(R.string.error_text));
        }

        public final void onResponse(CommonJsonObjectModel<ProfileDetailModel> response) {
            try {
                if (response.getSucceeded() == 1) {
                    ProfileDetailModel profileDetailModel = response.getData();
                    AppSession.getInstance(getActivity());
                    ApplicationDataModel applicationData = AppSession.loadApplicationData();
                    if (profileDetailModel != null) {
                        // The session's auth key is copied in when the response has none, so
                        // saving this profile does not drop the key.
                        if (profileDetailModel.getAuthKey() == null
                                && applicationData.isLogedin()) {
                            profileDetailModel.setAuthKey(applicationData.getAuthkey());
                        }
                        applicationData.setMemberInformation(profileDetailModel);
                        AppSession.getInstance(getActivity());
                        // The session is saved before showShippingInfo because that method reloads
                        // member data from the session.
                        AppSession.saveApplicationData(applicationData);
                        showShippingInfo();
                    } else {
                        showToast(getResourceString(R.string.generic_server_down));
                    }
                } else {
                    showToast(response.getMessage());
                }
            } catch (Exception exception) {
                // This catch covers any failure while reading the response or updating the screen;
                // the toast appears only while the fragment is attached.
                if (isAdded())
                    showToast(getString(R.string.error_text));
            }
        }
    }
}
