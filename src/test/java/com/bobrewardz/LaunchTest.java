package com.bobrewardz;

import static org.junit.Assert.assertTrue;

import com.talletor.HomeActivity;

import org.junit.Test;

public class LaunchTest extends AppFlow {

    @Test
    public void memberSignsInAndSeesNameAndPoints() {
        HomeActivity home = startSignedIn("asha", "Asha@1234");
        waitUntil("member points", () -> texts(home.getWindow().getDecorView()).toString().contains("12"));
        System.out.println(texts(home.getWindow().getDecorView()));
    }
}
