/*
 * Bundles many zero-argument functions into one class: the integer kind picks a branch in invoke,
 * and target is cast to whatever type that branch needs, so a kind paired with the wrong target
 * fails with ClassCastException at the cast. Most branches build or fetch a single object.
 * resolveName, decodeImage, resolveViewModel and dispose switch on kind again for groups of kinds
 * that share a return type. Most of the logic is image decoding: decodeImage0 reads the bounds and
 * EXIF orientation, picks a bitmap config, sample size and density scaling, decodes, then rotates
 * or flips the result; decodeImage1 turns a GIF stream into an animated drawable.
 */
package app.dispatch2

import adapters.OwnerAdapter
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.n1_2
import androidx.lifecycle.q1_2
import animation.AnimatedMovieDrawable
import appcontext.AppContextHolder
import brushspan.ShaderSpan
import bytestreams.PeekingSource
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import controls.ToggleController
import coroutines.TaskHandle
import coroutines.TaskHandleImpl
import datastore.FlowAdapter
import datastore.SingleFileStore
import devices.ActiveState
import devices.PendingState
import diskcache.DiskCacheBuilder
import eventdetails.EventDetailsFragment
import eventmodel.EventArgs
import exif.ExifReader
import feed.RefreshController
import fileutils.FileExtensions
import flows.SharingMode
import functions.NoArgFunction
import geometry.PackedSize
import holders.RefHolder
import imagedecode.BitmapDecoder
import imagedecode.DecodeResult
import imagedecode.ExceptionCatchingSource
import imagedecode.ExifInfo
import imagedecode.ExifInputStream
import imagedecode.FrameDelaySource
import imagedecode.GifDecoder
import imagedecode.MimeTypes
import imagedecode.PaintHolder
import imagedecode.ResourceMetadata
import imageloader.ImageLoaderImpl
import imagerequest.RequestComponent
import imeinput.ImeServiceHolder
import imeinput.InputConnectionHost
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import loading.LoaderWrapper
import media.MediaPagingSource
import media.MediaProvider
import media.NamedSource
import opacity.OpacityMode
import pathutils.PathFactory
import popup.PopupHost
import receivers.UpdateReceiver
import screens.OverlayFragment
import screens.PanelFragment
import screens.PrimaryFragment
import screens.SecondaryFragment
import screens.StoreOwnerProducer
import screens.UnknownProfileDetectedDialogFragment
import sessions.SessionController
import sizeutils.Dimensions
import sizing.ScaleMode
import sizing.TargetSize
import sources.SourceOwner
import splash.SplashScreenController
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import statusmodel.CombineTransform
import statusmodel.StatusViewModel
import support.DeferredValue
import textlayout.LayoutAnalyzer
import textlayout.LayoutContainer
import textsegment.WordSegmenter
import util.Extensions
import valuecheck.ValueChecks
import viewmodels.SharedAppViewModel
import vmprovider.StoreViewModelProvider

/**
 * 合并后的无参 lambda：[kind] 选择要执行的分支，[target] 是该分支捕获的对象。
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : kotlin.jvm.internal.n_2(0), NoArgFunction {

    /**
     * Every branch returns a value, and branches with no result return Unit. Any kind outside
     * 0..28 falls to else, which calls dispose, and dispose sends that kind to its own else
     * branch, which disables a ToggleController.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val o = target as Paragraph
            WordSegmenter(o.intrinsics.textPaint.getTextLocale(), o.textLayout.layout.getText())
        }
        1 -> LayoutAnalyzer((target as LayoutContainer).layout)
        // The string passed here is the platform's input-method service name, so the cast to
        // InputMethodManager holds.
        2 -> (target as ImeServiceHolder).view.getContext().getSystemService("input_method") as InputMethodManager
        // Passing false marks the connection as not a full editor.
        3 -> BaseInputConnection((target as InputConnectionHost).view, false)
        4 -> {
            val o = target as ShaderSpan
            // Returns a shader only when the stored packed size is set and not empty; otherwise it
            // returns null, so callers must handle a missing shader.
            if (o.sizeState.value.packedValue != PackedSize.UNSPECIFIED && !PackedSize.isEmpty(o.sizeState.value.packedValue)) o.brush.createShader(o.sizeState.value.packedValue) else null
        }
        5 -> {
            val o = target as PopupHost
            // Returns a Boolean rather than an object: true only when the popup's parent
            // coordinates and its content size are both known.
            PopupHost.parentCoordinatesOf(o) != null && o.popupContentSize != null
        }
        // No parent is given, so the inflated splash view is not attached to anything yet.
        6 -> View.inflate((target as SplashScreenController).activity, R.layout.splash_screen_view, null) as ViewGroup
        7 -> {
            // Returns the store's file only after registering its absolute path. A second store on
            // the same path makes this branch throw instead of returning.
            val file = (target as SingleFileStore).produceFile.invoke() as File
            val canonicalPath = file.getAbsolutePath()
            // Holding the shared lock makes the contains check and the add one atomic step, so two
            // threads cannot both register the same path.
            synchronized(SingleFileStore.activeFilesLock) {
                val filesWhichAreBeingUsed = SingleFileStore.activeFiles
                if (filesWhichAreBeingUsed.contains(canonicalPath)) {
                    throw java.lang.IllegalStateException(
                        "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a " +
                        "singleton or confirm that there is no two DataStore's active on the same file " +
                        "(by confirming that the scope is cancelled).")
                }
                filesWhichAreBeingUsed.add(canonicalPath)
            }
            file
        }
        // The key is a fixed string, so every call for the same owner asks its store for the same
        // entry.
        8 -> StoreViewModelProvider(target as ViewModelStoreOwner, n1_2()).get(q1_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as q1_2
        9 -> {
            dispose()
            Unit
        }
        10 -> {
            dispose()
            Unit
        }
        11 -> {
            dispose()
            Unit
        }
        12 -> (target as DeferredValue).compute()
        13 -> {
            val builder = target as OpenHelperConfig
            // 需要时把数据库放到不参与备份的目录中。
            val openHelper: SQLiteOpenHelper = if (builder.name != null && builder.useNoBackupDirectory) {
                // When a name is set and the no-backup flag is on, the database file goes under
                // getNoBackupFilesDir(); a null name always takes the else branch with the name as
                // given.
                OpenHelper(builder.context, File(builder.context.getNoBackupFilesDir(), builder.name).getAbsolutePath(), RefHolder(null, 7), builder.callback, builder.allowDataLossOnRecovery)
            } else {
                OpenHelper(builder.context, builder.name, RefHolder(null, 7), builder.callback, builder.allowDataLossOnRecovery)
            }
            // WAL is applied after construction for both branches, so the builder flag decides it
            // whichever path was taken.
            openHelper.setWriteAheadLoggingEnabled(builder.writeAheadLoggingEnabled)
            openHelper
        }
        14 -> (target as ImageLoaderImpl).requestComponentLazy.value as RequestComponent
        15 -> decodeImage()
        16 -> decodeImage()
        17 -> OwnerAdapter(target as SourceOwner, 2)
        18 -> {
            dispose()
            Unit
        }
        19 -> {
            val cacheBuilder = DiskCacheBuilder()
            val cacheDir = (target as App).cacheDir
            // The cache lives in a child directory of the app's cacheDir, not in cacheDir itself.
            cacheBuilder.directory = PathFactory.fromFile(FileExtensions.childCacheDir(cacheDir))
            cacheBuilder.build()
        }
        // Throws if the fragment has no arguments bundle or the bundle lacks "args_event".
        20 -> (target as EventDetailsFragment).argumentsBundle?.getParcelable<EventArgs>("args_event") ?: throw IllegalStateException("device parameter is expected")
        21 -> {
            val o = target as StatusViewModel
            val state = o.deviceSource.currentDevice()?.state()
            // hasStarted is true while the settings state is not yet finished.
            val hasStarted = !o.settingsSource.state.value.finished
            val needUpdate = state is PendingState || state is ActiveState
            // The final argument is true when the current device is pending or active, or when
            // settings are still unfinished; it is false when there is no current device and
            // settings are done.
            kotlin.jvm.internal.l_2.b0(
                kotlin.jvm.internal.l_2.H(FlowAdapter(o.deviceSource.deviceUpdates, 14), FlowAdapter(o.settingsSource.state, 15), CombineTransform(0, null)),
                o.scope, SharingMode.DEFAULT, needUpdate || hasStarted)
        }
        22 -> resolveViewModel()
        23 -> resolveViewModel()
        24 -> resolveViewModel()
        25 -> resolveViewModel()
        26 -> resolveName()
        27 -> resolveName()
        28 -> LoaderWrapper(MediaPagingSource(target as MediaProvider))
        else -> {
            dispose()
            Unit
        }
    }

    /**
     * Only kinds 26 and 27 reach this through invoke. Kind 26 throws when the dialog's arguments
     * lack "key_source_profile", and every other kind reads the name from a NamedSource.
     */
    fun resolveName(): String? = when (kind) {
        26 -> {
            val profile = (target as UnknownProfileDetectedDialogFragment).requireArguments().getParcelable<EqProfile>("key_source_profile")
                ?: throw IllegalStateException("UnknownProfileDetectedDialogFragment shown without profile")
            profile.profileName
        }
        else -> (target as NamedSource).name
    }

    /**
     * Kind 15 decodes a still bitmap and every other kind decodes a GIF. Through invoke, only 15
     * and 16 call this.
     */
    fun decodeImage(): DecodeResult = when (kind) {
        15 -> decodeImage0(target as BitmapDecoder)
        else -> decodeImage1(target as GifDecoder)
    }

    /**
     * Kinds 9, 10, 11 and 18 each stop, cancel, signal or unregister their target. Every other
     * kind, including out-of-range kinds forwarded by invoke, disables a ToggleController.
     */
    fun dispose() {
        when (kind) {
            9 -> (target as SessionController).stop()
            10 -> ((target as TaskHandle) as TaskHandleImpl).cancel(null)
            11 -> (target as RefreshController).events.tryEmit(Unit)
            18 -> AppContextHolder.applicationContext.unregisterReceiver(target as UpdateReceiver)
            else -> (target as ToggleController).setEnabled(false)
        }
    }

    private fun decodeImage0(decoder: BitmapDecoder): DecodeResult {
        val bitmapFactoryOptions = BitmapFactory.Options()
        val imageSource = decoder.source
        // The wrapper records a read failure on exceptionSource.exception. That field is checked
        // after each read pass, so an I/O error is rethrown rather than reaching BitmapFactory,
        // which returns null when it fails.
        val exceptionSource = ExceptionCatchingSource(imageSource.source())
        val source = Extensions.buffer(exceptionSource)
        // 先只读取图片尺寸，不解码像素。
        bitmapFactoryOptions.inJustDecodeBounds = true
        // The full decode further down reads source again from its start, so this bounds pass goes
        // through a PeekingSource wrapper instead of reading source directly. With
        // inJustDecodeBounds set, only outWidth, outHeight, outMimeType and outConfig are filled
        // and no pixels are allocated.
        BitmapFactory.decodeStream(Extensions.buffer(PeekingSource(source)).inputStream(), null, bitmapFactoryOptions)
        val bitmapFactoryRuntimeParams = exceptionSource.exception
        if (bitmapFactoryRuntimeParams != null) {
            throw bitmapFactoryRuntimeParams
        }
        bitmapFactoryOptions.inJustDecodeBounds = false

        val mimeType = bitmapFactoryOptions.outMimeType
        // Policy ordinal 0 ignores EXIF. Ordinal 1 reads it only for MIME types in
        // MimeTypes.exifSupported, and a null MIME type counts as unsupported. Ordinal 2 always
        // reads it.
        val aspectRatioInfo = when (decoder.exifPolicy.ordinal) {
            0 -> ExifInfo.NONE
            1, 2 ->
                if (decoder.exifPolicy.ordinal == 1 && (mimeType == null || !MimeTypes.exifSupported.contains(mimeType))) {
                    ExifInfo.NONE
                } else {
                    val exifInterface = ExifReader(ExifInputStream(Extensions.buffer(PeekingSource(source)).inputStream()))
                    val orientationAttribute = exifInterface.getAttribute("Orientation")
                    // A missing or non-numeric Orientation tag falls back to 1, which yields no
                    // flip and 0 degrees.
                    val tagValue = if (orientationAttribute != null) {
                        try {
                            orientationAttribute.intValue(exifInterface.byteOrder)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }

                    // Orientation values 2, 4, 5 and 7 are the mirrored ones, so they set
                    // isFlipped.
                    val isFlipped = tagValue == 2 || tagValue == 7 || tagValue == 4 || tagValue == 5

                    val rotationAttribute = exifInterface.getAttribute("Orientation")
                    val embeddedOrientation = if (rotationAttribute != null) {
                        try {
                            rotationAttribute.intValue(exifInterface.byteOrder)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // Maps the orientation value to a clockwise angle: 6 and 7 give 90, 3 and 4
                    // give 180, 5 and 8 give 270, and anything else gives 0. Example: 7 gives 90
                    // degrees plus a flip.
                    val degree = when (embeddedOrientation) {
                        6, 7 -> 90
                        3, 4 -> 180
                        5, 8 -> 270
                        else -> 0
                    }
                    ExifInfo(degree, isFlipped)
                }

            else -> throw NoWhenBranchMatchedException()
        }
        // The EXIF pass also reads through exceptionSource, so its read failures are checked here,
        // before the full decode starts.
        val exception1 = exceptionSource.exception
        if (exception1 != null) {
            throw exception1
        }

        bitmapFactoryOptions.inMutable = false
        val bitmapParams = decoder.options
        val colorSpace: Unit? = bitmapParams.colorSpace?.let {
            bitmapFactoryOptions.inPreferredColorSpace = it
        }
        bitmapFactoryOptions.inPremultiplied = bitmapParams.premultipliedAlpha

        // 需要翻转或旋转时不能使用 HARDWARE 配置。
        var config = bitmapParams.config
        val rotationDegrees = aspectRatioInfo.rotationDegrees
        // Flipping or rotating draws the decoded bitmap onto a software Canvas, which cannot take
        // a HARDWARE bitmap. So a null or HARDWARE config becomes ARGB_8888 when a transform is
        // needed.
        if ((aspectRatioInfo.isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
            config = Bitmap.Config.ARGB_8888
        }
        // RGB_565 drops alpha, so the swap happens only for JPEG sources, and only when ARGB_8888
        // was chosen and the options allow RGB_565.
        if (bitmapParams.allowRgb565 && config == Bitmap.Config.ARGB_8888 && bitmapFactoryOptions.outMimeType == "image/jpeg") {
            config = Bitmap.Config.RGB_565
        }
        // A source whose natural config is RGBA_F16 keeps it unless HARDWARE was requested.
        bitmapFactoryOptions.inPreferredConfig = if (bitmapFactoryOptions.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
            Bitmap.Config.RGBA_F16
        } else {
            config
        }

        val metadata = imageSource.metadata()
        val destination = bitmapParams.context

        // Resource images at original size let BitmapFactory scale from the resource density to
        // the display density, as resource loading does, with no subsampling.
        if (metadata is ResourceMetadata && bitmapParams.size == TargetSize.ORIGINAL) {
            bitmapFactoryOptions.inSampleSize = 1
            bitmapFactoryOptions.inScaled = true
            bitmapFactoryOptions.inDensity = metadata.density
            bitmapFactoryOptions.inTargetDensity = destination.resources.displayMetrics.densityDpi
        } else {
            // If the bounds pass found no usable size, the decode runs with no sampling and no
            // scaling.
            if (!(bitmapFactoryOptions.outWidth > 0 && bitmapFactoryOptions.outHeight > 0)) {
                bitmapFactoryOptions.inSampleSize = 1
                bitmapFactoryOptions.inScaled = false
            } else {
                // For 90 or 270 degrees the source width and height are swapped, so that sizes are
                // compared in the orientation the image will be shown in.
                val (outWidth, outHeight) = if (rotationDegrees == 90 || rotationDegrees == 270) {
                    bitmapFactoryOptions.outHeight to bitmapFactoryOptions.outWidth
                } else {
                    bitmapFactoryOptions.outWidth to bitmapFactoryOptions.outHeight
                }

                val (dstWidth, dstHeight) = if (bitmapParams.size == TargetSize.ORIGINAL) {
                    outWidth to outHeight
                } else {
                    Dimensions.toPx(bitmapParams.size.width, bitmapParams.scale) to
                            Dimensions.toPx(bitmapParams.size.height, bitmapParams.scale)
                }
                // Integer division and then takeHighestOneBit give a power-of-two ratio. Example:
                // source 4000x3000, target 1000x1000 gives 4 and 3, so 4 and 2. A target larger
                // than the source gives 0, which coerceAtLeast(1) below turns into 1.
                val widthInverseSampleSize = (outWidth / dstWidth).takeHighestOneBit()
                val heightInverseSampleSize = (outHeight / dstHeight).takeHighestOneBit()

                // COVER takes the smaller ratio so that both sides stay at least as large as the
                // target, and CONTAIN takes the larger one. In the example, COVER gives 2 and
                // CONTAIN gives 4.
                val sampleSize = when (bitmapParams.scale) {
                    ScaleMode.COVER -> min(widthInverseSampleSize, heightInverseSampleSize)
                    ScaleMode.CONTAIN -> max(widthInverseSampleSize, heightInverseSampleSize)
                }.coerceAtLeast(1)
                bitmapFactoryOptions.inSampleSize = sampleSize

                // 采样后还需要的缩放比例
                var densityMultiplier = when (bitmapParams.scale) {
                    // Computes the exact scale still needed after sampling. Example COVER: sampled
                    // 2000x1500 to 1000x1000 gives max(0.5, 0.667) = 0.667. Example CONTAIN:
                    // sampled 1000x750 gives min(1.0, 1.333) = 1.0, so no scaling is needed.
                    ScaleMode.COVER -> max(dstWidth / (outWidth / sampleSize.toDouble()), dstHeight / (outHeight / sampleSize.toDouble()))
                    ScaleMode.CONTAIN -> min(dstWidth / (outWidth / sampleSize.toDouble()), dstHeight / (outHeight / sampleSize.toDouble()))
                }
                // With inexact size allowed, the image is never enlarged beyond its sampled size;
                // only shrinking remains.
                if (bitmapParams.allowInexactSize && densityMultiplier > 1.0) {
                    densityMultiplier = 1.0
                }

                // 用 [Int.MAX_VALUE] 作为密度基准来表示缩放比例
                val hasEqualAspectRatio = densityMultiplier != 1.0
                // BitmapFactory scales by inTargetDensity / inDensity, so inScaled is on only when
                // the multiplier differs from exactly 1.0.
                bitmapFactoryOptions.inScaled = hasEqualAspectRatio
                if (hasEqualAspectRatio) {
                    if (densityMultiplier > 1.0) {
                        // Using Int.MAX_VALUE as the larger side keeps the ratio precise. Example:
                        // a multiplier of 0.667 gives inDensity = MAX and inTargetDensity = MAX ×
                        // 0.667, while 2.0 gives inDensity = MAX / 2 and inTargetDensity = MAX.
                        bitmapFactoryOptions.inDensity = (Int.MAX_VALUE / densityMultiplier).roundToInt()
                        bitmapFactoryOptions.inTargetDensity = Int.MAX_VALUE
                    } else {
                        bitmapFactoryOptions.inDensity = Int.MAX_VALUE
                        bitmapFactoryOptions.inTargetDensity = (Int.MAX_VALUE * densityMultiplier).roundToInt()
                    }
                }
            }
        }
        // 执行 Bitmap 的解码。
        val bitmap = source.use {
            // This pass consumes and closes source. Nothing reads it afterwards.
            BitmapFactory.decodeStream(it.inputStream(), null, bitmapFactoryOptions)
        }

        // 读取源数据时捕获的异常在这里抛出。
        val decodeException = exceptionSource.exception
        if (decodeException != null) {
            throw decodeException
        }

        // BitmapFactory returns null for data it cannot decode. Read errors were already rethrown
        // just above, so a null here means the data itself is invalid.
        check(bitmap != null) {
            "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
        }
        // The density is set to the display's, so the drawable is drawn at the decoded pixel size
        // rather than being scaled again.
        bitmap.setDensity(destination.resources.displayMetrics.densityDpi)

        // 如果需要，翻转或旋转位图。
        if (aspectRatioInfo.isFlipped || rotationDegrees > 0) {
            // Flip and rotation both pivot on the bitmap's centre; the flip is applied first, then
            // the rotation.
            val minval = Matrix()
            val pivotX = bitmap.width / 2f
            val pivotY = bitmap.height / 2f

            if (aspectRatioInfo.isFlipped) {
                minval.postScale(-1f, 1f, pivotX, pivotY)
            }
            if (rotationDegrees > 0) {
                minval.postRotate(
                    rotationDegrees.toFloat(),
                    pivotX,
                    pivotY
                )
            }

            // 将旋转后的位图移动到 [0, 0]。
            val inputRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            // Rotating a non-square bitmap about its centre shifts it off the origin. Example:
            // 400x200 turned 90 degrees maps to left 100 and top −100, so translating by (−100,
            // 100) puts it at 0..200 × 0..400.
            minval.mapRect(inputRect)
            if (inputRect.left != 0f || inputRect.top != 0f) {
                minval.postTranslate(-inputRect.left, -inputRect.top)
            }

            // The output swaps width and height for 90 and 270 degrees. A bitmap with no config
            // falls back to ARGB_8888.
            val output = if (rotationDegrees == 90 || rotationDegrees == 270) {
                Bitmap.createBitmap(
                    bitmap.height,
                    bitmap.width,
                    bitmap.config ?: Bitmap.Config.ARGB_8888
                )
            } else {
                Bitmap.createBitmap(
                    bitmap.width,
                    bitmap.height,
                    bitmap.config ?: Bitmap.Config.ARGB_8888
                )
            }
            val canvas = Canvas(output)
            canvas.drawBitmap(bitmap, minval, PaintHolder.filterPaint)
            // Once drawn, the decoded bitmap is recycled and only the transformed copy is
            // returned.
            bitmap.recycle()
            // The second argument is true when the image was subsampled or density-scaled, and
            // false otherwise.
            return DecodeResult(BitmapDrawable(destination.resources, output), bitmapFactoryOptions.inSampleSize > 1 || bitmapFactoryOptions.inScaled)
        }
        return DecodeResult(BitmapDrawable(destination.resources, bitmap), bitmapFactoryOptions.inSampleSize > 1 || bitmapFactoryOptions.inScaled)
    }

    private fun decodeImage1(decoder: GifDecoder): DecodeResult {
        val dataSource = run {
            // When minimum frame delays are enforced, the GIF bytes pass through FrameDelaySource
            // and a buffer before Movie reads them.
            if (decoder.enforceMinimumFrameDelay) {
                Extensions.buffer(FrameDelaySource(decoder.source.source()))
            } else {
                decoder.source.source()
            }
        }
        // The source is closed after decoding, whether or not decoding succeeds.
        val movie = dataSource.use {
            Movie.decodeStream(it.inputStream())
        }

        // A null Movie or one with a zero or negative width or height fails with
        // IllegalStateException.
        check(movie != null && movie.width() > 0 && movie.height() > 0) { "Failed to decode GIF." }

        // Opaque GIFs may use RGB_565 when the options allow it. Otherwise the configured value is
        // used, but HARDWARE is replaced by ARGB_8888.
        val config = if (movie.isOpaque && decoder.options.allowRgb565) {
            Bitmap.Config.RGB_565
        } else {
            decoder.options.config.let { if (it == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else it }
        }
        val drawable = AnimatedMovieDrawable(movie, config, decoder.options.scale)
        ValueChecks.inspect(decoder.options.parameters.entries.get("coil#repeat_count"))
        // The drawable is given a repeat count of −1, no transformation, UNCHANGED pixel opacity
        // and transformed = false, and is then invalidated so it redraws with these settings.
        drawable.repeatCount = -1
        ValueChecks.inspect(decoder.options.parameters.entries.get("coil#animation_start_callback"))
        ValueChecks.inspect(decoder.options.parameters.entries.get("coil#animation_end_callback"))
        ValueChecks.inspect(decoder.options.parameters.entries.get("coil#animated_transformation"))
        drawable.transformation = null
        drawable.pixelOpacity = OpacityMode.UNCHANGED
        drawable.transformed = false
        drawable.invalidateSelf()

        // The GIF path never samples or scales, so the flag is always false.
        return DecodeResult(drawable, false)
    }

    /**
     * Kinds 22 to 25 differ only in the fragment type they cast to and the index passed to
     * StoreOwnerProducer. Each one resolves SharedAppViewModel from a store produced for the host
     * activity, using the activity's default creation extras and scope.
     */
    fun resolveViewModel(): SharedAppViewModel = when (kind) {
        22 -> {
            val activity = (target as PrimaryFragment).requireActivity()
            // requireActivity throws if the fragment is not attached, so this branch runs only
            // while the fragment has an activity.
            val store = (StoreOwnerProducer(0, activity).invoke() as ViewModelStoreOwner).viewModelStore
            Extensions.resolveViewModel(SharedAppViewModel::class, store, activity.defaultCreationExtras(), null, Extensions.scopeOf(activity), null) as SharedAppViewModel
        }
        23 -> {
            val activity = (target as SecondaryFragment).requireActivity()
            val store = (StoreOwnerProducer(1, activity).invoke() as ViewModelStoreOwner).viewModelStore
            Extensions.resolveViewModel(SharedAppViewModel::class, store, activity.defaultCreationExtras(), null, Extensions.scopeOf(activity), null) as SharedAppViewModel
        }
        24 -> {
            val activity = (target as OverlayFragment).requireActivity()
            val store = (StoreOwnerProducer(2, activity).invoke() as ViewModelStoreOwner).viewModelStore
            Extensions.resolveViewModel(SharedAppViewModel::class, store, activity.defaultCreationExtras(), null, Extensions.scopeOf(activity), null) as SharedAppViewModel
        }
        else -> {
            val activity = (target as PanelFragment).requireActivity()
            val store = (StoreOwnerProducer(3, activity).invoke() as ViewModelStoreOwner).viewModelStore
            Extensions.resolveViewModel(SharedAppViewModel::class, store, activity.defaultCreationExtras(), null, Extensions.scopeOf(activity), null) as SharedAppViewModel
        }
    }
}
