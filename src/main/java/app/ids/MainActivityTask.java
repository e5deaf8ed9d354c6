/*
 * A deferred call: it stores seven arguments and, when invoked, passes them all to
 * MainActivity.showPinDialogWithForgot, returning that call's result. It fits wherever a Kotlin
 * Function0 is expected.
 */
package app.ids;

import com.miletor.urbi.online.MainActivity;
import com.miletor.urbi.online.ToolbarDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class MainActivityTask implements Function0<Object> {
  /**
   * A shared mutable holder; anything the call writes into it is seen by every other holder of the
   * same Ref.
   */
  public final Ref.ObjectRef<ToolbarDialog> dialog;

  public final MainActivity activity;

  public final String pinTitle;

  public final String pinMessage;

  public final Function0<Unit> positiveAction;

  public final Function0<Unit> negativeAction;

  public final Function1<String, Unit> pinCallback;

  @Override
  public final Object invoke() {
    return MainActivity.showPinDialogWithForgot(this.dialog, this.activity, this.pinTitle, this.pinMessage, this.positiveAction, this.negativeAction, this.pinCallback);
  }

  public MainActivityTask(Ref.ObjectRef<ToolbarDialog> dialog, MainActivity activity, String pinTitle, String pinMessage, Function0<Unit> positiveAction, Function0<Unit> negativeAction, Function1<String, Unit> pinCallback) {
    this.dialog = dialog;
    this.activity = activity;
    this.pinTitle = pinTitle;
    this.pinMessage = pinMessage;
    this.positiveAction = positiveAction;
    this.negativeAction = negativeAction;
    this.pinCallback = pinCallback;
  }
}
