/*
 * Binds the template list activity's toolbar, list and new-template button as required views, plus
 * the ad container as an optional one; unbind releases all four. Required lookups throw when the
 * layout lacks the id or the view has another type.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.Logger3;

public class UserDefinedTemplateListPreferenceActivity_ViewBinding implements Unbinder {
    public UserDefinedTemplateListPreferenceActivity target;

    public UserDefinedTemplateListPreferenceActivity_ViewBinding(UserDefinedTemplateListPreferenceActivity target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.fabNewTemplate = Utils.castView(Utils.findRequiredView(view, R.id.fab_new_template, "field 'fabNewTemplate'"), R.id.fab_new_template, "field 'fabNewTemplate'", FloatingActionButton.class);
        // findViewById instead of a required lookup lets layouts without an ad container bind,
        // which matches the activity's @Nullable field.
        target.adViewContainer = Utils.castView(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        UserDefinedTemplateListPreferenceActivity target = this.target;
        // A null target means unbind already ran, so it only logs; nulling target first in the
        // else branch sends any repeat call here.
        if (target == null) {
            Logger3.report("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbar = null;
            target.recyclerView = null;
            target.fabNewTemplate = null;
            target.adViewContainer = null;
        }
    }
}
