/*
 * Runs a full-screen four-page tutorial from a fixed set of uboi layouts, with dot indicators
 * drawn from uboi drawables that follow the current page. onCreate wires the pager to the inner
 * adapter, adds one dot per layout and marks the first. onPageSelected repaints the dots and, on
 * page index 3, shows the sign-in/sign-up panel in place of the skip link. Each click builds a
 * Bundle of flags and hands it to launchHome, which stores the is_Tutorial_Seen_Uboi flag and
 * starts HomeActivity in a new task before finishing.
 */
package com.talletor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.util.PrefsManager;

public class TutorialUBOIActivity extends OtpSessionActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private LinearLayout dotsLayout, buttonPanel;
    private ImageView[] dots;
    private int pageCount;
    private TutorialUBOIPagerAdapter adapter;
    /**
     * There are four layouts, so valid positions run 0 to 3 and the hard-coded check for 3 in
     * onPageSelected lands on the last page.
     */
    private int[] layouts = new int[]{R.layout.tutorial_screen_one_uboi, R.layout.tutorial_screen_two_uboi, R.layout.tutorial_screen_three_uboi, R.layout.tutorial_screen_four_uboi};
    private Button signInButton, signUpButton;
    private TextView skipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Requested before super.onCreate and setContentView, because window features cannot be
        // changed once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_uboi);

        viewPager = (ViewPager) findViewById(R.id.pager_tutorial);
        dotsLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        signInButton = (Button) findViewById(R.id.btnSignIn);
        signUpButton = (Button) findViewById(R.id.btnSignUp);
        buttonPanel = (LinearLayout) findViewById(R.id.linLayButtonPanel);
        skipText = (TextView) findViewById(R.id.tvSkip);

        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        skipText.setOnClickListener(this);

        adapter = new TutorialUBOIPagerAdapter(this, layouts);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so the first page never reaches onPageSelected().
        // Dot 0 is marked by hand at the end of onCreate.
        viewPager.setOnPageChangeListener(this);

        // Stored for onPageSelected, which loops over the same number of dots.
        pageCount = adapter.getCount();
        dots = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot_uboi));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margin values are pixels, giving 8 pixels on either side of each dot regardless of
            // density.
            params.setMargins(8, 0, 8, 0);
            dotsLayout.addView(dots[i], params);
        }
        // The current page's dot uses non_selected_dot_uboi and the others use selected_dot_uboi,
        // matching onPageSelected().
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.non_selected_dot_uboi));
    }

    @Override
    public final void onPageScrolled(int position, float v, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

        // The last page shows the sign-in/sign-up panel instead of the skip link
        if (position == 3) {
            buttonPanel.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.GONE);

        } else {
            buttonPanel.setVisibility(View.GONE);
            skipText.setVisibility(View.VISIBLE);

        }

        // Every dot is reset first and the selected one is set last. For position 1, dots 0, 2 and
        // 3 show selected_dot_uboi and dot 1 shows non_selected_dot_uboi.
        for (int i = 0; i < pageCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot_uboi));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.non_selected_dot_uboi));
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    /**
     * Builds pages lazily by inflating layouts[position] and returns the inflated view as the key
     * the pager later hands back.
     */
    public final class TutorialUBOIPagerAdapter extends PagerAdapter {
        private int[] layouts;
        private Context context;

        public TutorialUBOIPagerAdapter(Context context, int[] layouts) {
            this.context = context;
            this.layouts = layouts;
        }

        @Override
        public final int getCount() {
            return layouts.length;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Pages match by reference, and the RelativeLayout cast requires each uboi page layout
            // to have a RelativeLayout root.
            return view == ((RelativeLayout) object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false so the view can be added once, explicitly, with params from
            // the container.
            View v = inflater.inflate(layouts[position], container, false);
            container.addView(v);
            return v;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added.
            container.removeView((RelativeLayout) object);
        }
    }

    @Override
    public void onClick(View view) {
        // Sign-in and sign-up add isSignIn or isSignUp next to isFromTutorial, skip sends
        // isFromTutorial alone, and no path logs an event.
        switch(view.getId()) {

            case R.id.btnSignIn:
                Bundle bundleSignIn = new Bundle();
                bundleSignIn.putBoolean("isFromTutorial", true);
                bundleSignIn.putBoolean("isSignIn", true);
                launchHome(bundleSignIn);
                break;

            case R.id.btnSignUp:
                Bundle bundleSignUp = new Bundle();
                bundleSignUp.putBoolean("isFromTutorial", true);
                bundleSignUp.putBoolean("isSignUp", true);
                launchHome(bundleSignUp);
                break;

            case R.id.tvSkip:
                Bundle bundleSkip = new Bundle();
                bundleSkip.putBoolean("isFromTutorial", true);
                launchHome(bundleSkip);
                break;
        }
    }

    private void launchHome(Bundle extras) {

        // Only this one key is written, with no per-program branching.
        PrefsManager.getInstance(getApplicationContext());
        PrefsManager.putBoolean("is_Tutorial_Seen_Uboi", true);

        Intent homeScreenIntent = new Intent(getBaseContext(), HomeActivity.class);
        homeScreenIntent.putExtras(extras);
        // CLEAR_TASK with NEW_TASK leaves HomeActivity as the task root, so going back from it
        // does not reopen the tutorial.
        homeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeScreenIntent);
        finish();
    }

    /**
     * The lifecycle and back-press overrides just call the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
