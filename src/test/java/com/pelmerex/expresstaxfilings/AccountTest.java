package com.pelmerex.expresstaxfilings;

import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

// The account jobs on the login screen and its dialogs
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void signInOpensMainScreen() {
        MainActivity main = runner.signInNewUser("pat@example.com");
        assertNotNull(main);
    }
}
