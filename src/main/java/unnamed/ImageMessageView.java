/*
 * Builds the view for an image-only in-app message from the image layout and hands its container
 * and image view to the base class. inflateImageLayout must run first; until then both getters
 * return null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import com.aldelio.notecal.R;
import com.google.firebase.inappmessaging.display.internal.layout.FiamFrameLayout;
import com.google.firebase.inappmessaging.model.MessageType;

import java.util.HashMap;

public final class ImageMessageView extends BaseMessageView {
    public FiamFrameLayout rootLayout;
    public ImageView imageView;
    public Button collapseButton;

    public ImageMessageView(DisplayConfig config, LayoutInflater inflater, MessageContent message) {
        super(config, inflater, message);
    }

    @Override
    public final ViewTreeObserver.OnGlobalLayoutListener inflateImageLayout(
            HashMap onClickListener,
            ClickHandler handler) {
        View root = ((LayoutInflater) this.inflater).inflate(R.layout.image, null);
        this.rootLayout = (FiamFrameLayout) root.findViewById(R.id.image_root);
        ViewGroup contentRoot = (ViewGroup) root.findViewById(R.id.image_content_root);
        this.imageView = (ImageView) root.findViewById(R.id.image_view);

        this.collapseButton = (Button) root.findViewById(R.id.collapse_button);

        // The size limits are taken from the display configuration each time the layout is built.
        this.imageView.setMaxHeight(((DisplayConfig) this.displayConfig).getMaxHeight());
        this.imageView.setMaxWidth(((DisplayConfig) this.displayConfig).getMaxWidth());

        MessageContent message = (MessageContent) this.message;
        // Only IMAGE_ONLY messages get visibility and click handling; other message types keep the
        // layout defaults.
        if (message.type.equals(MessageType.IMAGE_ONLY)) {
            ImageMessage imageMessage = (ImageMessage) message;
            ImageView imageView = this.imageView;
            ImageData imageData = imageMessage.imageData;
            // 0 is View.VISIBLE and 8 is View.GONE. The image is hidden when there is no image
            // data or when its url is null or empty.
            imageView.setVisibility(imageData != null && !TextUtils.isEmpty(imageData.url) ? 0 : 8);
            // A key with no listener in the map yields null, which clears any click listener on
            // the image.
            View.OnClickListener onClickListener2 =
                    (View.OnClickListener) onClickListener.get(imageMessage.actionKey);
            this.imageView.setOnClickListener(onClickListener2);
        }

        // The same handler receives both the root layout's dismiss event and clicks on the
        // collapse button.
        this.rootLayout.setDismissListener(handler);
        this.collapseButton.setOnClickListener(handler);
        return null;
    }

    @Override
    public final ViewGroup getImageContainer() {
        return this.rootLayout;
    }

    @Override
    public final ImageView getImageView() {
        return this.imageView;
    }
}
