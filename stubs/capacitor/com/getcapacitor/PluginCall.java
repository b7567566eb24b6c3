// Stand-in for Capacitor's PluginCall: one call from JavaScript, whose result goes back to its caller.
package com.getcapacitor;

import java.util.function.Consumer;

public class PluginCall {
  private final Consumer<JSObject> caller;

  public PluginCall(Consumer<JSObject> caller) {
    this.caller = caller;
  }

  public void resolve(JSObject data) {
    caller.accept(data);
  }

  public void resolve() {
    resolve(new JSObject());
  }
}
