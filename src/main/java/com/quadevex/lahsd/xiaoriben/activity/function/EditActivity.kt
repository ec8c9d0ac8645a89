/*
 * Previews a chosen video with a live filter and lets the user tick mask, time-cut and crop
 * options, then exports a new MP4. A MediaPlayer draws into the video view's SurfaceTexture, and a
 * main-looper handler polls the play position for the time label. Saving chains steps in the fixed
 * order filter, mask, cut time, crop. Each step's success callback starts the next enabled step
 * with the previous output path, and the last step refreshes the media store and finishes. The
 * isDo flags are set by checkboxes and read when saving. comproserParams is filled from metadata
 * once the surface exists and is later used by doFilter and calc.
 */
package com.quadevex.lahsd.xiaoriben.activity.function

import VideoHandle.EpDraw
import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.edmodo.cropper.cropwindow.edge.Edge
import com.quadevex.lahsd.xiaoriben.App
import com.quadevex.lahsd.xiaoriben.R
import com.quadevex.lahsd.xiaoriben.adapter.FilterAdapter
import com.quadevex.lahsd.xiaoriben.entity.FilterModel
import com.quadevex.lahsd.xiaoriben.entity.MediaModel
import com.quadevex.lahsd.xiaoriben.util.FileUtils
import com.quadevex.lahsd.xiaoriben.util.ImageUtils
import com.quadevex.lahsd.xiaoriben.util.MediaUtils
import com.quadevex.lahsd.xiaoriben.util.ThisUtils
import com.jaltelio.videoeffect.utils.ComproserParams
import com.jaltelio.videoeffect.IVideoSurface
import com.jaltelio.videoeffect.Resolution
import com.jaltelio.videoeffect.composer.Mp4Composer
import com.jaltelio.videoeffect.helper.MagicFilterFactory
import com.jaltelio.videoeffect.utils.ConfigUtils
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_fun_edit.*
import org.jetbrains.anko.internals.AnkoInternals
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

class EditActivity : BaseFunActivity() {
    companion object {
        /**
         * Intent extra key for the flag; the model travels under the "MediaModel" key, which
         * initMediaModel reads back.
         */
        private const val paramFlag = "FLAG"
        fun show(
            context: Context?,
            flag: Int,
            model: MediaModel?
        ) {
            // A null context starts nothing.
            context?.let {
                AnkoInternals.internalStartActivity(
                    it, EditActivity::class.java, arrayOf(
                        paramFlag to flag,
                        "MediaModel" to model
                    )
                )
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_edit
    }

    /**
     * These flags, together with the filter selection, decide in save which export steps run and
     * in what chain.
     */
    var isDoMask = false//是否蒙板
    var isDoCutTime = false//是否剪切时间
    var isDoCrop = false//是否剪切画面
    private lateinit var filterAdapter: FilterAdapter//滤镜列表
    private var isDoFilter = false
    /**
     * Play position in milliseconds, written by the polling handler and onPause and used by
     * onResume to seek back.
     */
    var msec = 0//当前播放位置

    //播放器相关
    val mMediaPlayer = MediaPlayer()

    /**
     * Read from the intent in init and only stored here.
     */
    private var flag = 0

    override fun init() {
        topBar.addLeftImageButton(
            R.mipmap.icon_back,
            R.id.top_bar_left_image
        ).setOnClickListener { finish() }
        topBar.addRightTextButton("处理并保存", R.id.top_bar_right_image).setOnClickListener {
            savePermission()
        }
        (findViewById<View>(Window.ID_ANDROID_CONTENT) as? ViewGroup)?.let { vg ->
            vg.getChildAt(0).let {
                // Swipe-back is turned off only when the content root is a SwipeBackLayout; any
                // other root is left alone.
                if (it is SwipeBackLayout) {
                    it.setEnableSwipeBack(false)
                }
            }
        }
        // A missing model makes initMediaModel finish the activity and return false, so no view
        // setup happens, though the ads below are still loaded.
        if (initMediaModel()) {
            flag = intent.getIntExtra(paramFlag, flag)
            // durationV is in milliseconds, so 60 * 1000 is one minute; a longer video only gets a
            // warning and is not blocked.
            if (mMediaModel.durationV > 60 * 1000) {
                QMUIDialog.MessageDialogBuilder(this).setMessage("视频时长大于一分钟处理时间会有点久哦，建议裁剪时长或者选择小于1分钟的视频！")
                    .addAction(
                        "知道了"
                    ) { dialog, _ ->

                        dialog.dismiss()
                    }
                    .show()
            }
            initView()
        }
        loadDialogAd()
        showBannerAd(bannerView)
    }

    private fun initMediaModel(): Boolean {
        if (intent.getParcelableExtra<MediaModel>("MediaModel") == null) {
            Toast.makeText(this, "视频有误！", Toast.LENGTH_SHORT).show()
            finish()
            return false
        }
        // The non-null assertion relies on the check above finding the same extra.
        mMediaModel = intent.getParcelableExtra<MediaModel?>("MediaModel")!!
        return true
    }

    override fun adCloseCallBack() {
        savePermission()
    }

    private fun initView() {
        dp100 = resources.getDimension(R.dimen.dp_100).toInt()
        windowHeight = QMUIDisplayHelper.getScreenHeight(this)
        windowWidth = QMUIDisplayHelper.getScreenWidth(this)
        // The player and metadata are set up only once the surface texture exists, so
        // comproserParams has no orientation or duration until this callback has run.
        video_view.init(object :
            IVideoSurface {
            override fun onCreated(surfaceTexture: SurfaceTexture?) {
                initMediaPlayer(surfaceTexture!!)
                initMediaInfo()
            }
        })
        tv_total_time.text = " / ${mMediaModel.duration}"
        video_crop_seek_bar.setVideoUri(Uri.parse(mMediaModel.path))
        video_crop_seek_bar.setCropMaxInterval(mMediaModel.durationV)
        video_crop_seek_bar.setOnSectionChange { leftSecond, rightSecond ->
            val leftSlideSecond = video_crop_seek_bar.leftSlideSecond
            val rightSlideSecond = video_crop_seek_bar.rightSlideSecond
            // Labels change only for a window inside the video: with a 30000 ms video, a right
            // slider at 31000 ms leaves the old text in place.
            if (leftSlideSecond < mMediaModel.durationV && rightSlideSecond > 0) {
                if (rightSlideSecond <= mMediaModel.durationV) {
                    tv_start_time.text = ThisUtils.formatTime(leftSlideSecond)
                    tv_end_time.text = ThisUtils.formatTime(rightSlideSecond)
                }
            }
        }
        filterAdapter = FilterAdapter(FilterModel.getModels(this))
        // The chosen filter type goes into the ConfigUtils singleton, and getFilter reads it back
        // both for the preview and later in doFilter, so preview and export use the same filter.
        filterAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            ConfigUtils.getInstance()
                .setMagicFilterType(filterAdapter.getItem(position)!!.type)
            video_view.setFilter(MagicFilterFactory.getFilter())
            filterAdapter.updateCheck(position)
        })
        recycler_edit_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_edit_filter.adapter = filterAdapter
        (recycler_edit_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        initEdit()
    }

    private fun initMediaPlayer(surfaceTexture: SurfaceTexture) {
        try {
            mMediaPlayer.setDataSource(mMediaModel.path)
            val surface = Surface(surfaceTexture)
            mMediaPlayer.setSurface(surface)
            surface.release()
            mMediaPlayer.isLooping = true
            // Fits the video into fl_video while keeping its aspect ratio. For a 1920x1080 video
            // (ratio 1.78) in a 1080x1500 area (ratio 0.72), the video is wider, so the container
            // becomes 1080x607. The blank bitmap gives crop_view exactly that size, so crop
            // coordinates match the shown picture.
            mMediaPlayer.setOnPreparedListener { mp ->
                if (mMediaModel.height != mp.videoHeight) {
                    mMediaModel.width = mp.videoWidth
                    mMediaModel.height = mp.videoHeight
                }
                val layoutParams = fl_video_container.layoutParams
                val ratio = 1f * mp.videoWidth / mp.videoHeight
                if (ratio > 1f * fl_video.width / fl_video.height) {
                    layoutParams.width = fl_video.width
                    layoutParams.height = (fl_video.width / ratio).toInt()
                } else {
                    layoutParams.width = (fl_video.height * ratio).toInt()
                    layoutParams.height = fl_video.height
                }
                fl_video_container.layoutParams = layoutParams
                crop_view.setImageBitmap(
                    Bitmap.createBitmap(
                        layoutParams.width, layoutParams.height,
                        Bitmap.Config.ARGB_8888
                    )
                )
            }
            // prepare is synchronous, so the prepared listener has run before playback and the
            // time polling start.
            mMediaPlayer.prepare()
            mMediaPlayer.start()
            mHandler.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initMediaInfo() {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(mMediaModel.path)
            // A video without a rotation tag is taken as not rotated.
            val orientation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) ?: "0"
            // Kept for calc, which swaps axes for 90 and 270 degree videos.
            comproserParams.orientation = orientation.toInt()
            println("orientation=${comproserParams.orientation}")
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            println("duration=${duration}")
            if (duration != null) {
                // Milliseconds to microseconds: 5000 ms becomes 5,000,000.
                comproserParams.durationUs = duration.toLong() * 1000
                println("durationUs=${comproserParams.durationUs}")
            }
            val hasAudio = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
            println("hasAudio=${hasAudio}")
            // Only the exact value "yes" counts as having audio; null or anything else is false.
            comproserParams.hasAudio = "yes" == hasAudio
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Released in finally so a failed read still frees the retriever.
            mmr.release()
        }
    }

    override fun save() {
        // Position 0 of the filter list means no filter.
        isDoFilter = filterAdapter.checkPosition != 0
        // With nothing selected there is nothing to export, so only a tip is shown.
        if (!isDoFilter && !isDoMask && !isDoCrop && !isDoCutTime) {
            showNormalTip(topBar, "您未做任何操作，无需导出！")
            return
        }
        // Playback stops before export; onResume later seeks and restarts it.
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.stop()
        }
        showProgressDialog()

        //按特效->蒙板->裁剪时间->裁剪画面的顺序进行
        if (isDoFilter) {
            // The first step always reads the source file; later steps receive the output of the
            // one before.
            doFilter(mMediaModel.path)//添加滤镜
        } else if (isDoMask) {
            doMask(mMediaModel.path)//添加蒙板
        } else if (isDoCutTime) {
            doCutTime(mMediaModel.path)//裁剪时间
        } else {
            // The guard above ensures at least one flag is set, so reaching here means only
            // cropping was chosen.
            doCrop(mMediaModel.path)//裁剪画面
        }
    }

    //滤镜相关

    private var mp4Composer: Mp4Composer? = null
    /**
     * Shared between metadata loading, doFilter and calc; doFilter also writes its output path
     * here for the next step to read.
     */
    val comproserParams = ComproserParams()

    private fun doFilter(path: String) {
        comproserParams.srcPath = path//源视频路径
        // Output names are time-stamped, so every step writes a new file in the video folder.
        comproserParams.destPath = App.getContext().videoPath + "/video_" + ImageUtils.getTimeStamp() + ".mp4"
        comproserParams.filter = MagicFilterFactory.getFilter()
        comproserParams.inputResolution = Resolution(mMediaModel.width, mMediaModel.height)
        // Kept in a field so onDestroy can cancel an export still in progress.
        mp4Composer = Mp4Composer(comproserParams)
            .listener(object : Mp4Composer.Listener {
                override fun onProgress(progress: Double) {
                    println("doFilter---onProgress: $progress")
                }

                override fun onCompleted() {
                    println("doFilter---onCompleted")
                    // Each branch runs on the UI thread before touching views or starting the next
                    // step.
                    runOnUiThread {
                        if (isDoMask) {
                            doMask(comproserParams.destPath)
                        } else if (isDoCutTime) {
                            doCutTime(comproserParams.destPath)
                        } else if (isDoCrop) {
                            doCrop(comproserParams.destPath)
                        } else {
                            progressDialogDismiss()
                            MediaUtils.refreshSystemMedia(this@EditActivity, comproserParams.destPath)
                            Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }
                }

                override fun onFailed(exception: Exception) {
                    println("doFilter---onFailed()")
                    runOnUiThread {
                        progressDialogDismiss()
                        // Only the partial filter output is removed; the source file is never
                        // deleted here.
                        FileUtils.delFile(comproserParams.destPath)
                        showErrorTip(topBar, "Step1-视频导出失败！")
                    }
                }
            })
            .start()
    }


    //蒙板相关
    fun doMask(path: String) {
        // The edit area is rendered to a bitmap and scaled to the video's pixel size. A 1080x607
        // view over a 1920x1080 video scales by about 1.78 on each axis. The PNG is written to the
        // cache folder, then drawn over the whole frame at 0,0.
        thread {
            val viewBitmap = ImageUtils.getViewBitmap(fl_video_edit)
            val matrix = Matrix()
            matrix.postScale((mMediaModel.width * 1f) / viewBitmap.width, (mMediaModel.height * 1f) / viewBitmap.height)
            val releaseBmp = Bitmap.createBitmap(
                viewBitmap, 0, 0, viewBitmap.width,
                viewBitmap.height, matrix, true
            )
            println("${releaseBmp.width}x${releaseBmp.height}")
            val bitmapPath = App.getContext().cacheTempPath + "/" + ImageUtils.getPngName()
            val fos = FileOutputStream(File(bitmapPath))
            releaseBmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            println(bitmapPath)
            runOnUiThread {
                //生成mask
                val video = EpVideo(path)
                video.addDraw(EpDraw(bitmapPath, 0, 0, mMediaModel.width.toFloat(), mMediaModel.height.toFloat(), false))
                //write output option
                val outputPath = App.getContext().videoPath + "/video_" + ImageUtils.getTimeStamp() + ".mp4"
                EpEditor.exec(video, EpEditor.OutputOption(outputPath), object : OnEditorListener {
                    override fun onSuccess() {
                        println("doMask---onSuccess()")
                        // The input is deleted only when it is an intermediate file from an
                        // earlier step, never the user's source.
                        if (path != mMediaModel.path) {
                            FileUtils.delFile(path)
                        }
                        runOnUiThread {
                            if (isDoCutTime) {
                                doCutTime(outputPath)
                            } else if (isDoCrop) {
                                doCrop(outputPath)
                            } else {
                                progressDialogDismiss()
                                MediaUtils.refreshSystemMedia(this@EditActivity, outputPath)
                                Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        }
                    }

                    override fun onFailure() {
                        println("doMask---onFailed()")
                        if (path != mMediaModel.path) {
                            FileUtils.delFile(path)
                        }
                        // A failed step removes its own partial output as well as its intermediate
                        // input.
                        FileUtils.delFile(outputPath)
                        runOnUiThread {
                            progressDialogDismiss()
                            showErrorTip(topBar, "Step2-视频导出失败！")
                        }
                    }

                    override fun onProgress(progress: Float) {
                        println("doMask---onProgress: $progress")
                    }
                })
            }
        }
    }


    //裁剪相关
    fun doCutTime(path: String) {
        val video = EpVideo(path)
        // Slider values are milliseconds, but clip takes a start and a length in seconds. Left
        // 2500 and right 8000 give clip(2.5, 5.5).
        val f = video_crop_seek_bar.leftSlideSecond / 1000f
        video.clip(f, video_crop_seek_bar.rightSlideSecond / 1000f - f)
        //write output option
        val outputPath = App.getContext().videoPath + "/video_" + ImageUtils.getTimeStamp() + ".mp4"
        EpEditor.exec(video, EpEditor.OutputOption(outputPath), object : OnEditorListener {
            override fun onSuccess() {
                println("doCutTime---onSuccess()")
                if (path != mMediaModel.path) {
                    FileUtils.delFile(path)
                }
                runOnUiThread {
                    // Cropping is the only step that can still follow a time cut.
                    if (isDoCrop) {
                        doCrop(outputPath)
                    } else {
                        progressDialogDismiss()
                        MediaUtils.refreshSystemMedia(this@EditActivity, outputPath)
                        Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }

            override fun onFailure() {
                println("doCutTime---onFailed()")
                if (path != mMediaModel.path) {
                    FileUtils.delFile(path)
                }
                FileUtils.delFile(outputPath)
                runOnUiThread {
                    progressDialogDismiss()
                    showErrorTip(topBar, "Step3-视频导出失败！")
                }
            }

            override fun onProgress(progress: Float) {
                println("doCutTime---onProgress: $progress")
            }
        })
    }

    /**
     * Crop rectangle in video pixels, recomputed by calc before each doCrop.
     */
    private var x = 0f//x坐标
    private var y = 0f//y坐标
    private var w = 0f//宽度
    private var h = 0f//高度

    fun doCrop(path: String) {
        calc()

        val video = EpVideo(path)
        video.crop(w, h, x, y)
        //write output option
        val outputPath = App.getContext().videoPath + "/video_" + ImageUtils.getTimeStamp() + ".mp4"
        EpEditor.exec(video, EpEditor.OutputOption(outputPath), object : OnEditorListener {
            override fun onSuccess() {
                println("doCrop---onSuccess()")
                if (path != mMediaModel.path) {
                    FileUtils.delFile(path)
                }
                runOnUiThread {
                    progressDialogDismiss()
                    MediaUtils.refreshSystemMedia(this@EditActivity, outputPath)
                    Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

            override fun onFailure() {
                println("doCrop---onFailed()")
                if (path != mMediaModel.path) {
                    FileUtils.delFile(path)
                }
                FileUtils.delFile(outputPath)
                runOnUiThread {
                    progressDialogDismiss()
                    showErrorTip(topBar, "Step4-视频导出失败！")

                }
            }

            override fun onProgress(progress: Float) {
                println("doCrop---onProgress: $progress")
            }
        })
    }

    /**
     * Maps the crop window edges, read from the cropper's shared Edge values in crop_view pixels,
     * to video pixels. For orientation 0, a 1920x1080 video and a 960x540 crop view, edges left
     * 96, right 576, top 54 and bottom 270 give x 192, y 108, w 960, h 432. For 90 and 270 the
     * shown frame is the stored one rotated, so width and height are swapped before scaling and
     * the axes are mapped back below.
     */
    private fun calc() {
        val videoW: Float
        val videoH: Float
        val cropViewW: Float
        val cropViewH: Float
        if (comproserParams.orientation == 90 || comproserParams.orientation == 270) {
            videoW = mMediaModel.height.toFloat()
            videoH = mMediaModel.width.toFloat()
            cropViewW = crop_view.width.toFloat()
            cropViewH = crop_view.height.toFloat()
        } else {
            videoW = mMediaModel.width.toFloat()
            videoH = mMediaModel.height.toFloat()
            cropViewW = crop_view.width.toFloat()
            cropViewH = crop_view.height.toFloat()
        }
        val l1 = videoW * Edge.LEFT.coordinate / cropViewW
        val l2 = videoW * Edge.RIGHT.coordinate / cropViewW
        val t1 = videoH * Edge.TOP.coordinate / cropViewH
        val t2 = videoH * Edge.BOTTOM.coordinate / cropViewH
        when (comproserParams.orientation) {
            90 -> {
                x = t1
                // l1 + (l2 - l1) is just l2, so y is height minus the right edge: the right of the
                // shown frame is the top of the stored frame.
                y = mMediaModel.height - (l1 + (l2 - l1))
                w = t2 - t1
                h = l2 - l1
            }
            270 -> {
                // Likewise x is width minus the bottom edge, t2.
                x = mMediaModel.width - (t1 + (t2 - t1))
                y = l1
                w = t2 - t1
                h = l2 - l1
            }
            else -> {
                x = l1
                y = t1
                w = l2 - l1
                h = t2 - t1
            }
        }
    }

    //播放线程
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        fun start() {
            this.sendEmptyMessage(0)
        }

        private val runnable = Runnable { start() }

        override fun handleMessage(msg: Message) {
            if (mMediaPlayer.isPlaying) {
                msec = mMediaPlayer.currentPosition
                tv_play_time.text = ThisUtils.formatTime(msec.toLong())
                // Re-posts every 50 ms while playing, so the label changes about 20 times a
                // second.
                postDelayed(runnable, 50)
            }
        }
    }
    /**
     * The most recently checked option box; back presses uncheck it instead of leaving the screen.
     */
    private var currentCheckBox: CheckBox? = null

    //进度弹窗
    private var progressDialog: AlertDialog? = null
    private var windowWidth = 0
    private var windowHeight = 0
    private var dp100 = 100

    override fun onResume() {
        super.onResume()
        // Resumes from the position saved in onPause, or from 0 on first start.
        mMediaPlayer.seekTo(msec)
        mMediaPlayer.start()
        mHandler.start()
    }

    override fun onPause() {
        // The position is saved before pausing so onResume can seek back to it.
        msec = mMediaPlayer.currentPosition
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
        }
        super.onPause()
    }

    override fun doOnBackPressed() {
        // Unchecking hides that box's panel and clears currentCheckBox, so the next back press
        // leaves even if other boxes are still checked.
        currentCheckBox?.let {
            it.isChecked = false
        } ?: super.doOnBackPressed()
    }

    override fun onDestroy() {
        // Cancels any filter export still running before the player is released.
        mp4Composer?.cancel()
        mMediaPlayer.release()
        super.onDestroy()
    }

    override fun doSave() {

    }

    override fun isStatusTextBlack(): Boolean {
        // Returning false keeps the status bar text light.
        return false
    }

    private fun initEdit() {
        recycler_crop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Each crop preset either locks the crop window to its ratio or frees it.
        recycler_crop.adapter = com.edmodo.cropper.adapter.CropAdapter().setListener { model ->
            crop_view.setFixedAspectRatio(model.isFixAspectRatio)
            if (model.isFixAspectRatio) crop_view.setAspectRatio(model.aspectRatioX, model.aspectRatioY)
        }
        // Pairs each option box with the views shown only while it is checked.
        for ((cb, panels) in listOf(cb_mask to listOf(v_mask), cb_cut_time to listOf(ll_cut_time), cb_crop to listOf(crop_view, recycler_crop))) {
            cb.setOnCheckedChangeListener { _, checked ->
                when (cb) { cb_mask -> isDoMask = checked; cb_cut_time -> isDoCutTime = checked; else -> isDoCrop = checked }
                // A check makes this box current; an uncheck clears currentCheckBox only when it
                // pointed at this same box.
                currentCheckBox = if (checked) cb else currentCheckBox?.takeIf { it != cb }
                panels.forEach { it.visibility = if (checked) View.VISIBLE else View.GONE }
            }
        }
    }
}
