package com.talletor.customviews;

import android.view.View;

import com.talletor.common.model.SettingEnvironment;
import com.talletor.networking.CommonController;

/**
 * Submit of ChangeEnvDialog: with an environment chosen and a valid URL, that URL becomes the
 * environment's and the app's base URL and the dialog closes; otherwise the field shows an error.
 */
final class SubmitClickListener implements View.OnClickListener {
    private ChangeEnvDialog dialog;

    SubmitClickListener(ChangeEnvDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String url = dialog.urlInput.getText().toString().trim();
        SettingEnvironment environment =
                ChangeEnvDialog.environments.get(dialog.envRadioGroup.getCheckedRadioButtonId());
        if (environment == null || url.isEmpty() || !ChangeEnvDialog.isValidUrl(url)) {
            dialog.urlInput.setError("Enter a valid URL");
            return;
        }
        environment.setUrl(url);
        ChangeEnvDialog.currentEnvironment = environment;
        CommonController.APP_URL = url;
        dialog.dismiss();
    }
}
