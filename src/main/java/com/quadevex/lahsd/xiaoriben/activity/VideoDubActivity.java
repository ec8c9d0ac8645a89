/*
 * Lets the user dub a video: the video plays muted while the microphone records to a WAV file, and
 * saving yields a new video that carries that recording as its sound. Save stops playback and
 * recording, then has FFmpegCmd copy the video stream without audio into a new file. Only when the
 * recorder reported a saved file does RxFFmpeg combine that silent video with the recording into a
 * random-named MP4, after which both intermediates are deleted. isDub tracks whether recording is
 * running and drives the start button icon. recordSuccess carries the recorder's save result into
 * the stripping step's callback.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import Jni.FFmpegCmd;
import Jni.VideoUitls;

import VideoHandle.OnEditorListener;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevex.lahsd.xiaoriben.App;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdActivity;
import com.quadevex.lahsd.xiaoriben.entity.MediaModel;
import com.quadevex.lahsd.xiaoriben.util.FileUtils;
import com.quadevex.lahsd.xiaoriben.util.ImageUtils;
import com.quadevex.lahsd.xiaoriben.util.MediaUtils;
import com.quadevex.lahsd.xiaoriben.util.MyRxFFmpegSubscriber;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.List;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

public class VideoDubActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.start)
    QMUIAlphaImageButton start;
    @BindView(R.id.vv_show)
    VideoView vv_show;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Parcelable model read from the intent; only its path is used, as the source video.
     */
    private MediaModel mModel;
    /**
     * True while recording. It is set both by the button and save handlers and by the recorder's
     * start and stop callbacks, so it follows the recorder's real state.
     */
    private boolean isDub = false;
    /**
     * The VideoView's internal player, captured in onPrepared so playback can be rewound, muted
     * and paused directly; released in onDestroy.
     */
    private MediaPlayer mMediaPlayer = null;
    private IdealRecorder idealRecorder = null;
    private IdealRecorder.RecordConfig recordConfig;
    private long startTime = 0;
    private String mVideoPath;
    private String mAudioPath;
    /**
     * 0 means no result yet, 1 means the recording failed to save, and 2 means it saved. Only 2
     * lets the merge run.
     */
    private int recordSuccess = 0;
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    private boolean isFirst = true;

    /**
     * The model goes in as a Parcelable extra under "model", the key loadData reads back.
     */
    public static void start(Context context, MediaModel mediaModel) {
        Intent intent = new Intent(context, VideoDubActivity.class);
        intent.putExtra("model", mediaModel);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_dub;
    }

    @Override
    protected void init() {
        topbar.setTitle("视频配音");
        topbar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });
        // The loading indicator shown here stays up until a save or merge callback hides it.
        // Stopping the recorder first lets its status listener report the file result into
        // recordSuccess, which the stripping callback reads later.
        topbar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener(v -> {
            showLoading("正在保存");
            if (isDub) {
                Toast.makeText(mActivity, "录音结束", Toast.LENGTH_SHORT).show();
                idealRecorder.stop();
            }
            // mMediaPlayer is only set once the video is prepared.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            isDub = false;
            start.setImageResource(R.mipmap.dub_pause_icon);
            save();
        });
        idealRecorder = IdealRecorder.getInstance();
        // Microphone input at 22050 Hz, mono, 16-bit PCM, which is 22050 samples × 2 bytes =
        // 44,100 bytes of audio data per second.
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The timestamped name is fixed once per activity, so every recording started during one
        // visit targets this same path.
        mAudioPath = App.getContext().getAudioPath() + "/record_" + ImageUtils.getTimeStamp() + ".wav";
        idealRecorder.setRecordFilePath(mAudioPath);
        // Integer.MAX_VALUE as the maximum record time leaves the length to the user or to the end
        // of the video.
        idealRecorder.setRecordConfig(recordConfig).setMaxRecordTime(Integer.MAX_VALUE).setVolumeInterval(200);
        idealRecorder.setStatusListener(getStatusListener());
        loadData();
        loadDialogAd();
        showBannerAd(bannerView);
    }

    private void loadData() {
        mModel = getIntent().getParcelableExtra("model");
        // A missing model shows a toast and finishes. init still goes on to load the ads, because
        // finish only schedules closing.
        if (mModel == null) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Once prepared, the video is rewound and played with its sound as a preview before
            // any dubbing starts.
            vv_show.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer = mp;
                    mMediaPlayer.seekTo(0);
                    mMediaPlayer.start();
                }
            });
            // At the end of the video any running recording stops, so a dub never runs longer than
            // the video; the button returns to its start icon.
            vv_show.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (isDub) {
                        Toast.makeText(mActivity, "录音结束", Toast.LENGTH_SHORT).show();
                        idealRecorder.stop();
                    }
                    mMediaPlayer.pause();
                    isDub = false;
                    start.setImageResource(R.mipmap.dub_start_icon);
                }
            });
            loadVideo(vv_show, mModel.getPath());
        }
    }

    private void loadVideo(VideoView vv_show, String path) {
        // 设置播放地址
        vv_show.setVideoPath(path);
    }

    /**
     * The toggle runs only when every requested permission is granted. A tap while dubbing stops
     * recording and pauses the video; otherwise it starts a new dub from the video's start.
     */
    @OnClick(R.id.start)
    public void onClick() {
        //正在动态申请权限
        XXPermissions.with(mActivity)
                // 适配 Android 11 分区存储特性 Manifest.permission.MANAGE_EXTERNAL_STORAGE
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (isDub) {
                                isDub = false;
                                idealRecorder.stop();
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.pause();
                                }
                                start.setImageResource(R.mipmap.dub_start_icon);
                            } else {
                                isDub = true;
                                start.setImageResource(R.mipmap.dub_pause_icon);
                                Toast.makeText(mActivity, "开始配音", Toast.LENGTH_SHORT).show();
                                startDub();
                            }
                        } else {
                            Toast.makeText(mActivity, "获取权限失败，视频录音无法使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void startDub() {
        // Each dub restarts the video at zero with both channels at volume 0, so the microphone
        // does not pick up the soundtrack. The recorder starts right after, which keeps the
        // recording aligned with the video.
        vv_show.start();
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.setVolume(0.0f, 0.0f);
            mMediaPlayer.start();
        }
        idealRecorder.start();
    }

    private void save() {
        idealRecorder.stop();
        // The output keeps the source extension: for a path ending in "/clip.mp4",
        // lastIndexOf(".") selects ".mp4", giving video_<timestamp>.mp4 under the app's video
        // folder.
        mVideoPath = App.getContext().getVideoPath() + "/video_" + ImageUtils.getTimeStamp()
                + mModel.getPath().substring(mModel.getPath().lastIndexOf("."));
        // -an drops the audio, -codec copy copies the video stream without re-encoding, and -y
        // overwrites any existing output.
        String[] cmd = {"ffmpeg", "-i", mModel.getPath(), "-y", "-an", "-codec", "copy", "-q:v", "1", mVideoPath};
        FFmpegCmd.exec(cmd, VideoUitls.getDuration(mModel.getPath()), onEditorListenerShowVideo(mVideoPath));
    }

    private void doSave() {
        // The final file always gets a random name with an .mp4 extension, whatever the source
        // extension was.
        final String watermark = App.getContext().getVideoPath() + "/" + FileUtils.getRandomFileName() + ".mp4";
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();

        // With two inputs and no mapping options, ffmpeg's default stream selection takes video
        // from the first input and audio from the WAV, since the first input has no audio left.
        cmdlist.append("-i");
        cmdlist.append(mVideoPath);
        cmdlist.append("-i");
        cmdlist.append(mAudioPath);
        cmdlist.append(watermark);
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this);
        myRxFFmpegSubscriber.setListener(new MyRxFFmpegSubscriber.Listener() {
            @Override
            public void onSuccess(String outPutFilePath) {
                hideLoading();
                MediaUtils.refreshSystemMedia(mActivity, watermark);
                FileUtils.delFile(mVideoPath);
                FileUtils.delFile(mAudioPath);
                Toast.makeText(mActivity, "视频已保存~", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail(String outPutFilePath, String message) {
                Log.d("myRxFFmpegSubscriber", "onFail" + outPutFilePath);
                hideLoading();
                MediaUtils.deleteAudio(mActivity, watermark);
                FileUtils.delFile(watermark);
                Toast.makeText(mActivity, "合成失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onProgress(int progress) {
                Log.d("myRxFFmpegSubscriber", "onProgress" + progress);
            }

            @Override
            public void cancel() {
            }
        });
        // Results come back through the listener set above. The subscriber is kept in a field for
        // as long as the activity holds it.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmdlist.build()).safeSubscribe(myRxFFmpegSubscriber);
    }

    /**
     * Callback for the stripping step. Its success and failure work runs through runOnUiThread, so
     * it touches views and toasts on the main thread.
     */
    private OnEditorListener onEditorListenerShowVideo(String savePath) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                VideoDubActivity.this.runOnUiThread(() -> {
                    MediaUtils.refreshSystemMedia(mContext, savePath);
                    // The merge only runs if the recording saved; otherwise the loading closes and
                    // the stripped video and the recording are removed.
                    if (recordSuccess == 2) {
                        doSave();
                    } else {
                        hideLoading();
                        FileUtils.delFile(savePath);
                        FileUtils.delFile(mAudioPath);
                        Toast.makeText(mActivity, "录音有误，请重新录制", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onFailure() {
                // On failure the stripped output is removed through the media helpers and from
                // disk; the recording is left for onDestroy to delete.
                hideLoading();
                System.out.println("onFailure: ");
                VideoDubActivity.this.runOnUiThread(() -> {
                    MediaUtils.deleteVideo(mContext, savePath);
                    MediaUtils.deletePicture(mContext, savePath);
                    FileUtils.delFile(savePath);
                    Toast.makeText(mContext, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }
        };
    }

    /**
     * Mirrors the recorder's start and stop into isDub and the button icon, and records the
     * file-save result in recordSuccess for the save path.
     */
    private StatusListener getStatusListener() {
        return new StatusListener() {
            @Override
            public void onStartRecording() {
                super.onStartRecording();
                isDub = true;
                start.setImageResource(R.mipmap.dub_pause_icon);
            }

            @Override
            public void onStopRecording() {
                super.onStopRecording();
                isDub = false;
                start.setImageResource(R.mipmap.dub_start_icon);
            }

            @Override
            public void onRecordData(short[] data, int length) {
                super.onRecordData(data, length);
            }

            @Override
            public void onFileSaveFailed(String error) {
                super.onFileSaveFailed(error);
                // With recordSuccess at 1, the next save deletes the stripped video and the
                // recording and asks the user to record again.
                recordSuccess = 1;
            }

            @Override
            public void onFileSaveSuccess(String fileUri) {
                super.onFileSaveSuccess(fileUri);
                // The saved WAV path is passed to refreshSystemMedia right away, before any merge
                // uses it.
                recordSuccess = 2;
                MediaUtils.refreshSystemMedia(mContext, mAudioPath);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // Closing ends a running recording and starts none; later callbacks no longer reach the
        // unbound views, and a recording that was not merged is removed.
        if (idealRecorder != null) {
            idealRecorder.setStatusListener(new StatusListener() {
            });
            idealRecorder.stop();
            FileUtils.delFile(mAudioPath);
        }
    }
}
