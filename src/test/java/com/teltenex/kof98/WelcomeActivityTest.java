package com.teltenex.kof98;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    ActivityController<WelcomeActivity> controller;
    WelcomeActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        SettingsStore.reset();
        BackgroundMusicManager.getInstance().releaseMusic();
        WelcomeActivity.backgroundHandler = null;
        Kof97Application.isDebugBuild = false;
    }

    void launch() {
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherShowsFirstRunGuideOverStartScreen() {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_guide).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.welcome_main).getVisibility());
    }
}
