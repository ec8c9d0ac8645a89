/*
 * Copies the chosen images into a temp cache folder under sequential four-digit names, then
 * encodes them with EpEditor into an MP4 at one image per second. The copying runs on a background
 * thread, and the encode command is started from the UI thread once all copies are done. The temp
 * folder is deleted on both success and failure, and the result is shown in empty_view.
 */
package com.quadevex.lahsd.xiaoriben.activity.function

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import android.content.Context
import com.quadevex.lahsd.xiaoriben.App
import com.quadevex.lahsd.xiaoriben.R
import com.quadevex.lahsd.xiaoriben.activity.SimplePlayer
import com.quadevex.lahsd.xiaoriben.util.FileUtils
import com.quadevex.lahsd.xiaoriben.util.MediaUtils
import kotlinx.android.synthetic.main.activity_fun_to_video.*
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import kotlin.jvm.JvmStatic

class ToVideoActivity : BaseFunActivity() {

    override fun getContentViewId(): Int = R.layout.activity_fun_to_video

    override fun init() {
        topBar.setTitle("图片转视频")
        topBar.addLeftBackImageButton().setOnClickListener{ finish() }
        // save is called as soon as the image paths load, so no user action is needed.
        if (loadImagePaths()) save()
    }

    override fun doSave() {
        Thread(Runnable {
            val size = imagePaths.size
            for (i in 0 until size) {
                // Zero-padding makes index 0 "0000" and 12 "0012", which matches the %04d input
                // pattern in the command below.
                val num = String.format("%04d", i)
                val tempPath = App.getContext().cacheTempPath + "/" + num + ".jpg"
                println(tempPath)
                FileUtils.copyFile(imagePaths[i], tempPath)
            }

            val s = App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName("") + ".mp4"
            runOnUiThread {
                // -r 1 before the input gives each image one second, so 5 images make about a
                // 5-second clip.
                EpEditor.execCmd("-r 1 -f image2 -i " + App.getContext().cacheTempPath + "/%04d.jpg -vcodec libx264 " + s,
                        0, object : OnEditorListener {
                    override fun onSuccess() {
                        FileUtils.deleteDirectory(App.getContext().cacheTempPath)
                        runOnUiThread {
                            // Registering the file with the media system lets other apps see it,
                            // and the button plays it.
                            MediaUtils.refreshSystemMedia(mContext, s)
                            empty_view.show(false, "图片转视频成功, 视频已保存~", null, "播放视频") {
                                SimplePlayer.playVideo(mActivity, "", s)
                            }
                        }
                    }

                    override fun onFailure() {
                        FileUtils.deleteDirectory(App.getContext().cacheTempPath)
                        runOnUiThread {
                            empty_view.show("图片转视频失败！", "请检查图片是否异常，或已处理过！")
                        }
                    }

                    // Progress is ignored, and nothing updates during encoding.
                    override fun onProgress(percent: Float) {}
                })
            }
        }).start()
    }

    companion object {
        @JvmStatic
        fun show(context: Context, paths: ArrayList<String>) = context.startActivity<ToVideoActivity>("imagePaths" to paths)
    }
}
