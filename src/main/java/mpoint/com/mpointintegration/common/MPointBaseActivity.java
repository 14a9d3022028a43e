package mpoint.com.mpointintegration.common;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import mpoint.com.mpointintegration.R;

/**
 * Base of the mPoint screens. Fragments are shown in the layout's mpoint_container.
 */
public class MPointBaseActivity extends AppCompatActivity {

    public void callNextFragmentWithActivity(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.mpoint_container, fragment).commit();
    }
}
