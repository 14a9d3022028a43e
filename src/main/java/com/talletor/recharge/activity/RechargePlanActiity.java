/*
 * Shows recharge plans that were fetched elsewhere and passed in through the launching Intent.
 * onCreate reads the operator, region and serialized plan list from the extras. When the list is
 * non-empty, it binds a RechargePlansPagerAdapter to the ViewPager that the TabLayout is set up
 * with. The custom action bar reports to this activity, where back finishes the screen and the
 * other actions do nothing.
 */
package com.talletor.recharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.model.ActionBarSetting;
import com.talletor.customviews.CustomActionBar;
import com.talletor.recharge.adapter.RechargePlansPagerAdapter;
import com.talletor.recharge.model.RechargePlans;

import java.util.ArrayList;

public class RechargePlanActiity extends OtpSessionActivity implements CustomActionBar.ActionBarListener {

    private CustomActionBar actionBar;
    private ArrayList<RechargePlans> rechargePlans;
    private RechargePlansPagerAdapter plansAdapter;
    private TabLayout tabLayout;
    private Intent intent;
    private String region;
    private String operator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_plans);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout)findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        actionBar = (CustomActionBar) findViewById(R.id.actionbarflows);

        intent = getIntent();

        // Without the rechargePlanData extra the pager gets no adapter and the title is left
        // unset; only the action bar listener is attached below.
        if (intent.hasExtra("rechargePlanData")) {

            operator = intent.getStringExtra("operator");
            region = intent.getStringExtra("region");
            // Unchecked cast of the serialized extra; a null list or an empty one leaves the pager
            // with no adapter.
            rechargePlans = (ArrayList<RechargePlans>) intent.getSerializableExtra("rechargePlanData");

            if (rechargePlans != null && rechargePlans.size() > 0) {
                plansAdapter = new RechargePlansPagerAdapter(getSupportFragmentManager(), this, rechargePlans);
                viewPager.setAdapter(plansAdapter);
                plansAdapter.notifyDataSetChanged();
            }

            // The formatted header is not used; the title is always "Plans"
            if (intent.getStringExtra("region") != null) {
                String.format(getString(R.string.plan_recharge_header_operator_circle),
                        operator, region);
            } else {
                String.format(getString(R.string.plan_recharge_header_operator),
                        operator);
            }
            actionBar.setTitle("Plans");
        }
        getSupportFragmentManager();
        if (intent.hasExtra("rechargePlanData")) {
            if (rechargePlans != null && rechargePlans.size() > 0) {
                plansAdapter = new RechargePlansPagerAdapter(getSupportFragmentManager(), this, rechargePlans);
                viewPager.setAdapter(plansAdapter);
                plansAdapter.notifyDataSetChanged();
            }
        }
        // Registers this activity for action bar events; of the handlers below, only onBackClick
        // does anything.
        actionBar.setListener(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public ActionBarSetting getSetting() {
        return new ActionBarSetting(false, true, false, false, false);
    }

    @Override
    public void fillField(EditText text, String s) { }

    @Override
    public void onMenuClick() { }

    @Override
    public void onPointsClick() { }

    @Override
    public void onCloseClick() { }

    @Override
    public void onCartClick() { }
}
