/*
 * Shows the Contact Us screen with a call row and an email row. Creating the view titles the host
 * activity's action bar and picks which email address to display by comparing
 * CommonController.PROGRAM_ID with CBOI_CC. Tapping the call row checks the CALL_PHONE permission,
 * requesting it with code 101 when missing and otherwise dialing the contact_us_number string. The
 * permission callback dials or shows a toast. Tapping the email row opens a mail chooser addressed
 * to whatever text the email view currently shows.
 */
package com.talletor.sliders;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bobrewardz.R;
import com.talletor.customviews.CustomActionBar;
import com.talletor.networking.CommonController;
import com.talletor.util.BaseFragment;

public class ContactUsFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout emailLayout;
    private LinearLayout callLayout;
    private CustomActionBar actionBar;
    private TextView emailText;

    public ContactUsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity's layout must contain a CustomActionBar with id action_bar; otherwise
        // findViewById returns null and setTitle throws.
        actionBar = (CustomActionBar) getActivity().findViewById(R.id.action_bar);
        actionBar.setTitle("Contact Us");
        View view = inflater.inflate(R.layout.fragment_contact_us, null);

        callLayout = (LinearLayout) view.findViewById(R.id.llCall);
        callLayout.setOnClickListener(this);
        emailLayout = (LinearLayout) view.findViewById(R.id.llEmail);
        emailLayout.setOnClickListener(this);
        emailText=view.findViewById(R.id.tvEmail);
        // Only the CBOI_CC program shows contact_us_mail; every other program id falls through to
        // executive_mail.
        if(CommonController.CBOI_CC==CommonController.PROGRAM_ID)
        {
            emailText.setText(getString(R.string.contact_us_mail));
        }
        else{
            emailText.setText(getString(R.string.executive_mail));
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Activity activity = getActivity();
    }


    /**
     * ACTION_CALL dials immediately rather than opening the dialer; any exception, including a
     * SecurityException when the permission is absent, is caught and printed, so the tap then has
     * no visible effect.
     */
    private void makePhoneCall() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + getActivity().getResources().getString(R.string.contact_us_number)));
            startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // An empty grantResults array, as when the request is cancelled, counts as a denial; only
        // one permission is requested, so only the first result is read.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            makePhoneCall();
        } else
        {
            Toast.makeText(getActivity(),"Permission denied to make phone call",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llCall:
                if (ContextCompat.checkSelfPermission(getActivity(),android.Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED)
                {
                    // Request code 101 identifies this CALL_PHONE request.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},101);
                }else{
                    makePhoneCall();
                }

                break;

            case R.id.llEmail:
                try {
                    // The recipient is read back from the displayed text, so it follows the
                    // program-based choice made in onCreateView.
                    String recipient[]={emailText.getText().toString()};
                    String subject[]=new String[1];
                    subject[0]=" ";
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, recipient);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, " ");
                    // The message/rfc822 type limits the chooser to apps that handle email
                    // messages.
                    intent.setType("message/rfc822");
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
