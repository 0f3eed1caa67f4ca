package com.drabevex.eos;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drabevex.eos.app.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Host;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Runs the app under Robolectric against the stand-in servers, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Host host;

    @Before
    public void startServers() throws Exception {
        host = new Host();
    }

    @After
    public void stopServers() {
        host.stop();
    }

    protected boolean shown(String idName) {
        return host.waitFor(() -> host.find(idName) != null, 20000);
    }

    protected String text(String idName) {
        assertTrue(idName + " shown", shown(idName));
        return ((TextView) host.find(idName)).getText().toString();
    }

    protected String string(int res, Object... args) {
        return host.current().getString(res, args);
    }

    /** Starts the app and answers the first start's download question, up to the login form. */
    protected LoadingActivity startToLogin() {
        LoadingActivity loading = host.launch(LoadingActivity.class);
        host.tap("nvpopup_btn_done");
        assertTrue("login form", shown("login_btn_login"));
        return loading;
    }

    /** Runs action, which must end the process with System.exit. */
    @SuppressWarnings("removal")
    protected static void expectExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
            fail("no exit");
        } catch (SecurityException e) {
            // the app asked to exit
        } finally {
            System.setSecurityManager(before);
        }
    }
}
