/*
 * Shows a four-column grid filled by FunctionListAdapter under a themed toolbar. Orientation is
 * locked to portrait unless the screen type resource marks the device as a tablet, in which case
 * it is left unspecified. The window is set not to fit system windows, and the toolbar insets are
 * applied to the toolbar and the grid.
 */
package com.aldelio.notecal.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ScreenType;

import unnamed.EditorLayoutUtils;
import unnamed.AlignmentStrategy;
import unnamed.FunctionListAdapter;

public class IconPickerActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // デバイス種別と異なる場合は固定
        final int orientation = ScreenType.fromString(this.getString(R.string.screen_type_from_resource)).isTablet() ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Changed only when different, since setting the requested orientation can recreate the
        // activity.
        if (this.getRequestedOrientation() != orientation) {
            this.setRequestedOrientation(orientation);
        }

        AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);

        this.setContentView(R.layout.activity_icon_picker);

        ButterKnife.bind(this);

        AppearanceSettings appearanceSettings = AppearanceSettings.getInstance();
        // Insets are applied after binding, which fills toolbar and recyclerView.
        EditorLayoutUtils.applyToolbarInsets(this, toolbar, recyclerView, null, appearanceSettings, null);

        this.setSupportActionBar(toolbar);

        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new FunctionListAdapter(this, this));
    }
}
