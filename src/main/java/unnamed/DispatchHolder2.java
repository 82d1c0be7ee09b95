package unnamed;

import com.aldelio.notecal.CalcNoteApplication;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.Changelog;
import com.aldelio.notecal.ui.activity.FileHistoryActivity;
import com.aldelio.notecal.ui.activity.FileListAdapter;
import com.aldelio.notecal.ui.activity.FileManagerActivity;
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * One class serving many unrelated callbacks. kind picks the branch in shared methods, and
 * target's type depends on kind, so every cast fails if the two don't match. This piece holds the
 * app roles whose screens are not in the build yet (file history tabs, the file manager's
 * kind 12 list load), moved unchanged out of
 * DispatchHolder; kept out of the build until they move back.
 */
public final class DispatchHolder2 implements TabConfigurer, ResultObserver, ResultHandler {

   public final int kind;
   public Object target;

   public DispatchHolder2(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onSubscribe(SubscriptionHandle var1) {
      // Kind 12 ignores the subscription; every other kind sets it once on the wrapped observer.
      switch (this.kind) {
      case 12:
         break;
      default:
         // The other kinds stand in DispatchHolderOther, out of the build.
         break;
      }
   }

   /**
    * The tab shows the changelog's creation time when there is one, otherwise the note's
    * modification time.
    */
   @Override
   public void onEvent(HistoryViewHolder invokeContext, int index) {
      FileHistoryActivity var2 = (FileHistoryActivity)this.target;
      HistoryItem var3 = (HistoryItem)var2.adapter.entries.get(index);
      View var4 = var2.getLayoutInflater().inflate(R.layout.tab_history, null);
      ImageView var5 = (ImageView)var4.findViewById(R.id.image_icon);
      TextView var6 = (TextView)var4.findViewById(R.id.text_label);
      var5.setImageResource(R.drawable.ic_vector_history_daynight_24dp);
      Changelog changelog = var3.changelog;
      long var7;
      if (changelog == null) {
         var7 = var3.note.getModificationTime().longValue();
      } else {
         var7 = changelog.getCreationTime();
      }

      SimpleDateFormat format = DateFormats.DATE_FORMAT;
      Date date = new Date(var7);
      var6.setText(DateFormats.DATE_FORMAT.format(date));
      invokeContext.itemView = var4;
      Updatable var10 = invokeContext.onBound;
      if (var10 != null) {
         var10.update();
      }

   }

   @Override
   public void onError(Throwable var1) {
      switch (this.kind) {
      // Kind 12 only records the failure and forwards nothing downstream.
      case 12:
         CompatUtils.recordNonFatal(new WarningException("Failed to initialize a file manger", var1));
         return;
      default:
         // The other kinds stand in DispatchHolderOther, out of the build.
         return;
      }
   }

   @Override
   public void onSuccess(Object var1) {
      switch (this.kind) {
      case 12: {
         List list = (List)var1;
         FileManagerActivity var2 = (FileManagerActivity)this.target;
         FileListAdapter var3 = var2.adapter;
         // The list is rebuilt from scratch. With no query and all three filters on, it is shown
         // as is; otherwise the filters are applied again.
         var3.items.clear();

         for (CalculationNote var5 : (List<CalculationNote>)list) {
            var3.items.add(new SeparatorKey(Boolean.FALSE, var5));
         }

         var3.filter.items = list;
         var2.restorePending = true;
         if (TextUtils.isEmpty(var2.query) && var2.filterSaved && var2.filterDraft && var2.filterDeleted) {
            var2.adapter.notifyDataSetChanged();
            FileManagerActivity.applySelection(var2);
         } else {
            var2.applyFilters();
         }

         var2.updateBottomNavColors();
         var2.invalidateOptionsMenu();
         return;
      }
      default:
         // The other kinds stand in DispatchHolderOther, out of the build.
         return;
      }
   }

}
