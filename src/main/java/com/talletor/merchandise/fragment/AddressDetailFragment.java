/*
 * Builds a delivery-details form whose shape depends on the "BookingType" argument: type 3 shows a
 * full shipping address, and any other type shows only e-mail and mobile. Fields are prefilled
 * from the ShippingDetailsModel singleton when it is in edit mode, and otherwise from the stored
 * member profile. For type 3, a POST fetches the state/city tree, and ProfileResponseListener
 * fills states and stateNames and preselects the stored state. The picker dialogs report the
 * chosen index back through onValuesChanged, which updates the field text, stateId and cityId.
 * validateFields reads the views found in onActivityCreated, so it can only run after that method.
 */
package com.talletor.merchandise.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.TalletorActivity;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.common.fragment.TalletorMainFragment.TalletorActivityListener;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.common.model.ShippingDetailsModel;
import com.talletor.common.model.StateCityResponseModel;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;
import com.talletor.util.BaseFragment;
import com.talletor.util.RangeCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class AddressDetailFragment extends BaseFragment implements View.OnClickListener,
        Response.Listener, Response.ErrorListener, RangeCallback
{

    EditText firstNameField;
    EditText lastNameField;
    EditText addressLine1Field;
    EditText pinCodeField;
    EditText mobileField;
    EditText emailField;
    EditText addressLine2Field;
    EditText cityField;
    EditText stateField;
    EditText titleField;
    EditText middleNameField;
    TalletorActivityListener activityListener;
    MessageDialog dialog;
    private Button submitButton;
    /**
     * Index into states of the current state, or -1 while none is known; the city picker stays
     * closed until this is set, either by picking a state or by matching stateId in the server
     * response.
     */
    private Integer selectedStateIndex = -1;
    private ArrayList<StateCityResponseModel> states;
    /**
     * Kept parallel to states by position, so a picker index chosen from states also selects the
     * right name here.
     */
    private ArrayList<String> stateNames;
    private ArrayList<String> cityNames;
    private String[] salutations;
    /**
     * IDs of the chosen state and city; they start from the prefilled model and are replaced when
     * the user picks from the dialogs.
     */
    Integer stateId;
    Integer cityId;
    private ScrollView merchandiseFields;
    private LinearLayout otherDetails;
    /**
     * Passed to the error dialog shown when there is no network.
     */
    private View.OnClickListener retryListener = new AddressDialogCloseListener(this);
    private ApplicationDataModel applicationData;
    int bookingType;
    OnAddressReadyListener readyListener;

    public AddressDetailFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView() below depends on onCreateView having already inflated the layout.
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement TalletorActivityListener, or this cast throws
        // ClassCastException.
        activityListener = (TalletorActivityListener) getActivity();
        merchandiseFields = (ScrollView)getView().findViewById(R.id.merchandise_fields);
        otherDetails = (LinearLayout)getView().findViewById(R.id.other_details);
        // Bundle.getInt returns 0 when the key is absent, so a missing BookingType falls into the
        // e-mail/mobile-only branch.
        bookingType = getArguments().getInt("BookingType");
        // booking type 3 needs the full shipping address, the others only e-mail and mobile
        if(bookingType == 3) {
            merchandiseFields.setVisibility(View.VISIBLE);
            otherDetails.setVisibility(View.GONE);
            firstNameField = (EditText) getView().findViewById(R.id.gift_ship_first_name);
            middleNameField = (EditText) getView().findViewById(R.id.gift_ship_middle_name);
            lastNameField = (EditText) getView().findViewById(R.id.gift_ship_last_name);
            addressLine1Field = (EditText) getView().findViewById(R.id.gift_ship_address_line1);
            addressLine2Field = (EditText) getView().findViewById(R.id.gift_ship_address_line2);
            pinCodeField = (EditText) getView().findViewById(R.id.gift_ship_pincode);
            mobileField = (EditText) getView().findViewById(R.id.gift_ship_mobile);
            emailField = (EditText) getView().findViewById(R.id.gift_ship_email);
            cityField = (EditText) getView().findViewById(R.id.gift_ship_city);
            stateField = (EditText) getView().findViewById(R.id.gift_ship_state);
            titleField = (EditText) getView().findViewById(R.id.gift_ship_title);
            // Adds an asterisk to the pin code hint to mark the field as required.
            AppUtils.getTextInputLayout(pinCodeField).setHint("Pin Code*");

            stateNames = new ArrayList<>();
            states = new ArrayList<>();
            cityNames = new ArrayList<>();
            salutations = getResources().getStringArray(R.array.salutations);
            // In edit mode the previously entered shipping details win; otherwise the member
            // profile is the source.
            ShippingDetailsModel shippingDetailsModel = ShippingDetailsModel.getInstance();
            AppSession appSession = AppSession.getInstance(getActivity());
            applicationData = AppSession.loadApplicationData();
            ProfileDetailModel profileDetails = applicationData.getMemberInformation();
            if (shippingDetailsModel.isEdit()) {
                populateFields(shippingDetailsModel);
            } else {
                populateFields(profileDetails);
            }
            if (com.talletor.common.helper.AppUtils.isNetworkAvailable(getActivity())) {
                try {
                    CommonRequest<ProfileDetailModel> registrationDetailsModelCommonRequest =
                            new CommonRequest<>(new ProfileDetailModel());
                    // The type token tells the request helper to parse the reply into the
                    // state/city response shape that ProfileResponseListener casts to.
                    Type profileResponseModelType = new StateCityResponseType().getType();
                    CommonAPIRequestHelper.callPostRequest(ApiEndpoints.stateAndCityListPath,
                            profileResponseModelType, new JSONObject(), new ProfileResponseListener(), getActivity());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Without a network the state/city list is never fetched, so states stays empty
                // and the state picker has nothing to show.
                dialog = OtpSessionActivity.showErrorDialog(getActivity(), getString(R.string.no_internet_connection), retryListener);
            }

            // State, city and title are picked from lists rather than typed, so taps on them open
            // dialogs through onClick.
            stateField.setOnClickListener(this);
            cityField.setOnClickListener(this);
            titleField.setOnClickListener(this);
            ((TalletorActivity)getActivity()).resetActionBar();
        } else {
            merchandiseFields.setVisibility(View.GONE);
            otherDetails.setVisibility(View.VISIBLE);
            // The other layout has its own e-mail and mobile views with separate IDs, so these two
            // fields are rebound to them.
            emailField = (EditText) getView().findViewById(R.id.gift_ship_email_other);
            mobileField = (EditText) getView().findViewById(R.id.gift_ship_mobile_other);
            AppSession.getInstance(getActivity());
            applicationData = AppSession.loadApplicationData();
            ShippingDetailsModel shippingDetailsModel = ShippingDetailsModel.getInstance();
            if (shippingDetailsModel.isEdit()) {
                String mobile = AppUtils.getLast10Digits(shippingDetailsModel.getMobile());
                emailField.setText(shippingDetailsModel.getEmailID());
                mobileField.setText(mobile);
            } else {
                String mobile = AppUtils.getLast10Digits(applicationData.getMobile());
                emailField.setText(applicationData.getEmailID());
                mobileField.setText(mobile);
            }
        }
        // Both layouts share one submit button ID, so this runs for every booking type.
        submitButton = (Button) getView().findViewById(R.id.gift_shipping_button);
        submitButton.setOnClickListener(new SaveAddressClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.address_detail_fragment, container, false);
    }

    /**
     * Called with either a ShippingDetailsModel or the profile, so ShippingDetailsModel must be a
     * ProfileDetailModel subtype. Only the mobile number is shortened to its last 10 digits, and
     * stateId and cityId are seeded here so that the server response can later find the matching
     * state.
     */
    private void populateFields(ProfileDetailModel profileDetails) {
        firstNameField.setText(profileDetails.getFirstName());
        middleNameField.setText(profileDetails.getMiddleName());
        lastNameField.setText(profileDetails.getLastName());
        pinCodeField.setText(profileDetails.getPinCode());
        emailField.setText(profileDetails.getEmailID());
        String mobile = AppUtils.getLast10Digits(profileDetails.getMobile());
        mobileField.setText(mobile);
        titleField.setText(profileDetails.getPrefix());
        stateField.setText(profileDetails.getState());
        cityField.setText(profileDetails.getCity());
        addressLine1Field.setText(profileDetails.getAddressLine1());
        addressLine2Field.setText(profileDetails.getAddressLine2());
        pinCodeField.setText(profileDetails.getPinCode());
        stateId = profileDetails.getStateID();
        cityId = profileDetails.getCityID();
    }

    public final boolean validateFields()
    {
        if(bookingType == 3) {
            // The title is chosen from a dialog rather than typed, so a blank title is reported
            // with a toast instead of fillField.
            if (!com.talletor.common.helper.AppUtils.isNonEmpty(titleField.getText().toString())) {
                ((OtpSessionActivity) getActivity()).showToast(getString(R.string.val_mg_blank_salutation));
                return false;
            }

            if (!com.talletor.common.helper.AppUtils.isNonEmpty(firstNameField.getText().toString())) {
                activityListener.fillField(firstNameField, getString(R.string.val_mg_blank_firstname));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isValidName(firstNameField.getText().toString())) {
                activityListener.fillField(firstNameField, getString(R.string.val_mg_invalid_firstname));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isNonEmpty(lastNameField.getText().toString())) {
                activityListener.fillField(lastNameField, getString(R.string.val_mg_blank_lastname));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isValidName(lastNameField.getText().toString())) {
                activityListener.fillField(lastNameField, getString(R.string.val_mg_invalid_lastname));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isNonEmpty(emailField.getText().toString())) {
                activityListener.fillField(emailField, getString(R.string.val_mg_blank_email));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isValidEmail(emailField.getText().toString())) {
                activityListener.fillField(emailField, getString(R.string.val_mg_invalid_email));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isNonEmpty(mobileField.getText().toString())) {
                activityListener.fillField(mobileField, getString(R.string.val_mg_blank_mobile));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isValidPhone(mobileField.getText().toString())) {
                activityListener.fillField(mobileField, getString(R.string.val_mg_invalid_mobile));
                return false;
            }
            if (TextUtils.isEmpty(addressLine1Field.getText().toString())) {
                activityListener.fillField(addressLine1Field, getString(R.string.address_empty));
                return false;
            }
            if (TextUtils.isEmpty(stateField.getText().toString())) {
                activityListener.fillField(stateField, getString(R.string.state_empty));
                return false;
            }
            if (TextUtils.isEmpty(cityField.getText().toString())){
                activityListener.fillField(cityField, getString(R.string.city_empty));
                return false;
            }
            if(!com.talletor.common.helper.AppUtils.isNonEmpty(cityField.getText().toString())){
                activityListener.fillField(cityField, getString(R.string.city_empty));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isNonEmpty(pinCodeField.getText().toString())) {
                activityListener.fillField(pinCodeField, getString(R.string.pin_code_empty));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isValidPinCode(pinCodeField.getText().toString())) {
                activityListener.fillField(pinCodeField, getString(R.string.pin_code_invalid));
                return false;
            }
        } else {
            if (!com.talletor.common.helper.AppUtils.isNonEmpty(emailField.getText().toString())) {
                activityListener.fillField(emailField, getString(R.string.val_mg_blank_email));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isValidEmail(emailField.getText().toString())) {
                activityListener.fillField(emailField, getString(R.string.val_mg_invalid_email));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isNonEmpty(mobileField.getText().toString())) {
                activityListener.fillField(mobileField, getString(R.string.val_mg_blank_mobile));
                return false;
            }
            if (!com.talletor.common.helper.AppUtils.isValidPhone(mobileField.getText().toString())) {
                activityListener.fillField(mobileField, getString(R.string.val_mg_invalid_mobile));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.gift_ship_state:
                // The city is cleared as soon as the state dialog opens, so an earlier city cannot
                // stay paired with a different state.
                AppUtils.showListDialog(getContext(),this, stateField.getId(), states);
                cityField.setText("");
                break;
            case R.id.gift_ship_city:
                // The city list comes from the selected state's entry, so nothing opens until a
                // state index is known.
                if(selectedStateIndex != -1) {
                    AppUtils.showListDialog(getContext(), this, cityField.getId(), states.get(selectedStateIndex).getCity());
                }
                break;
            case R.id.gift_ship_title:
                AppUtils.showOptionDialog(getContext(), this, titleField.getId(), salutations);
                break;
        }
    }

    @Override
    public void onValuesChanged(Integer viewId, Integer value) {
        switch(viewId)
        {
            case R.id.gift_ship_state:
                // For example, value 4 shows stateNames[4], stores states[4]'s ID and rebuilds
                // cityNames from states[4]'s cities, so the next city pick reads that list.
                stateField.setText(stateNames.get(value));
                cityNames.clear();
                selectedStateIndex = value;
                stateId = states.get(value).getState().getID();
                for(int i=0; (states.get(value).getCity().size())>i; i++)
                {
                    cityNames.add(states.get(value).getCity().get(i).getName());
                }
                break;
            case R.id.gift_ship_city:
                // Value indexes both the selected state's city list and cityNames, which were
                // built from that list in the same order.
                cityId = states.get(selectedStateIndex).getCity().get(value).getID();
                cityField.setText(""+cityNames.get(value));
                break;
            case R.id.gift_ship_title:
                titleField.setText(""+salutations[value]);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {

    }

    @Override
    public void onResponse(Object response)
    {

    }

    public final void setReadyListener(OnAddressReadyListener listener) { readyListener = listener; }

    /**
     * Handles the state/city list reply; only a reply with succeeded equal to 1 changes any state.
     */
    final class ProfileResponseListener implements Response.Listener, Response.ErrorListener{

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel jsonObjectModel = (CommonJsonObjectModel)response;
            if(jsonObjectModel.getSucceeded() == 1) {
                // states is replaced by the server list, while stateNames gets one name added per
                // state in the same order.
                states = ((BaseResponseModel)jsonObjectModel.getData()).getList();
                for (int i=0; (((BaseResponseModel)jsonObjectModel.getData()).getList().size())>i; i++)
                {
                    stateNames.add(((StateCityResponseModel)(((BaseResponseModel)jsonObjectModel.getData()).getList()).get(i)).getState().getName());
                }

                // Finds the stored stateId among the states so the city picker works without a new
                // state pick. For example, if stateId is 7 and the entry at position 2 has ID 7,
                // selectedStateIndex becomes 2 and cityNames is filled from that entry's cities.
                // With no match, the index stays -1.
                for(int i=0; i<states.size(); i++) {
                    if (states.get(i).getState().getID().intValue() == stateId.intValue()) {
                        selectedStateIndex = i;
                        cityNames.clear();
                        for(int j=0; (states.get(i).getCity().size())>j; j++)
                        {
                            cityNames.add(states.get(i).getCity().get(j).getName());
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {

        }
    }

    public interface OnAddressReadyListener
    {
        void onAddressReady();
    }
}
