// Stand-in for Capacitor's BridgeActivity: loads the registered plugins and routes JavaScript's calls to them.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import com.getcapacitor.annotation.CapacitorPlugin;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeActivity extends Activity {
  private final List<Class<? extends Plugin>> pluginClasses = new ArrayList<>();
  private final Map<String, Plugin> plugins = new HashMap<>();

  public void registerPlugin(Class<? extends Plugin> pluginClass) {
    pluginClasses.add(pluginClass);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    for (Class<? extends Plugin> pluginClass : pluginClasses) {
      try {
        Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
        plugin.context = this;
        plugin.load();
        plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** Sends a call from JavaScript to the named plugin's @PluginMethod. */
  public void call(String pluginName, String methodName, PluginCall call) throws ReflectiveOperationException {
    // The real Capacitor BridgeActivity has no such method; there, calls from the web view reach
    // plugins through its Bridge, while this stub finds the method by reflection.
    Plugin plugin = plugins.get(pluginName);
    if (plugin == null) {
      throw new IllegalArgumentException("no plugin " + pluginName);
    }
    Method method = plugin.getClass().getMethod(methodName, PluginCall.class);
    if (!method.isAnnotationPresent(PluginMethod.class)) {
      throw new NoSuchMethodException(pluginName + "." + methodName + " is not a @PluginMethod");
    }
    method.invoke(plugin, call);
  }
}
