/*
 * Plays the chosen video in a loop, lets the user pick a playback speed on a range seek bar, then
 * re-encodes the video at that speed. init loads the path, sets up the top bar, and starts
 * playback and the speed control. The seek bar listener maps its left value to one of five speeds
 * stored in speed. A main-looper handler polls the player every 50 ms to refresh the time label
 * and play/pause icon and to record msec, which onResume uses to restore the position. Saving
 * pauses playback and hands the source path, a new output path and speed to EpEditor.changePTS.
 */
package com.quadevex.lahsd.xiaoriben.activity

import VideoHandle.EpEditor
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import com.quadevex.lahsd.xiaoriben.App
import com.quadevex.lahsd.xiaoriben.R
import com.quadevex.lahsd.xiaoriben.activity.function.BaseFunActivity
import com.quadevex.lahsd.xiaoriben.util.FileUtils
import com.quadevex.lahsd.xiaoriben.util.MediaUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import kotlinx.android.synthetic.main.activity_variable_speed.*

class VariableSpeedActivity : BaseFunActivity() {
    // Formatted duration, filled in once the player is prepared and reused as the right half of
    // the time label.
    var totalTime: String = "00:00"
    // Last polled playback position in milliseconds; onResume seeks here when the player is not
    // playing.
    var msec: Int = 0
    // Speed factor passed to changePTS; it starts at 1.0, which the done button treats as nothing
    // to save.
    private var speed = 1.0F
    override fun init() {
        // Stops setup early when loadVideoPath returns false, so none of the views below are set
        // up.
        if (!loadVideoPath()) {
            return
        }
        topBar.setTitle("视频变速").setTextColor(Color.WHITE)
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightTextButton("完成", R.id.top_bar_right_image).setOnClickListener {
            // At speed 1 the output would match the source, so only a toast is shown.
            if (speed == 1f) {
                Toast.makeText(this, "没有变速，无需保存！", Toast.LENGTH_SHORT).show()
            } else {
                save()
            }
        }
        initVideo()
        initSpeed()
        loadDialogAd()
        showBannerAd(bannerView)
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
    }

    private fun initVideo() {
        video_view.setVideoPath(videoPath)
        // Captured by the prepared listener so that duration, autostart and polling are set up
        // only on the first prepare callback.
        var isPrepared = false
        video_view.setOnPreparedListener {
            if (isPrepared) {
                return@setOnPreparedListener
            } else {
                totalTime = MediaUtils.formatTime(it.duration)
                tv_time.text = "00:00/$totalTime"
                isPrepared = true
                video_view.start()
                handler.start()
            }

        }
        // Restarting from zero on completion makes playback loop.
        video_view.setOnCompletionListener {
            video_view.seekTo(0)
            video_view.start()
        }
        qib_media_controller.setOnClickListener {
            if (video_view.isPlaying) {
                video_view.pause()
            } else {
                video_view.start()
                // Restarts polling, since the handler stops rescheduling itself once it sees the
                // player paused.
                handler.start()
            }
        }
    }

    private fun initSpeed() {
        // Reused across callbacks; each branch below clears it and refills five entries, where the
        // count of leading thumb images marks the chosen step.
        val stepsDrawables: MutableList<Int?> = ArrayList() //初始化刻度位图集合
        sb_range_speed.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                val step = R.mipmap.ic_variable_speed_step //定义刻度位图资源

                val thumb = R.mipmap.ic_variable_speed_thumb //定义刻度位图资源
                // Each whole-number band of leftValue picks a speed: [1,2) gives 0.25, [2,3) gives
                // 0.5, [3,4) gives 1, [4,5) gives 2, and anything else gives 4. For example, 2.5
                // gives 0.5, shown as two thumbs then three steps.
                if (leftValue >= 1f && leftValue < 2f) {
                    stepsDrawables.clear() //集合清空
                    stepsDrawables.add(thumb) //往集合中添加刻度
                    stepsDrawables.add(step) //往集合中添加刻度
                    stepsDrawables.add(step) //往集合中添加刻度
                    stepsDrawables.add(step) //往集合中添加刻度
                    stepsDrawables.add(step) //往集合中添加刻度
                    sb_range_speed.setStepsDrawable(stepsDrawables) //设置位图资源
                    speed = 0.25f
                } else if (leftValue >= 2f && leftValue < 3f) {
                    stepsDrawables.clear() //集合清空
                    stepsDrawables.add(thumb) //往集合中添加刻度
                    stepsDrawables.add(thumb) //往集合中添加刻度
                    stepsDrawables.add(step) //往集合中添加刻度
                    stepsDrawables.add(step) //往集合中添加刻度
                    stepsDrawables.add(step) //往集合中添加刻度
                    sb_range_speed.setStepsDrawable(stepsDrawables) //设置位图资源
                    speed = 0.5f
                } else if (leftValue >= 3f && leftValue < 4f) {
                    stepsDrawables.clear() //集合清空
                    stepsDrawables.add(thumb) //往集合中添加刻度
                    stepsDrawables.add(thumb) //往集合中添加刻度
                    stepsDrawables.add(thumb) //往集合中添加刻度
                    stepsDrawables.add(step) //往集合中添加刻度
                    stepsDrawables.add(step) //往集合中添加刻度
                    sb_range_speed.setStepsDrawable(stepsDrawables) //设置位图资源
                    speed = 1f
                } else if (leftValue >= 4f && leftValue < 5f) {
                    stepsDrawables.clear()
                    stepsDrawables.add(thumb) //往集合中添加刻度
                    stepsDrawables.add(thumb) //往集合中添加刻度
                    stepsDrawables.add(thumb) //往集合中添加刻度
                    stepsDrawables.add(thumb) //往集合中添加刻度
                    stepsDrawables.add(step) //往集合中添加刻度
                    sb_range_speed.setStepsDrawable(stepsDrawables) //设置位图资源
                    speed = 2f
                } else {
                    speed = 4f
                }

            }

            override fun onStartTrackingTouch(
                view: RangeSeekBar,
                isLeft: Boolean
            ) {
            }

            override fun onStopTrackingTouch(
                view: RangeSeekBar,
                isLeft: Boolean
            ) {
            }
        })
        // Setting progress to 3 runs the listener with leftValue 3, so the bar starts at speed 1
        // with three thumbs shown.
        sb_range_speed.setProgress(3f)

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_variable_speed
    }

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            // Restores the position last recorded by the polling handler.
            video_view.seekTo(msec)
        }
    }

    override fun onPause() {
        super.onPause()
        if (video_view.isPlaying) {
            // Pauses through the play/pause button's click listener rather than by calling pause
            // directly.
            qib_media_controller.performClick()
        }
    }

    // Polling loop on the main thread. start sends message 0; while the video plays, handleMessage
    // updates the pause icon, msec and the time label, then posts runnable to call start again
    // after 50 ms. Once the video is not playing, it shows the play icon and stops posting.
    @SuppressLint("HandlerLeak")
    private val handler =
        object : Handler(Looper.getMainLooper()) {
            val runnable = Runnable {
                start()
            }

            fun start() {
                sendEmptyMessage(0)
            }

            override fun handleMessage(message: Message) {
                super.handleMessage(message)
                if (video_view.isPlaying) {
                    qib_media_controller.setImageResource(R.mipmap.ic_video_pause)
                    msec = video_view.currentPosition
                    tv_time.text = "${MediaUtils.formatTime(msec)}/$totalTime"
                    postDelayed(runnable, 50)
                } else {
                    qib_media_controller.setImageResource(R.mipmap.ic_video_play)
                }
            }
        }

    override fun doSave() {
        // Pauses playback first, which also lets the polling loop stop.
        if (video_view.isPlaying){
            qib_media_controller.performClick()
        }
        showLoadingC("正在处理变速...")
        val dir = App.getContext().videoPath
        val name = FileUtils.getRandomFileName()
        // The new file keeps the source's extension; this expects videoPath to contain a dot, since
        // lastIndexOf returns -1 otherwise.
        val tail = videoPath.substring(videoPath.lastIndexOf("."))
        // Output goes into the app's video directory, named from FileUtils.getRandomFileName, for
        // example dir/video_<name>.mp4 for an .mp4 source.
        val path = "$dir/video_$name$tail"
        // changePTS writes the re-timed video to path at the chosen speed with EpEditor.PTS.ALL,
        // and the listener from onEditorListenerShowVideo is given the same path.
        EpEditor.changePTS(videoPath, path, speed, EpEditor.PTS.ALL, onEditorListenerShowVideo(path))
    }
}
