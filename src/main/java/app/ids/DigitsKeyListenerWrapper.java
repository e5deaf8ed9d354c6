package app.ids;

import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 * A [KeyListener] that wraps an existing [DigitsKeyListener].
 *
 *  Key handling is forwarded to the wrapped listener, while the reported input type is
 *  a signed decimal number.
 *  */
public final class DigitsKeyListenerWrapper implements KeyListener {

  /**
   * Every key and meta-state call is forwarded here unchanged.
   */
  private final DigitsKeyListener delegate;

  @Override
  public int getInputType() {
    // 12290 is 0x3002: TYPE_CLASS_NUMBER (2) | TYPE_NUMBER_FLAG_SIGNED (4096) |
    // TYPE_NUMBER_FLAG_DECIMAL (8192). This is fixed, whatever the delegate reports.
    return 12290;
  }

  @Override
  public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
    return this.delegate.onKeyDown(view, text, keyCode, event);
  }

  @Override
  public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
    return this.delegate.onKeyUp(view, text, keyCode, event);
  }

  @Override
  public boolean onKeyOther(View view, Editable text, KeyEvent event) {
    return this.delegate.onKeyOther(view, text, event);
  }

  @Override
  public void clearMetaKeyState(View view, Editable content, int states) {
    this.delegate.clearMetaKeyState(view, content, states);
  }

  public DigitsKeyListenerWrapper(DigitsKeyListener digitsKeyListener) {
    this.delegate = digitsKeyListener;
  }
}
