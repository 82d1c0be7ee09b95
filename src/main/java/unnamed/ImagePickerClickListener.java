/*
 * Turns a click into one of three actions on an image preference dialog, chosen by the kind fixed
 * at construction: launching a content picker, or rotating the image one way or the other.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.aldelio.notecal.ui.preference.ImagePreferenceDialogFragmentCompat;

public final class ImagePickerClickListener implements android.view.View.OnClickListener {

    public final ImagePreferenceDialogFragmentCompat fragment;
    public final int kind;

    // 0 = pick image, 1 = rotate left, otherwise rotate right
    public ImagePickerClickListener(ImagePreferenceDialogFragmentCompat fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int pickerKind = this.kind;
        ImagePreferenceDialogFragmentCompat dialog = this.fragment;
        switch (pickerKind) {
            case 0:
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                dialog.imagePickerLauncher.launch(intent, null);
                break;
            case 1:
                dialog.rotateImage(-90);
                break;
            default:
                dialog.rotateImage(90);
                break;
        }
    }
}
