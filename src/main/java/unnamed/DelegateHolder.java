package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.database.sqlite.SQLiteConstraintException;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.google.android.gms.internal.play_billing.zzjs;

/**
 * One class serving many unrelated roles. kind picks the branch in onSubscribe, onError and onSuccess,
 * and each constructor decides what first and second hold. Casting either field to a
 * type other than the one its constructor stored throws ClassCastException. The app's roles stay
 * here (category add result, category order swap, billing country code); the SDK roles stand
 * unchanged in DelegateHolderOther, out of the build.
 */
public final class DelegateHolder implements Task2, BillingConnectionListener, ResultObserver {
   public final int kind;
   public Object first;
   public Object second;

   @Override
   public void onSubscribe(pk2 disposable) {
      switch (this.kind) {
         case 11:
            break;
         default:
            // Kind 20 and the other kinds stand in DelegateHolderOther, out of the build.
      }
   }

   @Override
   public void onError(Throwable error) {
      switch (this.kind) {
         case 11:
            FragmentActivity activity = ((NavigationDrawerAdapter)this.second).activity;
            // A constraint violation is shown as "already in use" and not reported. Any other
            // error is reported and gets the generic toast.
            if (!(error instanceof SQLiteConstraintException)) {
               CompatUtils.recordNonFatal(new WarningException("Failed to add a category", error));
               ToastUtils.show(activity, R.string.toast_failed_to_add_category);
            } else {
               ToastUtils.show(activity, R.string.input_error_already_in_use);
            }
            break;
         default:
            // Kind 20 and the other kinds stand in DelegateHolderOther, out of the build.
      }

   }

   @Override
   public void onSuccess(Object value) {
      switch (this.kind) {
         case 11:
            Boolean added = (Boolean)value;
            ((AlertDialog)this.first).dismiss();
            CategoryListener listener = (CategoryListener)((NavigationDrawerAdapter)this.second).adLoader.get();
            // Categories reload only if the listener is still set.
            if (listener != null) {
               ((CalcNoteActivity)listener).reloadCategories();
            }
            break;
         default:
            // Kind 20 and the other kinds stand in DelegateHolderOther, out of the build.
      }

   }

   @Override
   public void loadFileList(TaskCallback callback) {
      try {
         callback.deliver(new MultiTypeHolder(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()), 19).swapCategoryOrder((String)this.first, (String)this.second));
      } catch (Exception e) {
         callback.fail(e);
      }

   }

   /**
    * The connection is ended in both branches.
    */
   @Override
   public void onBillingServiceDisconnected() {
      PreferenceStore store = PreferenceStore.instance;
      PreferenceKey key = PreferenceKey.COUNTRY_CODE_FAILED_COUNT;
      store.getClass();
      // The stored count is written only while it stays 5 or less. From the sixth disconnect on it
      // stays at 5, and every disconnect takes the fallback.
      int failures = PreferenceStore.getInt(key) + 1;
      if (failures > 5) {
         String countryCode = CountryCodeResolver.detect((CalcNoteApplication)this.second);
         PreferenceStore.putString(PreferenceKey.COUNTRY_CODE_CACHE, countryCode);
         // The cache time is set 4838400000 ms, that is 56 days, before now.
         PreferenceStore.putLong(PreferenceKey.COUNTRY_CODE_CACHED_TIME, System.currentTimeMillis() - 4838400000L);
         CountryCodeResolver.instance.countryCode = countryCode;
      } else {
         PreferenceStore.putInt(key, failures);
      }

      ((BillingConnection)this.first).endConnection();
   }

   @Override
   public void onBillingSetupFinished(BillingOutcome outcome) {
      int responseCode = outcome.responseCode;
      BillingConnection connection = (BillingConnection)this.first;
      // Any nonzero response code ends the connection without querying.
      if (responseCode != 0) {
         connection.endConnection();
      } else {
         CalcNoteApplication application = (CalcNoteApplication)this.second;
         CountryCodeQuery query = new CountryCodeQuery(this, application, connection);
         // The query runs with a 30000 ms timeout. A null return means nothing was scheduled, so
         // the query is handed the missing result at once and still gets its callback.
         if (BillingConnection.submit(new BillingTask(connection, query), 30000L, new TimeoutTask(3, connection, query), connection.handler(), connection.executor()) == null) {
            BillingOutcome missing = connection.missingResult();
            connection.logFailure(13, missing, zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC);
            query.onResult(missing, null);
         }
      }

   }

   public DelegateHolder(BillingConnection connection, CalcNoteApplication application) {
      this.kind = 7;
      CountryCodeResolver resolver = CountryCodeResolver.instance;
      this.first = connection;
      this.second = application;
   }

   /**
    * Argument order is (kind, second, first), unlike the four-argument constructor.
    */
   public DelegateHolder(int kind, Object second, Object first) {
      this.kind = kind;
      this.second = second;
      this.first = first;
   }

   public DelegateHolder(int kind, Object first, Object second, boolean unused) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Leaves first and second null.
    */
   public DelegateHolder(int kind, boolean unused) {
      this.kind = kind;
   }
}
