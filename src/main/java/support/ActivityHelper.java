package support;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.aldelio.notecal.R;
import com.aldelio.notecal.UndoRedoManager;
import com.aldelio.notecal.model.CalculationNote;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import org.json.JSONObject;

import io.reactivex.rxjava3.functions.BiConsumer;

import unnamed.CompatUtils;
import unnamed.DisplayUtils2;
import unnamed.ToastUtils;

/**
 * The main screen's window and licence helpers (static), and two consumers: kind 26 takes the
 * note that NoteLoader reconciled with the database after a restart, kind 27 the answer of the
 * in-app review request.
 */
public final class ActivityHelper implements BiConsumer<CalculationNote, Throwable>, OnCompleteListener<ReviewInfo> {
  public final int kind;
  public final Object owner;
  public final Object argument;

  public ActivityHelper(int kind, Object owner, Object argument) {
    this.kind = kind;
    this.owner = owner;
    this.argument = argument;
  }

  public ActivityHelper(int kind, Object owner, Object argument, boolean unused) {
    this(kind, owner, argument);
  }

  /** Kind 26: the restored note becomes the open note, with the saved undo history. */
  @Override
  public void accept(CalculationNote note, Throwable error) {
    CalcNoteActivity activity = (CalcNoteActivity) owner;
    SharedPreferences preferences = (SharedPreferences) argument;
    if (error != null) {
      CompatUtils.recordNonFatal(error instanceof Exception ? (Exception) error : new RuntimeException(error));
      activity.switchNote(null, false);
      return;
    }
    activity.switchNote(note, false);
    String json = preferences.getString("undo_redo", null);
    if (!TextUtils.isEmpty(json)) {
      try {
        activity.editorController.undoManager = new UndoRedoManager(new JSONObject(json));
      } catch (Exception e) {
        // A history that does not parse is dropped.
      }
    }
  }

  /** Kind 27: a review flow that could be requested is launched. */
  @Override
  public void onComplete(Task<ReviewInfo> task) {
    if (task.isSuccessful()) {
      ((ReviewManager) owner).launchReviewFlow((Activity) argument, task.getResult());
    }
  }

  /**
   * A copy that fails the licence check (pro features without a confirmed licence) may not go on:
   * the premium flag is billing's alone, so the screen is closed with a warning.
   */
  public static void fallbackToFreeVersion(Activity activity) {
    ToastUtils.showWarningToast(activity, R.string.e_warning_is_free_version_but_enabled);
    activity.finish();
  }

  public static void enterFullScreen(Activity activity) {
    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
    controller.hide(WindowInsetsCompat.Type.statusBars());
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  public static void exitFullScreen(Activity activity) {
    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
    controller.show(WindowInsetsCompat.Type.statusBars());
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * A measured keyboard is taken as the keypad height only between a fifth and two thirds of the
   * screen height. Example: on a 2000 px tall screen, 400 to 1333 px.
   */
  public static boolean isKeyboardHeightValid(Context context, int height, int orientation) {
    Point size = DisplayUtils2.getDisplaySize(((Activity) context).getWindowManager().getDefaultDisplay());
    int screenHeight = orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(size.x, size.y) : Math.max(size.x, size.y);
    return height >= screenHeight / 5 && height <= screenHeight * 2 / 3;
  }

  /** 40 % of the screen height. */
  public static int getDefaultKeypadHeight(Context context) {
    Point size = DisplayUtils2.getDisplaySize(((Activity) context).getWindowManager().getDefaultDisplay());
    return (int) (size.y * 0.4f);
  }
}
