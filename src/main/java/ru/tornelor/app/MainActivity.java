package ru.tornelor.app;

import android.os.Bundle;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Регистрируем нативный плагин CoachAudio до super.onCreate.
    registerPlugin(CoachAudioPlugin.class);
    // The bridge is created inside super.onCreate, so plugins registered afterwards are not
    // exposed to JavaScript.
    super.onCreate(savedInstanceState);
    // Отключаем удалённую отладку WebView.
    WebView.setWebContentsDebuggingEnabled(false);
  }
}
