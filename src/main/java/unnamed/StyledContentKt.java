/*
 * Provides theme values to composable content. StyledContent provides colors, typography, shapes,
 * metrics, a fixed shape and selection colors derived from the primary color around its content,
 * and skips its body when nothing changed. StyledContentWithDefaults fills each parameter flagged
 * as default from the current provided values, then calls StyledContent.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function2;

public abstract  class StyledContentKt {

	public static final JsonMapper DEFAULT_THEME;

	static {
		LazyKt.lazy(new ThemeFactory(14));
		ThemeFactory themeFactory = new ThemeFactory(15);
		// DEFAULT_THEME is the key under which typography is provided and later consumed.
		DEFAULT_THEME = new JsonMapper(themeFactory);
	}

	public static final void StyledContent(ThemeColors colors, ThemeTypography typography, ThemeShapes shapes, ThemeMetrics metrics, Function2 content, ComposerHandle composer, int changedFlags) {
		int dirty;
		ComposerImpl composerImpl = (ComposerImpl) composer;
		composerImpl.startGroup(904511636);
		// Each parameter owns a bit slot in dirty. When the caller's flags leave a slot empty, the
		// composer's change check fills it; for example, colors gets 4 if changed and 2 if not.
		if ((changedFlags & 6) == 0) {
			dirty = (composerImpl.changed(colors) ? 4 : 2) | changedFlags;
		} else {
			dirty = changedFlags;
		}
		if ((changedFlags & 48) == 0) {
			dirty |= composerImpl.changed(typography) ? 32 : 16;
		}
		if ((changedFlags & 384) == 0) {
			dirty |= composerImpl.changed(shapes) ? 256 : 128;
		}
		if ((changedFlags & 3072) == 0) {
			dirty |= composerImpl.changed(metrics) ? 2048 : 1024;
		}
		if ((changedFlags & 24576) == 0) {
			dirty |= composerImpl.changedInstance(content) ? 16384 : 8192;
		}
		// The second argument is false only when all five slots report unchanged and bit 0 is
		// clear. This works because 9362 is 2+16+128+1024+8192 and 9363 adds bit 0.
		if (composerImpl.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
			composerImpl.startDefaults();
			if ((changedFlags & 1) != 0 && !composerImpl.getSkipping()) {
				composerImpl.skipToGroupEnd();
			}
			composerImpl.endDefaults();
			ShapeSpec TestShape = ShapeSpecs.create(0.0f, 7);
			long primary = colors.primary;
			boolean changed = composerImpl.changed(primary);
			Object rememberedValue = composerImpl.rememberedValue();
			// Selection colors are rebuilt only when the primary color changed or nothing is
			// remembered yet. They pair the primary color with a 0.4-alpha copy of it.
			if (changed || rememberedValue == ComposerEmpty.EMPTY) {
				rememberedValue = new SelectionColors(primary, ColorOps.withAlpha(0.4f, primary));
				composerImpl.updateRememberedValue(rememberedValue);
			}
			ProvidedValue[] providedValueArr = new ProvidedValue[6];
			SelectionColors selection = (SelectionColors) rememberedValue;
			providedValueArr[0] = ColorsLocal.LOCAL.provides(colors);
			providedValueArr[1] = DEFAULT_THEME.provides(typography);
			providedValueArr[2] = ShapeLocal.LOCAL.provides(TestShape);
			providedValueArr[3] = ShapesLocal.LOCAL.provides(shapes);
			providedValueArr[4] = SelectionLocal.LOCAL.provides(selection);
			providedValueArr[5] = MetricsLocal.LOCAL.provides(metrics);
			CompositionLocalProvider.provide(providedValueArr, ComposableLambdas.composableLambda(-1750539308, new StyledContentBody(1, metrics, content), composerImpl), composerImpl, 56);
		} else {
			composerImpl.skipToGroupEnd();
		}
		ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
		if (endRestartGroup != null) {
			// The restart scope keeps every argument so the call can be repeated with the same
			// inputs.
			endRestartGroup.updateScope = new StyledContentUpdater(colors, typography, shapes, metrics, content, changedFlags, 1);
		}
	}

	public static final void StyledContentWithDefaults(ThemeColors colors, ThemeShapes shapes, ThemeMetrics metrics, Function2 content, ComposerHandle composer, int changedFlags, int defaultFlags) {
		int dirty;
		ComposerImpl composerImpl = (ComposerImpl) composer;
		composerImpl.startGroup(-449719819);
		if ((changedFlags & 6) == 0) {
			// A parameter flagged in defaultFlags skips the change check and gets the unchanged
			// bit.
			if ((defaultFlags & 1) == 0 && composerImpl.changed(colors)) {
				dirty = 4;
			} else {
				dirty = 2;
			}
			dirty |= changedFlags;
		} else {
			dirty = changedFlags;
		}
		if ((changedFlags & 48) == 0) {
			dirty |= (defaultFlags & 2) == 0 && composerImpl.changed(shapes) ? 32 : 16;
		}
		if ((changedFlags & 384) == 0) {
			dirty |= (defaultFlags & 4) == 0 && composerImpl.changed(metrics) ? 256 : 128;
		}
		if ((changedFlags & 3072) == 0) {
			dirty |= composerImpl.changedInstance(content) ? 2048 : 1024;
		}
		// 1170 is 2+16+128+1024, the unchanged bits of the four slots.
		if (composerImpl.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
			composerImpl.startDefaults();
			if ((changedFlags & 1) != 0 && !composerImpl.getSkipping()) {
				composerImpl.skipToGroupEnd();
				if ((defaultFlags & 1) != 0) {
					// Clearing a defaulted slot (masks 14, 112 and 896) leaves its change state
					// unknown for the call below.
					dirty &= -15;
				}
				if ((defaultFlags & 2) != 0) {
					dirty &= -113;
				}
				if ((defaultFlags & 4) != 0) {
					dirty &= -897;
				}
			} else {
				if ((defaultFlags & 1) != 0) {
					// Defaulted parameters are read from the current provided values.
					colors = (ThemeColors) composerImpl.consume(ColorsLocal.LOCAL);
					dirty &= -15;
				}
				if ((defaultFlags & 2) != 0) {
					shapes = (ThemeShapes) composerImpl.consume(ShapesLocal.LOCAL);
					dirty &= -113;
				}
				if ((defaultFlags & 4) != 0) {
					metrics = (ThemeMetrics) composerImpl.consume(MetricsLocal.LOCAL);
					dirty &= -897;
				}
			}
			composerImpl.endDefaults();
			ThemeTypography typography = (ThemeTypography) composerImpl.consume(DEFAULT_THEME);
			int shifted = dirty << 3;
			// Shifting by 3 moves the shapes, metrics and content slots into StyledContent's
			// positions, which sit one slot higher because typography comes first there.
			// Typography's slot stays 0, so StyledContent checks it itself. Example: shapes'
			// unchanged bit 16 becomes 128.
			StyledContent(colors, typography, shapes, metrics, content, composerImpl, (dirty & 14) | (shifted & 896) | (shifted & 7168) | (shifted & 57344));
		} else {
			composerImpl.skipToGroupEnd();
		}
		ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
		if (endRestartGroup != null) {
			endRestartGroup.updateScope = new StyledContentWithDefaultsUpdater(colors, shapes, metrics, content, changedFlags, defaultFlags);
		}
	}
}
