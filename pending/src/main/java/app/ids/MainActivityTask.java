package app.ids;

import com.miletor.urbi.online.MainActivity;

/**
 * Holds seven arguments and forwards them unchanged to MainActivity.showPinDialogWithForgot only
 * when a() runs. Construction alone does nothing.
 */
public final class MainActivityTask implements g4.a_2 {
  public final h4.t_2 dialog;

  public final MainActivity activity;

  public final String pinTitle;

  public final String pinMessage;

  public final g4.a_2 positiveAction;

  public final g4.a_2 negativeAction;

  public final g4.l_2 pinCallback;

  @Override
  public final Object a() {
    // Returns whatever showPinDialogWithForgot returns.
    return MainActivity.showPinDialogWithForgot(this.dialog, this.activity, this.pinTitle, this.pinMessage, this.positiveAction, this.negativeAction, this.pinCallback);
  }

  public MainActivityTask(h4.t_2 dialog, MainActivity activity, String pinTitle, String pinMessage, g4.a_2 positiveAction, g4.a_2 negativeAction, g4.l_2 pinCallback) {
    this.dialog = dialog;
    this.activity = activity;
    this.pinTitle = pinTitle;
    this.pinMessage = pinMessage;
    this.positiveAction = positiveAction;
    this.negativeAction = negativeAction;
    this.pinCallback = pinCallback;
  }
}
