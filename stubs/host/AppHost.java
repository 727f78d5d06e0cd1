// The app's host for the README's start command (Robolectric stands in for the device): starts the server
// stand-in, runs the manifest's launcher, lets the splash delay pass and prints what the login screen shows.
// Run with: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
import android.app.Activity;

import com.briravik.android.doctor.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() {
        StubServer server = TestApp.startServer();
        System.out.println("Server stand-in: " + server.baseUrl());
        Activity screen = TestApp.start();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : TestApp.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        TestApp.stopServer();
    }
}
