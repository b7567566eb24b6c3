/*
 * Tests the CoachAudio plugin under Robolectric: each test starts the app's launcher activity
 * through Console, sends plugin methods by name through its bridge, then checks the results
 * gathered by one shared PluginCall and the focus requests that the shadow AudioManager recorded.
 * The last test skips the bridge.
 */
package ru.tornelor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import com.getcapacitor.BridgeActivity;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class CoachAudioPluginTest {
  private final List<JSObject> results = new ArrayList<>();
  /**
   * Every resolve appends here, so get(0) is the first call's result and size() counts resolves;
   * JUnit builds a fresh instance per test, so the list starts empty.
   */
  private final PluginCall call = new PluginCall(results::add);
  private BridgeActivity bridge;
  private ShadowAudioManager audio;

  @Before
  public void start() throws Exception {
    bridge = Console.start();
    audio = shadowOf(bridge.getSystemService(AudioManager.class));
  }

  private void send(String method) throws Exception {
    bridge.call("CoachAudio", method, call);
  }

  @Test
  public void startedAppRequestsTransientMayDuckFocusForSpeech() throws Exception {
    send("requestDuck");
    assertTrue(results.get(0).getBoolean("granted"));
    AudioFocusRequest request = audio.getLastAudioFocusRequest().audioFocusRequest;
    assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, request.getFocusGain());
    assertEquals(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE, request.getAudioAttributes().getUsage());
  }

  @Test
  public void abandonReleasesTheSameRequest() throws Exception {
    send("requestDuck");
    AudioFocusRequest first = audio.getLastAudioFocusRequest().audioFocusRequest;
    send("requestDuck");
    send("abandon");
    // assertSame, not assertEquals: abandon must release the very object from the first grant, so
    // a second requestDuck has to keep that request rather than replace it.
    assertSame(first, audio.getLastAbandonedAudioFocusRequest());
  }

  @Test
  public void deniedRequestResolvesFalseAndAbandonReleasesNothing() throws Exception {
    // The next focus request fails, so the plugin holds no granted request for abandon to release.
    audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
    send("requestDuck");
    send("abandon");
    assertFalse(results.get(0).getBoolean("granted"));
    assertNull(audio.getLastAbandonedAudioFocusRequest());
  }

  @Test
  public void withoutAudioServiceRequestDuckResolvesFalseAndAbandonResolves() throws Exception {
    // Built directly rather than loaded by the bridge, the plugin never gets its context set, so
    // getContext() returns null and no AudioManager can be reached.
    CoachAudioPlugin plugin = new CoachAudioPlugin();
    plugin.requestDuck(call);
    plugin.abandon(call);
    assertFalse(results.get(0).getBoolean("granted"));
    assertEquals(2, results.size());
  }
}
