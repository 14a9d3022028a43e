/*
 * Shows a dialog where the user picks one of four server environments by radio button and can see
 * or edit its URL. A static map, filled once in onStart, keys each SettingEnvironment by the id of
 * its radio button. The static currentEnvironment decides which button is checked and which URL is
 * shown when the view is built. Selection changes and the submit and cancel taps go to separate
 * listener classes that receive this dialog.
 */
package com.talletor.customviews;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bobrewardz.R;
import com.talletor.common.model.SettingEnvironment;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class ChangeEnvDialog extends DialogFragment {

    EditText urlInput;
    public static SettingEnvironment currentEnvironment;

    /**
     * Keyed by radio button id, so the id of a checked button looks up its environment directly;
     * being static, it is shared by every instance of the dialog.
     */
    static HashMap<Integer, SettingEnvironment> environments = new HashMap<Integer, SettingEnvironment>();

    private Button submitButton, cancelButton;
    RadioGroup envRadioGroup;

    public ChangeEnvDialog() {
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Stretches the window to the full screen width while the height still wraps the
            // content.
            dialog.getWindow().setLayout(width, height);
        }
        //Load environements (second argument is the environment type code)
        if (environments.size() <= 0) {
            // Runs only while the static map is empty, so the four entries are built on the first
            // start of any instance and reused by later dialogs.
            SettingEnvironment def = new SettingEnvironment(R.id.checkIsliveCheck, 0, "https://portal.example/v1/api", false);
            SettingEnvironment dev = new SettingEnvironment(R.id.checkIsdevCheck, 1, "http://203.0.113.10/portal/Dev_v7/api", true);
            SettingEnvironment qa = new SettingEnvironment(R.id.checkIsqaCheck, 2, "http://203.0.113.10/portal/Dev_v7/api", true);
            SettingEnvironment uat = new SettingEnvironment(R.id.checkIsuatCheck, 3, "https://portal.example/v1/api", true);
            environments.put(R.id.checkIsliveCheck, def);
            environments.put(R.id.checkIsdevCheck, dev);
            environments.put(R.id.checkIsqaCheck, qa);
            environments.put(R.id.checkIsuatCheck, uat);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_env, container);
        view.findViewById(R.id.checkIsliveCheck);
        view.findViewById(R.id.checkIsdevCheck);
        envRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        urlInput = (EditText) view.findViewById(R.id.eturl);
        submitButton = (Button) view.findViewById(R.id.submitButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);

        // A button is checked and a URL filled in only when an environment was chosen earlier;
        // otherwise nothing is preselected here.
        if (currentEnvironment != null) {
            String execURL = currentEnvironment.getUrl();
            Integer currButtonID = currentEnvironment.getButtonID();
            Log.d("kk", "Called Start:" + currButtonID);
            // The stored button id must belong to a RadioButton in this layout, or the cast or the
            // setChecked call fails.
            RadioButton currButton = (RadioButton) view.findViewById(currButtonID);
            currButton.setChecked(true);
            urlInput.setText(execURL);
        }


        //set Click Listeners
        envRadioGroup.setOnCheckedChangeListener(new EnvRadioListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        return view;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Checks syntax only, through java.net.URI parsing, so a relative string such as "abc" still
     * returns true and no scheme or host is required; a null url throws NullPointerException
     * instead of returning false.
     */
    public static boolean isValidUrl(String url) {
        try {
            new URI(url);
            return true;
        } catch (URISyntaxException e) {
            return false;
        }
    }


}
