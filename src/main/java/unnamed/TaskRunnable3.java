/*
 * Packs several small main-thread jobs into one Runnable. kind selects which job run() performs,
 * target is the object it acts on, and value is its integer argument. Each specialised constructor
 * fixes the kind, while the generic constructor lets callers pick any kind, and kinds above 7 fall
 * through to a StatusListener. The value field stays mutable because kind 6 uses it as a check
 * counter across repeated posts of the same instance.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.internal.zabq;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskRunnable3 implements Runnable {
   public final Object target;
   public int value;
   public final int kind;

   public TaskRunnable3(Object target, int value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ((AppUtils2) this.target).setLayoutDirection(this.value);
            break;
         // Kind 1 notifies a copied callback list: state 1 calls onInitialized on each callback,
         // and any other state calls onFailed.
         case 1:
            List callbacks = (List) this.target;
            int size = callbacks.size();
            if (this.value != 1) {
               for (int i = 0; i < size; i++) {
                  ((InitCallback) callbacks.get(i)).onFailed();
               }
            } else {
               for (int i = 0; i < size; i++) {
                  ((InitCallback) callbacks.get(i)).onInitialized();
               }
            }
            break;
         case 2:
            ((ListScrollHost) this.target).list.smoothScrollToPosition(this.value);
            break;
         case 3:
            ((NavItemView) this.target).updateActiveIndicatorLayoutParams(this.value);
            break;
         // Kind 4 tints toolbar icons with value as a color drawn SRC_ATOP over the original.
         case 4:
            Toolbar toolbar = (Toolbar) this.target;
            int childCount = toolbar.getChildCount();

            for (int i = 0; i < childCount; i++) {
               View child = toolbar.getChildAt(i);
               PorterDuffColorFilter filter = new PorterDuffColorFilter(this.value, PorterDuff.Mode.SRC_ATOP);
               // Direct image buttons get the filter on a mutated drawable, so the shared drawable
               // state is not altered.
               if (child instanceof ImageButton) {
                  ((ImageButton) child).getDrawable().mutate().setColorFilter(filter);
               }

               if (child instanceof ActionMenuView) {
                  ActionMenuView menuView = (ActionMenuView) child;
                  int menuChildCount = menuView.getChildCount();

                  for (int j = 0; j < menuChildCount; j++) {
                     View menuChild = menuView.getChildAt(j);
                     if (menuChild instanceof ActionMenuItemView) {
                        ActionMenuItemView itemView = (ActionMenuItemView) menuChild;
                        int drawableCount = itemView.getCompoundDrawables().length;

                        // Each non-null compound drawable slot is filtered in a separate task
                        // posted to the item view rather than immediately.
                        for (int k = 0; k < drawableCount; k++) {
                           if (itemView.getCompoundDrawables()[k] != null) {
                              menuChild.post(new DrawableFilterTask(itemView, k, filter));
                           }
                        }
                     }
                  }
               }
            }
            break;
         case 5:
            ((RecyclerView) this.target).smoothScrollToPosition(this.value);
            break;
         // Kind 6 polls while this app has a foreground process: value counts the checks, and
         // attempt holds its value before the increment.
         case 6:
            com.five_corp.ad.a controller = (com.five_corp.ad.a) this.target;
            long attempt = this.value++;
            // Checks run for attempts 0 through 25, so there are at most 26 checks about 200 ms
            // apart; once value passes 25, the task does nothing.
            if (attempt <= 25L) {
               Context context = controller.a;
               ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
               boolean inForeground = false;
               if (activityManager != null) {
                  List processes = activityManager.getRunningAppProcesses();
                  if (processes != null) {
                     String packageName = context.getPackageName();
                     Iterator iterator = processes.iterator();

                     while (true) {
                        if (!iterator.hasNext()) {
                           inForeground = false;
                           break;
                        }

                        ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                        // Importance 100 is ActivityManager's foreground level; the process must
                        // also be named after this package.
                        if (info.importance == 100 && info.processName.equals(packageName)) {
                           inForeground = true;
                           break;
                        }
                     }
                  }
               }

               // Check again later while this app is still in the foreground
               if (inForeground) {
                  controller.d.postDelayed(this, 200L);
               } else {
                  try {
                     controller.g();
                  } catch (Exception e) {
                     AdError2 error = new AdError2(AdErrorCode.AD_CONTROLLER_POST_EXIT_AFTER_REDIRECTING, null, e);
                     controller.c(controller.h.getCurrentPositionMs(), error);
                  }
               }
            }
            break;
         case 7:
            ((zabq) this.target).g(this.value);
            break;
         default:
            ((StatusListener) this.target).onStatus(this.value);
      }
   }

   /**
    * Kind 5 constructor, which scrolls a CustomRecyclerView to position value.
    */
   public TaskRunnable3(int value, CustomRecyclerView recyclerView) {
      this.kind = 5;
      this.value = value;
      this.target = recyclerView;
   }

   public TaskRunnable3(com.five_corp.ad.a controller) {
      this.kind = 6;
      this.target = controller;
      this.value = 0;
   }

   /**
    * Null-checks the callback list and keeps a copy, so later changes to the caller's list do not
    * change who is notified; loadState becomes value.
    */
   public TaskRunnable3(List callbacks, int loadState, Throwable error) {
      this.kind = 1;
      CheckUtils.checkNotNull(callbacks, "initCallbacks cannot be null");
      this.target = new ArrayList(callbacks);
      this.value = loadState;
   }
}
