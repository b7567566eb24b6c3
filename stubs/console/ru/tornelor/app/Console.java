// Stand-in for the app's JavaScript: starts the launcher activity and sends typed PLUGIN.METHOD calls through its bridge.
package ru.tornelor.app;

import android.content.Context;
import android.content.Intent;
import com.getcapacitor.BridgeActivity;
import com.getcapacitor.PluginCall;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Console {
  /** Starts the activity that the manifest names as the launcher, as Android does. */
  static BridgeActivity start() throws ClassNotFoundException {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends BridgeActivity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(BridgeActivity.class);
    return Robolectric.buildActivity(launcher, launch).setup().get();
  }

  @Test
  public void run() throws Exception {
    BridgeActivity bridge = start();
    System.out.println(bridge.getClass().getSimpleName() + " started; type PLUGIN.METHOD");
    BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = input.readLine()) != null; ) {
      String[] name = line.trim().split("\\.", 2);
      try {
        // Unlike a call from the app's JavaScript, whose result returns to the web view, each
        // result is printed here; a line without a dot asks for an empty method name.
        bridge.call(name[0], name.length > 1 ? name[1] : "", new PluginCall(System.out::println));
      } catch (Exception e) {
        System.out.println("error: " + e);
      }
    }
  }
}
