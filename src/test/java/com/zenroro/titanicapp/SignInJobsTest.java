package com.zenroro.titanicapp;

import static com.zenroro.titanicapp.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenroro.titanicapp.services.WebSocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Test
    public void theLauncherShowsTheLoginScreen() {
        Activity first = launch();
        assertTrue(first instanceof LoginActivity);
        idleUntil("the socket service bound", () -> app().boundService(WebSocketService.class) != null);
        System.out.println("First screen: " + texts(first.getWindow().getDecorView()));
        assertEquals(View.VISIBLE, first.findViewById(R.id.button3).getVisibility());
    }

    @Test
    public void aStoredUserResumesOnTheHomePage() {
        storeSignedIn(signUp("resume-1", "Rita", "4/12/1995", "Female"));
        launch();
        ContainerActivity container = next(ContainerActivity.class);
        ViewPager pager = container.findViewById(R.id.container_view_pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
