/*
 * Binds an IconPickerActivity's toolbar and recycler view fields to views found under a given root
 * view, and clears them again in unbind. The binding nulls its target reference before clearing
 * the fields, so a repeated unbind can be detected.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class IconPickerActivity_ViewBinding implements Unbinder
{

    /** The target. */
    public IconPickerActivity target;

    /**
     * Constructor.
     * 
     * @param target the target
     * @param source the source
     */
    public IconPickerActivity_ViewBinding(IconPickerActivity target, View source)
    {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'",
            RecyclerView.class);
    }

    @Override
    public final void unbind()
    {
        IconPickerActivity target = this.target;
        // A second unbind finds target already null and goes to Logger3.fail instead of clearing
        // the fields again.
        if (target == null)
        {
            Logger3.fail("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.toolbar = null;
            target.recyclerView = null;
        }
    }

}
