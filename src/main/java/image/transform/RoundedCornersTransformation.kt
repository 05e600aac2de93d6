/*
 * Produces a new bitmap of the target size. The source is scaled, centered and clipped to a
 * rectangle with separate radii for each corner. Target dimensions come from the requested Size,
 * and a bitmap shader whose matrix scales and centers the source fills a rounded-rect path. Only
 * the single-radius constructor is public, so outside callers always get equal corners. The four
 * radii also define cacheKey, equals and hashCode.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader

import scaling.computeScale
import size.Pixels
import size.Scale
import size.Size

import kotlin.math.roundToInt

class RoundedCornersTransformation private constructor(
    topLeft: Float,
    topRight: Float,
    bottomLeft: Float,
    bottomRight: Float
) : Transformation {

    constructor(
        radius: Float
    ) : this(radius, radius, radius, radius)

    private val topLeft: Float
    private val topRight: Float
    private val bottomLeft: Float
    private val bottomRight: Float

    override val cacheKey: String

    init {

        // Negative radii throw IllegalArgumentException before any field is assigned.
        require(topLeft >= 0
                && topRight >= 0
                && bottomLeft >= 0
                && bottomRight >= 0
        ) {
            "All radii must be >= 0."
        }

        this.topLeft = topLeft
        this.topRight = topRight
        this.bottomLeft = bottomLeft
        this.bottomRight = bottomRight

        // For example, radius 8 gives a key that ends in "8.0,8.0,8.0,8.0", after the fully
        // qualified class name.
        cacheKey = "${RoundedCornersTransformation::class.java.name}-" +
                "$topLeft,$topRight,$bottomLeft,$bottomRight"
    }

    override fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        // Original keeps the source dimensions, and two pixel dimensions are used exactly, even if
        // their aspect ratio differs from the source.
        val (targetWidth, targetHeight) =
            if (size == Size.ORIGINAL) {
                bitmap.width to bitmap.height
            } else {
                val (resizeWidth, resizeHeight) = size
                if (resizeWidth is Pixels && resizeHeight is Pixels) {
                    resizeWidth.px to resizeHeight.px
                } else {
                    // Dimensions that are not given in pixels are left undefined for the scale computation
                    val scale =
                        computeScale(
                            sourceWidth = bitmap.width,
                            sourceHeight = bitmap.height,
                            destinationWidth = (resizeWidth as? Pixels)?.px ?: Int.MIN_VALUE,
                            destinationHeight = (resizeHeight as? Pixels)?.px ?: Int.MIN_VALUE,
                            scale = Scale.FILL
                        )

                    (bitmap.width * scale).roundToInt() to
                            (bitmap.height * scale).roundToInt()
                }
            }

        val config = bitmap.config

        // If the source config is null, the output falls back to ARGB_8888.
        val output =
            Bitmap.createBitmap(
                targetWidth,
                targetHeight,
                config ?: Bitmap.Config.ARGB_8888
            )

        val canvas = Canvas(output)

        // Clears every pixel, so areas outside the rounded path stay transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // dx and dy below center the scaled source and split any overflow equally. For example, a
        // 200-wide source on a 100-wide target with scale 0.6 gives dx = (100 - 120) / 2 = -10.
        val scale =
            computeScale(
                sourceWidth = bitmap.width,
                sourceHeight = bitmap.height,
                destinationWidth = targetWidth,
                destinationHeight = targetHeight,
                scale = Scale.FILL
            )

        val matrix = Matrix()

        val scaleX = scale.toFloat()

        val dx = (targetWidth - bitmap.width * scaleX) / 2

        val scaleY = scale.toFloat()

        val dy = (targetHeight - bitmap.height * scaleY) / 2

        // With translate followed by preScale, source points are scaled first and then shifted by
        // dx and dy.
        matrix.setTranslate(dx, dy)
        matrix.preScale(
            scaleX,
            scaleY
        )

        // CLAMP repeats edge pixels wherever the scaled source does not reach a canvas edge.
        val shader = BitmapShader(
            bitmap,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        ).apply {
            setLocalMatrix(matrix)
        }

        paint.shader = shader

        // addRoundRect takes x,y radius pairs clockwise from top-left, so each corner gets equal x
        // and y radii, and bottom-right comes before bottom-left.
        val radii = floatArrayOf(
            this.topLeft,
            this.topLeft,
            this.topRight,
            this.topRight,
            this.bottomRight,
            this.bottomRight,
            this.bottomLeft,
            this.bottomLeft
        )

        val rectF = RectF(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat()
        )

        val path = Path()

        path.addRoundRect(
            rectF,
            radii,
            Path.Direction.CW
        )

        canvas.drawPath(
            path,
            paint
        )

        return output
    }

    /**
     * Two instances are equal when all four radii match; a check for the same object comes first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation && this.topLeft == other.topLeft && this.topRight == other.topRight && this.bottomLeft == other.bottomLeft && this.bottomRight == other.bottomRight
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        return 31 * result + bottomRight.hashCode()
    }
}
