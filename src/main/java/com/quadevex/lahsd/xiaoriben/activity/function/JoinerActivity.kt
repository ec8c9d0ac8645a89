/*
 * Lets the user trim two videos with range seek bars and join the trimmed parts into one new
 * video. Each player's prepared listener sizes its seek bar to the clip length in milliseconds,
 * and moving a bar stores that clip's start and end in whole seconds. The save action shows an ad.
 * When it closes, adCloseCallBack pauses both players, reads both frame sizes on a worker thread,
 * then cuts clip 1, then clip 2, and merges the two temporary files. Each step is started from the
 * previous step's success callback, and a failure at any step deletes the temporary files made so
 * far.
 */
package com.quadevex.lahsd.xiaoriben.activity.function

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.quadevex.lahsd.xiaoriben.App
import com.quadevex.lahsd.xiaoriben.R
import com.quadevex.lahsd.xiaoriben.activity.SimplePlayer
import com.quadevex.lahsd.xiaoriben.util.FileUtils
import com.quadevex.lahsd.xiaoriben.util.MediaUtils
import com.quadevex.lahsd.xiaoriben.util.ThisUtils
import java.util.ArrayList
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_fun_joiner.*
import org.jetbrains.anko.startActivity

/**
 * 视频拼接
 */
class JoinerActivity : BaseFunActivity() {

    // 对于视频1，起始时间和结束时间
    var start1 = 0
    /**
     * Start and end of the kept range of the first video, in whole seconds; they are written from
     * the seek bar listener in initVideo1 and read when clip 1 is cut.
     */
    var end1 = 0

    /**
     * The same range for the second video, written in initVideo2 and read in doVideo2.
     */
    var start2 = 0
    var end2 = 0

    /**
     * Output frame size for the merge, filled by getSize from whichever input is taller.
     */
    private var w = 0
    private var h = 0

    /**
     * 回到本页时恢复播放位置
     */
    private var msec1 = 100
    /**
     * The same for video_view2. Both positions are saved in onPause only if that view was playing,
     * so a paused view keeps its earlier value.
     */
    private var msec2 = 100

    override fun init() {
        initTopBar(topBar, "视频拼接")

        // The views get their listeners only when loadVideoPaths returns true.
        if (loadVideoPaths()) {
            initView()
        }
    }

    private fun initView() {
        initVideo1()

        initVideo2()
    }

    private fun initVideo1() {
        video_view1.setOnPreparedListener { mediaPlayer ->
            video_seek_bar1.setSeekBarChangeListener { minValue, maxValue ->
                tv_time1_1.text = MediaUtils.formatTime(minValue.toLong())
                tv_time2_1.text = MediaUtils.formatTime(maxValue.toLong())

                // 求出秒值
                start1 = minValue / 1000
                // Integer division drops the milliseconds: a thumb at 12,750 ms gives 12 s.
                end1 = maxValue / 1000

                tv_video_cutter_time1.text = ThisUtils.formatDuration("裁剪时长：", end1, start1)
            }

            video_seek_bar1.setMaxValue(mediaPlayer.duration)
            video_seek_bar1.setLeftProgress(0)
            video_seek_bar1.setRightProgress(mediaPlayer.duration)
            // A minimum gap of 0 lets both thumbs meet, which makes the clip length end1 - start1
            // equal to 0.
            video_seek_bar1.setProgressMinDiff(0)
        }

        // Only video 1 is started here; video 2 is just given its path below.
        playVideo(video_view1, videoPaths[0])

        // A tap pauses a playing video and shows its play button. Returning false leaves the event
        // unconsumed, so the view's own touch handling still runs.
        video_view1.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (video_view1.isPlaying) {
                    video_view1.pause()
                    ib_play1.visibility = View.VISIBLE
                }
            }

            false
        }

        // Starting one player pauses the other, so the two buttons never leave both videos
        // playing.
        ib_play1.setOnClickListener {
            if (video_view2.isPlaying) {
                video_view2.pause()
                ib_play2.visibility = View.VISIBLE
            }
            ib_play1.visibility = View.GONE
            video_view1.start()
        }
    }

    private fun initVideo2() {
        // 设置视频Uri
        video_view2.setVideoPath(videoPaths[1])

        video_view2.setOnPreparedListener { mediaPlayer ->
            video_seek_bar2.setSeekBarChangeListener { minValue, maxValue ->
                tv_time1_2.text = MediaUtils.formatTime(minValue.toLong())
                tv_time2_2.text = MediaUtils.formatTime(maxValue.toLong())

                // 求出秒值
                start2 = minValue / 1000
                end2 = maxValue / 1000

                tv_video_cutter_time2.text = ThisUtils.formatDuration("裁剪时长：", end2, start2)
            }

            video_seek_bar2.setMaxValue(mediaPlayer.duration)
            video_seek_bar2.setLeftProgress(0)
            video_seek_bar2.setRightProgress(mediaPlayer.duration)
            video_seek_bar2.setProgressMinDiff(0)
        }

        // Video 2 loops by seeking to 0 and restarting when it ends; video 1 has no such listener
        // here.
        video_view2.setOnCompletionListener {
            video_view2.seekTo(0)
            video_view2.start()
        }

        video_view2.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (video_view2.isPlaying) {
                    video_view2.pause()
                    ib_play2.visibility = View.VISIBLE
                }
            }

            false
        }

        ib_play2.setOnClickListener {
            if (video_view1.isPlaying) {
                video_view1.pause()
                ib_play1.visibility = View.VISIBLE
            }
            video_view2.start()
            ib_play2.visibility = View.GONE
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()

        // Both players are paused before the long job, and the progress dialog stays up until one
        // of the callbacks in the chain dismisses it.
        video_view1.post {
            // 先停止播放
            if (video_view1.isPlaying) {
                video_view1.pause()
            }
            if (video_view2.isPlaying) {
                video_view2.pause()
            }

            // 显示对话框
            showProgressDialog()

            // 在新线程中处理
            Thread(Runnable {
                // 获取两个视频的尺寸
                getSize()

                // video1处理
                val video1Output = App.getContext().videoPath + "/vid_${FileUtils.getRandomFileName()}" + ".mp4"

                // The second argument is a length, not an end time: a range of 3 to 10 s gives
                // clip(3, 7).
                val video1 = EpVideo(videoPaths[0])
                video1.clip(start1, end1 - start1)

                // getSize runs on the worker thread, but the edit itself is started back on the UI
                // thread.
                runOnUiThread {
                    EpEditor.exec(video1, EpEditor.OutputOption(video1Output), object : OnEditorListener {

                        override fun onSuccess() {
                            runOnUiThread {
                                // 对video2处理
                                doVideo2(video1Output)
                            }
                        }

                        override fun onFailure() {
                            runOnUiThread {
                                // Only the first output can exist at this point, so only it is
                                // deleted.
                                progressDialogDismiss()

                                // 删除生成的视频
                                MediaUtils.deleteVideo(this@JoinerActivity, video1Output)

                                Toast.makeText(this@JoinerActivity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onProgress(progress: Float) {
                            println("progress: $progress")
                        }
                    })
                }
            }).start()
        }
    }

    /**
     * Saving only shows the ad; the actual processing happens in adCloseCallBack.
     */
    override fun doSave() {
        showVideoAd()
    }

    /**
     * 参数video1是第一步处理生成的视频
     */
    fun doVideo2(video1: String) {
        // video2处理
        val video2Output = App.getContext().videoPath + "/vid_${FileUtils.getRandomFileName()}" + ".mp4"

        // Called on the UI thread after clip 1 succeeds. The argument is clip 1's output path,
        // which is handed on to joiner.
        val video2 = EpVideo(videoPaths[1])
        video2.clip(start2, end2 - start2)

        EpEditor.exec(video2, EpEditor.OutputOption(video2Output), object : OnEditorListener {

            override fun onSuccess() {
                runOnUiThread {
                    // 完成，合并两个视频
                    joiner(video1, video2Output)
                }
            }

            // Both clip 1's output and this output are removed, because neither is useful without
            // the other.
            override fun onFailure() {
                runOnUiThread {
                    progressDialogDismiss()

                    // 删除两个已生成的临时视频
                    deleteTempVideo(video1, video2Output)

                    Toast.makeText(this@JoinerActivity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onProgress(progress: Float) {
                println("progress: $progress")
            }
        })
    }

    /**
     * 合并两个视频
     *
     * @param video1 已处理的视频
     * @param video2 已处理的视频
     */
    fun joiner(video1: String, video2: String) {
        // Runs after both cuts succeed. The merged file is the only output that is kept.
        val videoOutput = App.getContext().videoPath + "/vid_${FileUtils.getRandomFileName()}" + ".mp4"

        val epVideos = ArrayList<EpVideo>()
        epVideos.add(EpVideo(video1))
        epVideos.add(EpVideo(video2))

        // w and h were set by getSize at the start of the chain. They are still 0 if this runs
        // without it.
        val opt = EpEditor.OutputOption(videoOutput)
        opt.setWidth(w)
        opt.setHeight(h)

        EpEditor.merge(epVideos, opt, object : OnEditorListener {
            override fun onSuccess() {
                // The temporary clips are deleted and the media store is refreshed so the new file
                // shows up in the gallery. Then the result is played and this screen closes.
                runOnUiThread {
                    progressDialogDismiss()

                    // 删除入参的两个文件
                    deleteTempVideo(video1, video2)

                    // 刷新相册
                    MediaUtils.refreshSystemMedia(this@JoinerActivity, videoOutput)

                    Toast.makeText(mContext, "保存成功~", Toast.LENGTH_SHORT).show()

                    // 播放它
                    SimplePlayer.playVideo(mActivity, "", videoOutput)

                    // 退出
                    finish()
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    progressDialogDismiss()
                    deleteTempVideo(video1, video2)

                    Toast.makeText(this@JoinerActivity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onProgress(progress: Float) {
                println("progress: $progress")
            }
        })
    }

    /**
     * 删除两个文件
     */
    fun deleteTempVideo(video1: String, video2: String) {
        // Both paths go to MediaUtils.deleteVideo, with the activity context.
        MediaUtils.deleteVideo(mContext, video1)
        MediaUtils.deleteVideo(mContext, video2)
    }

    /**
     * 获取两个视频的尺寸
     */
    fun getSize() {
        // One retriever is reused for both sources and released once both sizes are read.
        val mmr = MediaMetadataRetriever()

        mmr.setDataSource(videoPaths[0])
        val w1 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt()
        val h1 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()

        mmr.setDataSource(videoPaths[1])
        val w2 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt()
        val h2 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()
        mmr.release()

        println("w1=$w1, h1=$h1")
        println("w2=$w2, h2=$h2")

        // 取高度较大的视频的宽高
        if (h1 > h2) {
            w = w1
            h = h1
        } else {
            w = w2
            h = h2
        }
    }

    override fun onResume() {
        super.onResume()

        // On the first resume both views seek to the initial 100 ms.
        video_view1.seekTo(msec1)
        video_view2.seekTo(msec2)
    }

    override fun onPause() {
        // The position is read before pausing, so onResume can go back to it.
        if (video_view1.isPlaying) {
            msec1 = video_view1.currentPosition

            video_view1.pause()
            ib_play1.visibility = View.VISIBLE
        }
        if (video_view2.isPlaying) {
            msec2 = video_view2.currentPosition

            video_view2.pause()
            ib_play2.visibility = View.VISIBLE
        }

        super.onPause()
    }

    companion object {

        @JvmStatic
        fun show(context: Context, paths: ArrayList<String>) {
            // The list is passed under the extra key "videoPaths".
            context.startActivity<JoinerActivity>("videoPaths" to paths)
        }
    }

    override fun getContentViewId(): Int {
        // This layout supplies the synthetic view properties used above.
        return R.layout.activity_fun_joiner
    }
}
