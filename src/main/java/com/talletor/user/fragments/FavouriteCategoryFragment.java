/*
 * Final step of account activation, where the member picks a preferred category. onActivityCreated
 * reads the shared ActivationSession request, the profile passed in the arguments, and the
 * category list. Tapping the category label opens a list dialog, and its callback sets the label
 * text and selectedCategoryId. Done copies the activation fields from the session request into the
 * profile and chooses a login ID. It then serializes the profile with Gson and hands the JSON to
 * ActivationController.activateAccount. onResume sets the title and the static
 * UserActivity.flowType.
 */
package com.talletor.user.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bobrewardz.R;
import com.google.gson.Gson;
import com.talletor.HomeActivity;
import com.talletor.OtpSessionActivity;
import com.talletor.account.models.PreferedCategoryModel;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonController;
import com.talletor.user.ActivationController;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.ActivateMemberRequestModel;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.AppUtils;
import com.talletor.util.RangeCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class FavouriteCategoryFragment extends Fragment implements View.OnClickListener {
    TextView categoryView;
    /**
     * Starts at 0 and is only changed by the picker callback; Done is refused while the label is
     * blank.
     */
    int selectedCategoryId;
    private ActivateMemberRequestModel activationRequest;
    private Button doneButton;
    private UserActivity activity;
    private ProfileDetailModel profile;
    /**
     * Filled from AppUtils.getPreferedCategories; the picker callback indexes into this same list,
     * so it must not be replaced while a dialog is open.
     */
    private ArrayList<PreferedCategoryModel> categories;
    /**
     * The security question ID chosen on the screen before, -1 when none came with the profile.
     */
    private int securityQuestionId = -1;
    MessageDialog loadingDialog;
    private FavouriteCategoryDismissListener dismissListener= new FavouriteCategoryDismissListener(this);
    

    public FavouriteCategoryFragment() {

    }

    public static Fragment newInstance() {
        return new FavouriteCategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_favourite_category, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a UserActivity here, while the Done handler also casts the same
        // activity to OtpSessionActivity to show its toast.
        activity = (UserActivity) getActivity();
        activationRequest = ActivationSession.getActivateMemberRequest();

        Bundle bundle = this.getArguments();
        // Without arguments, profile stays null and securityQuestionId keeps -1.
        // buildProfileJson's first setter then throws, which is caught there: it shows a toast and
        // returns null, so Done sends nothing.
        if (getArguments() != null) {
            profile = (ProfileDetailModel) bundle.getSerializable(ActivationSession.memberDataTag);
            securityQuestionId = profile.getSecurityQuestionID();
        }

        doneButton = (Button) getView().findViewById(R.id.btnDone);
        doneButton.setOnClickListener(this);
        categoryView = (TextView) getView().findViewById(R.id.tv_fav_cat);
        categoryView.setOnClickListener(this);
        categories = AppUtils.getPreferedCategories();
    }

    /**
     * The profile from the arguments is mutated in place, so the values copied from the session
     * request overwrite whatever the profile carried.
     */
    private JSONObject buildProfileJson() {
        JSONObject profileData = null;

        try {
            profile.setAccountNumber(activationRequest.getAccountNumber());
            profile.setCustomerID(activationRequest.getCustomerID());
            profile.setBIN(activationRequest.getBIN());
            profile.setSHA1(activationRequest.getSHA1());
            profile.setSHA2(activationRequest.getSHA2());
            profile.setETL_ProfileIDForEmail(activationRequest.getETL_ProfileIDForEmail());
            profile.setETL_ProfileIDForMobile(activationRequest.getETL_ProfileIDForMobile());
            profile.setActivationType(activationRequest.getActivationType());

            // For the CBOI_CC program the login ID is forced to "0" and the type to 0. Otherwise
            // the ID is derived from the profile's existing login type.
            if (CommonController.PROGRAM_ID == CommonController.CBOI_CC)
            {
                profile.setLoginID("0");
                profile.setLoginType(0);
            }
            else
            {
                // Login type 2 uses AppUtils.getLast10Digits on the mobile, type 3 uses the email,
                // and any other type uses the user name.
                String loginId = (profile.getLoginType() == 2) ? AppUtils.getLast10Digits(profile.getMobile()+"") : (profile.getLoginType() == 3) ? profile.getEmailID()+"" : profile.getUserName();
                profile.setLoginID(loginId);
            }
            profile.setSecurityQuestionID(securityQuestionId);
            profile.setAutoEnrollOnMaxGetMore(false);
            // The category ID is sent as text; for example, ID 4 becomes "4".
            profile.setPreferredCategory(selectedCategoryId+"");

            // Gson turns the model into JSON text, which is then parsed into a JSONObject. The
            // request keys therefore follow Gson's naming of ProfileDetailModel's fields.
            Gson gson = new Gson();
            String jsonRepresentation = gson.toJson(profile);
            profileData = new JSONObject(jsonRepresentation);
            return profileData;
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(getString(R.string.error_text));

            return profileData;
        }
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        switch (view.getId()) {
            case R.id.btnDone:
                if (categoryView.getText().toString().trim().equalsIgnoreCase("")) {
                    ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_select_cat));
                } else {
                    JSONObject object = buildProfileJson();
                    // A null result means buildProfileJson already showed an error toast, so the
                    // handler just stops.
                    if (object == null) break;
                    new ActivationController(getActivity()).activateAccount(object);
                }
                break;
            case R.id.tv_fav_cat:
                AppUtils.showListDialog(activity, new CategoryPickerCallback(), categoryView.getId(), categories);
                break;

        }
    }

    /**
     * values is the index picked in the list dialog; it sets both the visible label and the ID
     * later sent as PreferredCategory. requestCode is not used.
     */
    final class CategoryPickerCallback implements RangeCallback {
        private FavouriteCategoryFragment outer = FavouriteCategoryFragment.this;

        @Override
        public final void onValuesChanged(Integer requestCode, Integer values) {
            outer.categoryView.setText(outer.categories.get(values).getType());
            outer.selectedCategoryId = outer.categories.get(values).getID();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((UserActivity)getActivity()).setActionBarTitle("" + "\t\t" + getString(R.string.set_fav_cat));
        // flowType is a static on UserActivity, so this value stays in effect for the whole
        // activity until another screen sets a new one.
        UserActivity.flowType = 7;
    }

    // Opens the home screen as a new task, clearing the back stack.
    void navigateToHome() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
