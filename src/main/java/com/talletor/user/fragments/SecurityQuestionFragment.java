/*
 * Collects a security question and answer during member activation and hands the completed profile
 * onward. On activity creation it posts an empty JSON body to the security-questions endpoint, and
 * the response listener turns the returned list into an adapter-backed AlertDialog. Tapping the
 * question field shows that dialog, and its click listener writes the chosen text and ID back into
 * the fragment. Done validates both inputs, merges session activation data, a login ID and the
 * answer into the serializable profile, then either forwards the profile to the favourite-category
 * fragment or serializes it and passes it to ActivationController.
 */
package com.talletor.user.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talletor.HomeActivity;
import com.talletor.OtpSessionActivity;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.ActivationController;
import com.talletor.user.adapter.SecurityQuestionAdapter;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.ActivateMemberRequestModel;
import com.talletor.user.model.SecurityQuestionsListModel;
import com.talletor.user.model.SecurityQuestionsModel;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.AppUtils;
import com.talletor.util.ApiEndpoints;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import com.talletor.util.AppHelpers;

public class SecurityQuestionFragment extends Fragment implements View.OnClickListener {
    MessageDialog messageDialog;
    private UserActivity activity;
    private ProfileDetailModel profile;
    private EditText answerField;
    /**
     * Stays -1 until the dialog listener sets it; Done checks only the question text, not this
     * value.
     */
    private int selectedQuestionId = -1;
    private ActivateMemberRequestModel activationRequest;
    private TextView questionView;
    private Button doneButton;
    /**
     * Static, so the value given to newInstance is shared by every instance; it is also written to
     * the saved state and read back in onActivityCreated.
     */
    private static int containerId;

    private SecurityQuestionAdapter questionAdapter;
    private ArrayList<SecurityQuestionsModel> questions;
    private AlertDialog questionDialog;

    /**
     * The container ID goes into the static field rather than the arguments, so the caller must
     * still attach the profile bundle itself.
     */
    public static Fragment newInstance(int id) {
        containerId = id;
        return new SecurityQuestionFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("containerId", containerId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means layout params from the XML root are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_user_security_questions, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("containerId"))
            containerId = savedInstanceState.getInt("containerId");
        activity = (UserActivity) getActivity();
        // buildProfileJson copies account, customer, hash and profile-ID values from this session
        // object, so the earlier activation screens must have filled it.
        activationRequest = ActivationSession.getActivateMemberRequest();

        Bundle bundle = getArguments();
        // Without arguments the profile stays null; buildProfileJson then falls into its catch,
        // shows the error toast and returns null.
        if (getArguments() != null)
            profile = (ProfileDetailModel) bundle.getSerializable(ActivationSession.memberDataTag);

        questionView = getView().findViewById(R.id.edit_security_question);
        questionView.setOnClickListener(this);
        doneButton = getView().findViewById(R.id.btnDone);
        doneButton.setOnClickListener(this);
        answerField = getView().findViewById(R.id.edtAns);

        // The TypeToken keeps the generic type so the helper can parse the reply into
        // CommonJsonObjectModel<SecurityQuestionsListModel>; one listener object serves as both
        // the success and error callback.
        Type type = new TypeToken<CommonJsonObjectModel<SecurityQuestionsListModel>>() {
        }.getType();
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.securityQuestionsPath, type, new JSONObject(), new SecurityQuestionResponseListener(), activity);
    }

    /**
     * Mutates the fragment's profile in place and returns its JSON form, or null after a toast if
     * any step throws, so callers must check for null.
     */
    private JSONObject buildProfileJson() {
        JSONObject object = null;
        try {
            profile.setMemberID_Encrypted(profile.getMemberID_Encrypted());

            profile.setAccountNumber(activationRequest.getAccountNumber());
            profile.setCustomerID(activationRequest.getCustomerID());
            profile.setBIN(activationRequest.getBIN());
            profile.setSHA1(activationRequest.getSHA1());
            profile.setSHA2(activationRequest.getSHA2());
            profile.setETL_ProfileIDForEmail(activationRequest.getETL_ProfileIDForEmail());
            profile.setETL_ProfileIDForMobile(activationRequest.getETL_ProfileIDForMobile());
            profile.setActivationType(activationRequest.getActivationType());
            // One program ID sends login ID "0" with type 0; every other program derives it from
            // the login type: 2 uses the last ten digits of the mobile, 3 the email, anything else
            // the user name. String concatenation turns a null mobile or email into the text
            // "null".
            if (CommonController.PROGRAM_ID == CommonController.CBOI_CC) {
                profile.setLoginID("0");
                profile.setLoginType(0);
            } else {
            profile.setLoginID(profile.getLoginType() == 2 ?
                    AppUtils.getLast10Digits("" + profile.getMobile()) :
                    (profile.getLoginType() == 3) ? "" + profile.getEmailID() : profile.getUserName());
            }
            profile.setSecurityQuestionID(selectedQuestionId);
            // this program expects a salted hash of the answer
            if(CommonController.PROGRAM_ID == CommonController.Bank_of_Maharashtra)
                profile.setSecurityAnswer(AppHelpers.sha1Hex(answerField.getText().toString().trim()+"ANSWER_SALT_PLACEHOLDER"));
            else
            profile.setSecurityAnswer(answerField.getText().toString().trim());
            profile.setAutoEnrollOnMaxGetMore(false);

            Gson gson = new Gson();
            // Gson writes the profile's fields under their field names; round-tripping through a
            // string yields an org.json object, and a JSONException lands in the catch.
            String json = gson.toJson(profile);
            object = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(getString(R.string.error_text));
        }
        return object;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((UserActivity) getActivity()).setActionBarTitle("\t" + getString(R.string.security_question));
        UserActivity.flowType = 8;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every click, before the view ID is dispatched.
        activity.hideKeyboard();
        switch (view.getId()) {
            case R.id.edit_security_question:
                // The dialog exists only after a successful reply with a non-empty list, so until
                // then tapping the field does nothing.
                if (questionAdapter != null) questionDialog.show();
                break;
            case R.id.btnDone:
                AppUtils.hideKeyboard(answerField, getActivity());
                // The question is checked first; a missing question gets a toast through the host
                // cast to OtpSessionActivity, while a missing answer gets an inline error on the
                // field.
                if (questionView.getText().toString().trim().equalsIgnoreCase("")) {
                    ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_select_security_question));
                } else if (answerField.getText().toString().trim().equalsIgnoreCase("")) {
                    answerField.requestFocus();
                    answerField.setError(getString(R.string.error_enter_ans));
                } else {
                    // The string resource must hold an integer. A value of 1 passes the profile on
                    // to the category screen; any other value activates now.
                    if (Integer.parseInt(getString(R.string.show_prefer_category)) == 1) {
                        // the chosen question and answer go into the profile handed on
                        if (buildProfileJson() == null) break;
                        // The JSON is discarded on this path; the profile itself, already updated
                        // by buildProfileJson, travels in the bundle.
                        Fragment favCategoryFragment = FavouriteCategoryFragment.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ActivationSession.memberDataTag, profile);
                        favCategoryFragment.setArguments(bundle);
                        (((OtpSessionActivity) getActivity())).replaceFragment
                                (favCategoryFragment, containerId);
                    } else {
                            // Only this path sends the JSON, and it is sent straight to account
                            // activation.
                            JSONObject profileJson = buildProfileJson();
                            if (profileJson == null) break;
                            ActivationController controller = new ActivationController(getActivity());
                            controller.activateAccount(profileJson);
                    }
                }
                break;
        }
    }

    private void openHomeScreen() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * Serves as both Volley callbacks; the raw response object is cast to the type named by the
     * TypeToken.
     */
    final class SecurityQuestionResponseListener implements Response.Listener, Response.ErrorListener {
        private SecurityQuestionFragment fragment = SecurityQuestionFragment
                .this;

        @Override
        public final void onResponse(Object obj) {
            CommonJsonObjectModel<SecurityQuestionsListModel> commonJsonObjectModel = (CommonJsonObjectModel<SecurityQuestionsListModel>) obj;
            try {

                // A Succeeded value of 1 marks success; any other value shows the server's
                // message, and any exception, such as null data, shows the generic error text.
                if (commonJsonObjectModel.getSucceeded() == 1) {
                    fragment.questions = commonJsonObjectModel.getData().getList();
                    // A null or empty list builds no dialog, which leaves the question field
                    // inert.
                    if (fragment.questions != null && fragment.questions.size() > 0) {
                        questionAdapter = new SecurityQuestionAdapter(fragment.activity, questions);
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                        builder.setAdapter(questionAdapter, new QuestionSelectListener());
                        fragment.questionDialog = builder.create();
                    }
                } else {
                    fragment.activity.showToast(commonJsonObjectModel.getMessage());
                }

            } catch (Exception e) {
                fragment.activity.showToast(fragment.getString(R.string.error_text));
            }
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            fragment.activity.showToast(fragment.getString(R.string.error_text));
        }

    }

    final class QuestionSelectListener implements DialogInterface.OnClickListener {
        private SecurityQuestionFragment fragment = SecurityQuestionFragment
                .this;

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            // The position i indexes the same list the adapter was built from, so text and ID come
            // from the same entry.
            fragment.questionView.setText(questions.get(i).getQuestion());
            fragment.selectedQuestionId = questions.get(i).getQuestionID();
        }
    }


}
