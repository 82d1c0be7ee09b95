package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.aldelio.notecal.R
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment

/**
 * One callback object serving many interfaces; [kind] selects the behaviour
 * where an interface method is shared, and [target] is the object it acts on. The app's role
 * stays here (the unit converter pad's category tabs); the SDK roles stand unchanged in
 * DelegatingHandlerOther, out of the build.
 */
public class DelegatingHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : TabConfigurator {

    override fun onEvent(tab: TabEntry, position: Int) {
        val fragment = target as UnitConverterPadFragment

        // Throws if the fragment is no longer attached to an activity.
        val activityContext: Context = fragment.activity!!
        val theme = fragment.appearanceSettings.buttonTextColor

        val view = LayoutInflater.from(activityContext).inflate(R.layout.tab_unit_category, null)
        val unitCategory = fragment.pagerAdapter.units[position] as UnitCategory

        val iconView = view.findViewById<ImageView>(R.id.image_icon)
        val resources: Resources = activityContext.resources
        val drawable: Drawable = resources.getDrawable(unitCategory.iconRes, null)
        // mutate() keeps the tint from reaching other drawables loaded from the same resource.
        drawable.mutate().setColorFilter(PorterDuffColorFilter(theme, PorterDuff.Mode.SRC_ATOP))
        iconView.setImageDrawable(drawable)

        view.findViewById<TextView>(R.id.text_label).let {
            it.setTextColor(theme)
            it.setText(unitCategory.nameRes)
        }

        tab.customView = view
        tab.view?.update()
    }
}
