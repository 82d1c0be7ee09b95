/*
 * Static helpers that pass the app's own wrapper types to newer platform APIs: render and blur
 * effects, a telephony display-info callback, font-weight adjustment, rounded display corners,
 * view translation of semantics nodes and job stop reasons. The methods share no state.
 * collectTranslationRequests and applyTranslationResponses work as a pair: requests are keyed by
 * semantics node ids, and the responses come back under the same ids and are handed to each node's
 * translated-text action. Several helpers return null when the SDK is below S or when data is
 * missing.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Typeface;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.LongSparseArray;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.List;
import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * The SDK cases of CompatUtils (Compose translation and semantics, render effects, telephony,
 * rounded corners, job stop reasons), moved here unchanged. They reference SDK internals that
 * exist nowhere, so this file stays out of the build.
 */
public abstract class CompatUtilsSdk
{
    /**
     * A null holder clears any effect already on the node.
     */
    public static void setRenderNodeEffect(final RenderNode pane, final RenderEffectHolder rxEffect)
    {
        pane.setRenderEffect(rxEffect != null ? rxEffect.toPlatformEffect() : null);
    }

    /**
     * As for render nodes, null removes the view's effect.
     */
    public static void setViewRenderEffect(final View view, final RenderEffectHolder composeEffect)
    {
        view.setRenderEffect(composeEffect != null ? composeEffect.toPlatformEffect() : null);
    }

    public static RenderEffect createBlurEffect(final int tileMode, final float radiusX, final float radiusY)
    {
        // A zero radius blur is replaced by an empty offset effect
        if (radiusX == 0.0f && radiusY == 0.0f)
        {
            // Only when both radii are zero; a radius pair of (0, 4) still produces a real blur.
            return RenderEffect.createOffsetEffect(0.0f, 0.0f);
        }

        // The int tile mode is converted by TileModeConverter before the platform call.
        return RenderEffect.createBlurEffect(radiusX, radiusY, TileModeConverter.toPlatformTileMode(tileMode));
    }

    public static void registerDisplayInfoCallback(final Context context, final NetworkTypeTracker tracker)
    {
        try
        {
            // "phone" is the telephony system service name.
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            final DisplayInfoListener listener = new DisplayInfoListener(tracker);

            // The listener is registered on the main executor and then unregistered right away.
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), listener);
            telephonyManager.unregisterTelephonyCallback(listener);
        } catch (RuntimeException ex)
        {
            // Any RuntimeException from the service or the registration sets the tracker's network
            // type to 5.
            NetworkTypeTracker.updateNetworkType(tracker, 5);
        }
    }

    public static Typeface adjustFontWeight(final Configuration configuration, final Typeface base)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            // Integer.MAX_VALUE and 0 are both treated as no adjustment, which returns null.
            final int adjust = FontWeightHelper.getFontWeightAdjustment(configuration);

            if (adjust == Integer.MAX_VALUE || adjust == 0)
            {
                return null;
            }

            if (base == null)
            {
                return null;
            }

            // The new weight is the base weight plus the adjustment, clamped to 1..1000: 400 + 300
            // gives 700, 900 + 300 gives 1000. Italic is kept.
            return Typeface.create(base,
                MatrixHelper.clamp(base.getWeight() + FontWeightHelper.getFontWeightAdjustment(configuration), 1, 1000),
                base.isItalic());
        }

        return null;
    }

    public static DisplayCornerInfo getRoundedCorner(final Display display, final int position)
    {
        // Null below S, and also when the display has no corner at that position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            final RoundedCorner roundedCorner = display.getRoundedCorner(position);

            if (roundedCorner == null)
            {
                return null;
            }

            final int cutoutPosition;

            // Maps the platform positions to 0..3, clockwise from top-left; any other value is
            // reported and gives null.
            switch (roundedCorner.getPosition())
            {
                case RoundedCorner.POSITION_TOP_LEFT:
                    cutoutPosition = 0;
                    break;
                case RoundedCorner.POSITION_TOP_RIGHT:
                    cutoutPosition = 1;
                    break;
                case RoundedCorner.POSITION_BOTTOM_RIGHT:
                    cutoutPosition = 2;
                    break;
                case RoundedCorner.POSITION_BOTTOM_LEFT:
                    cutoutPosition = 3;
                    break;

                default:
                    ErrorReporter3.reportError(MessageFormatter.withNumber(roundedCorner.getPosition(), "Invalid position: "));
                    return null;
            }

            return new DisplayCornerInfo(cutoutPosition, roundedCorner.getRadius(), roundedCorner.getCenter());
        }

        return null;
    }

    public static void collectTranslationRequests(final TranslationDelegate root,
                          final long[] virtualIds,
                          final Consumer<ViewTranslationRequest> requestsCollector)
    {
        for (final long virtualId : virtualIds) {
            // The long virtual id is narrowed to int to look up the semantics node map.
            final int id = (int) virtualId;

            SemanticsNodeEntry node = (SemanticsNodeEntry) root.getSemanticsNodes().get(id);

            // Ids with no entry, no layout node or no TEXT property add no request.
            if (node != null)
            {
                final LayoutTreeNode semanticsNode = node.node;

                if (semanticsNode != null) {
                    final AutofillId autofillId = root.view.getAutofillId();
                    final ViewTranslationRequest.Builder builder =
                            new ViewTranslationRequest.Builder(
                                    autofillId, semanticsNode.id);
                    final List text = (List) semanticsNode.config.properties.get(NodeProperties.TEXT);

                    if (text != null) {
                        // The node's text list is joined with newlines into one "android:text"
                        // value.
                        builder.setValue(
                                "android:text",
                                TranslationRequestValue.forText(
                                        new StyledText(
                                                ListJoiner.joinToString(
                                                        text,
                                                        "\n",
                                                        null,
                                                        62))));

                        requestsCollector.accept(builder.build());
                    }
                }
            }
        }
    }

    public static void applyTranslationResponses(final TranslationDelegate root,
                          final LongSparseArray<ViewTranslationResponse> response)
    {
        final int size = response.size();
        for (int i = 0; i < size; i++) {
            final long virtualId = response.keyAt(i);
            // A null response, a missing "android:text" value or a null text leaves that node
            // untouched.
            ViewTranslationResponse translationResponse = response.get(virtualId);
            if (translationResponse != null) {
                final TranslationResponseValue responseValue =
                        translationResponse.getValue("android:text");
                final CharSequence text = responseValue == null ? null : responseValue.getText();

                if (text != null) {
                    SemanticsNodeEntry virtualNode =
                            (SemanticsNodeEntry) root.getSemanticsNodes().get((int) virtualId);

                    if (virtualNode != null) {
                        final LayoutTreeNode node = virtualNode.node;
                        if (node != null) {
                            // The translated text reaches the node only through its
                            // SET_TRANSLATED_TEXT action, wrapped as StyledText; a node without
                            // that action is skipped.
                            final AccessibilityActionEntry action =
                                    (AccessibilityActionEntry) node.config.properties.get(NodeActions.SET_TRANSLATED_TEXT);
                            if (action != null) {
                                Function1 function = (Function1) action.action;
                                if (function != null) {
                                    Boolean hasSetText =
                                            (Boolean) function.invoke(
                                                    new StyledText(
                                                            text.toString()));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static int getStopReason(final JobParameters jobParams)
    {
        final int stopReason = jobParams.getStopReason();
        final int serviceValue = SystemJobService.e;

        // Platform stop reasons 0 through 15 pass through unchanged; any other value becomes -512.
        switch (stopReason)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return stopReason;

            default:
                return -512;
        }
    }
}
