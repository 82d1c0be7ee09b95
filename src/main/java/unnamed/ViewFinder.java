package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookups the *_ViewBinding classes make, over ButterKnife's runtime: a required view
 * that is missing, or a view of another class, fails with the field's description.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findRequiredView(View source, String who, int id) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View requireView(View source, String who, int id) {
        return findRequiredView(source, who, id);
    }

    /** The view, or null when the layout has no view with the id. */
    public static View findView(View source, String who, int id) {
        return source.findViewById(id);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** The view cast to the class, or null when the layout has no view with the id. */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
