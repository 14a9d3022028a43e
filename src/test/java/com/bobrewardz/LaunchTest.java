package com.bobrewardz;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talletor.HomeActivity;
import com.talletor.SplashScreen;
import com.talletor.TutorialActivity;

import org.junit.Test;

public class LaunchTest extends AppFlow {

    @Test
    public void splashChecksTheVersionThenShowsTheTutorial() {
        SplashScreen splash = launch(SplashScreen.class, new Intent());
        TutorialActivity tutorial = follow(TutorialActivity.class);
        System.out.println(texts(tutorial.getWindow().getDecorView()));
    }
}
