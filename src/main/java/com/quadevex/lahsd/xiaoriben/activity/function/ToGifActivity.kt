/*
 * Lets the user choose a time range of a video with a two-thumb slider and turns that range into a
 * GIF through ffmpeg. Once the video is prepared, the slider is wired up, and each move stores the
 * range in start and end as whole seconds. doSave only shows an ad, and the conversion runs in
 * adCloseCallBack after it closes. onPause and onResume keep the playback position in msec.
 */
package com.quadevex.lahsd.xiaoriben.activity.function

import Jni.FFmpegCmd
import android.content.Context
import com.quadevex.lahsd.xiaoriben.App
import com.quadevex.lahsd.xiaoriben.R
import com.quadevex.lahsd.xiaoriben.util.FileUtils
import com.quadevex.lahsd.xiaoriben.util.MediaUtils
import com.quadevex.lahsd.xiaoriben.util.ThisUtils
import com.quadevex.lahsd.xiaoriben.view.VideoSliceSeekBar
import kotlinx.android.synthetic.main.activity_fun_to_gif.*
import org.jetbrains.anko.startActivity
import kotlin.jvm.JvmStatic

class ToGifActivity : BaseFunActivity() {

    var start = 0
    var end = 0
    private var msec = 0

    override fun init() {
        initTopBar(topBar, "视频转GIF")
        if (loadVideoPath()) initView()
    }

    private fun initView() {
        video_view.setOnPreparedListener {
            video_seek_bar.setSeekBarChangeListener(object : VideoSliceSeekBar.SeekBarChangeListener{
                override fun SeekBarValueChanged(leftThumb: Int, rightThumb: Int) {
                    tv_time1.text = MediaUtils.formatTime(leftThumb)
                    tv_time2.text = MediaUtils.formatTime(rightThumb)
                    // Thumb values are in milliseconds, and integer division truncates them, so
                    // 12800 ms becomes 12 and ffmpeg gets whole-second offsets.
                    start = leftThumb / 1000
                    end = rightThumb / 1000
                    tv_video_cutter_time.text = ThisUtils.formatDuration("裁剪时长：", end, start)
                }
            })
            // The slider uses the player's duration in milliseconds, and the right thumb starts at
            // the end, so the whole clip is selected at first.
            video_seek_bar.setMaxValue(it.duration)
            video_seek_bar.leftProgress = 0
            video_seek_bar.rightProgress = it.duration
            video_seek_bar.setProgressMinDiff(0)
        }
        playVideo(video_view, videoPath)
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting runs the work on the UI thread, so playback can be paused and the progress
        // dialog shown.
        video_view.post {
            if (video_view.isPlaying){
                video_view.pause()
            }
            showProgressDialog()
            val s = App.getContext().imgPath + "/img_" + FileUtils.getRandomFileName() + ".gif"
            // -ss before -i seeks to start, -t sets a length of end minus start, -r 10 gives 10
            // fps, and scale=320:-1 makes the width 320 with the height kept in ratio.
            FFmpegCmd.exec(arrayOf("ffmpeg", "-ss", "$start", "-i", videoPath, "-t", "${end - start}", "-f", "gif", "-b", "2000k", "-r", "10", "-vf", "scale=320:-1", s),
                    0, onEditorListenerShowImg(s))
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_fun_to_gif

    override fun doSave() {
        // Saving goes through the ad, and the GIF is only made in adCloseCallBack.
        showVideoAd()
    }

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            // msec is 0 until onPause records a position, so the first resume plays from the
            // start.
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) = context.startActivity<ToGifActivity>("videoPath" to path)
    }
}
