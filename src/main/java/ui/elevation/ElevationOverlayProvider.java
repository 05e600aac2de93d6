/*
 * Tints surface colors to show elevation and reads all of its settings once from theme attributes:
 * the on/off switch, the overlay, accent and surface colors, and the display density.
 * compositeOverlay returns the color unchanged unless the overlay is on and the color, made
 * opaque, equals colorSurface. Otherwise it blends in the overlay color by a fraction that grows
 * with elevation and may add a faint accent layer. It then gives back the original alpha.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;

import com.dravovex.connect.R;

import colors.ResultUnwrapper;
import graphics.ColorUtils;
import shared.UploadState;

public final class ElevationOverlayProvider {
    /**
     * Evaluates to round(5.1) = 5 out of 255, so the accent layer is almost transparent.
     */
    public static final int ACCENT_ALPHA = (int) Math.round(0.051d * 100.0d);
    public final int accentColor;
    public final float density;
    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(final Context context) {
        this.enabled = UploadState.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ResultUnwrapper.resolveColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = ResultUnwrapper.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = ResultUnwrapper.resolveColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    // Only opaque surface colors get the overlay; its strength grows with the elevation in dp.
    public final int compositeOverlay(int n, final float n2) {
        if (!this.enabled) {
            return n;
        }
        if (ColorUtils.setAlphaComponent(n, 255) != this.surfaceColor) {
            return n;
        }
        float n3 = this.density;
        float min = 0.0f;
        // Dividing the elevation by density gives dp. A zero or negative density or elevation
        // leaves the fraction at 0, so the accent layer below is skipped.
        if (!(n3 <= 0.0f) && !(n2 <= 0.0f)) {
            // Example: elevation 8 at density 2 gives log1p(4) ≈ 1.609, and 4.5 × 1.609 + 2 ≈
            // 9.24, so the fraction is about 0.092. The 1.0 cap needs log1p near 21.8.
            min = Math.min((4.5f * (float) Math.log1p(n2 / n3) + 2.0f) / 100.0f, 1.0f);
        }
        // Saved before the color is made opaque for blending, so the result keeps the caller's
        // transparency.
        final int alpha = Color.alpha(n);
        n = ResultUnwrapper.blendColors(ColorUtils.setAlphaComponent(n, 255), this.overlayColor, min);
        // An accent color of 0 turns off the accent layer.
        if (min > 0.0f && this.accentColor != 0) {
            n = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.accentColor, ElevationOverlayProvider.ACCENT_ALPHA), n);
        }
        return ColorUtils.setAlphaComponent(n, alpha);
    }
}
