/*
 * Base for the media-editing screens: it reads input file paths from the launching intent and
 * validates them, loops video previews, and shows a blocking progress dialog. The top bar's save
 * button goes through a storage-permission request before calling the subclass's doSave. doSave
 * typically hands its work to an editor with one of the two OnEditorListener factories. Those
 * listeners close the dialog on the UI thread, then either register and open the output and
 * finish, or delete the partial output.
 */
package com.quadevex.lahsd.xiaoriben.activity.function;

import VideoHandle.OnEditorListener;

import android.Manifest;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.Toast;
import android.widget.VideoView;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.activity.SimplePlayer;
import com.quadevex.lahsd.xiaoriben.ad.AdActivity;
import com.quadevex.lahsd.xiaoriben.entity.MediaModel;
import com.quadevex.lahsd.xiaoriben.util.FileUtils;
import com.quadevex.lahsd.xiaoriben.util.MediaUtils;
import com.quadevex.lahsd.xiaoriben.util.MyPermissionsUtils;
import com.hjq.permissions.Permission;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能界面基类
 */
public abstract class BaseFunActivity extends AdActivity {
    /**
     * Filled only by the matching load methods; they stay null until those run.
     */
    protected String videoPath, imagePath;
    protected ArrayList<String> videoPaths;
    protected ArrayList<String> imagePaths;
    protected String audioPath;
    protected ProgressDialog mProgressDialog;
    protected MediaModel mMediaModel;
    /**
     * Intent extra keys; a launching screen must use the same strings for the load methods to find
     * the paths.
     */
    protected static final String paramMediaModel = "MediaModel";
    protected static final String VIDEO_PATH = "videoPath";
    protected static final String VIDEO_PATHS = "videoPaths";
    protected static final String IMAGE_PATH = "imagePath";
    protected static final String IMAGE_PATHS = "imagePaths";
    protected static final String AUDIO_PATH = "audioPath";

    /**
     * The right button calls save, which asks for storage permission before doSave runs.
     */
    protected void initTopBar(QMUITopBarLayout topbar, String title) {
        topbar.setTitle(title);
        topbar.addLeftBackImageButton().setOnClickListener(view -> finish());
        topbar.addRightTextButton("处理并保存", R.id.top_bar_right_text).setOnClickListener(view -> save());
    }

    /**
     * On false the activity is already finishing, so callers should return without further setup.
     * A non-empty path whose file is gone fails the same way as a missing extra.
     */
    protected boolean loadVideoPath() {
        videoPath = getIntent().getStringExtra(VIDEO_PATH);
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE first; save then requests the storage group before doSave.
     */
    protected void savePermission(){
        MyPermissionsUtils.requestPermissionsTurn(this, new MyPermissionsUtils.HavePermissionListener() {
            @Override
            public void havePermission() {
                save();
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }
    /**
     * Only the list itself is checked; individual entries are not tested for existence, unlike
     * loadVideoPath.
     */
    protected boolean loadVideoPaths() {
        videoPaths = getIntent().getStringArrayListExtra(VIDEO_PATHS);
        if (videoPaths == null || videoPaths.isEmpty()) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }
    protected boolean loadImagePath() {
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            Toast.makeText(mContext, "图片有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    /**
     * As with videos, entries in the list are not checked on disk.
     */
    protected boolean loadImagePaths() {
        imagePaths = getIntent().getStringArrayListExtra(IMAGE_PATHS);
        if (imagePaths == null || imagePaths.isEmpty()) {
            Toast.makeText(mContext, "图片有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    protected boolean loadAudioPath() {
        audioPath = getIntent().getStringExtra(AUDIO_PATH);
        if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists()) {
            Toast.makeText(mContext, "音频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    private MediaPlayer mediaPlayer = null;

    /**
     * Loops playback by seeking to 0 and restarting whenever the video completes.
     */
    protected void playVideo(VideoView videoView, String videoPath) {
        videoView.setVideoPath(videoPath);
        videoView.setOnCompletionListener(mp -> {
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }


    /**
     * The dialog is created lazily and cannot be dismissed by back or by touching outside, so the
     * user waits for the work to end. Calling this again while it is showing does nothing.
     */
    protected void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("处理中...");
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Nulls the field after dismissing, so the next showProgressDialog builds a fresh dialog.
     */
    protected void progressDialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * runOnUiThread lets the editor invoke these callbacks from any thread while dialog, toast and
     * navigation stay on the UI thread. On failure the output at savePath is removed through both
     * media-store deletes and a plain file delete. Only success finishes the activity, so the user
     * can retry after a failure.
     */
    protected OnEditorListener onEditorListenerShowVideo(String savePath){
        return new OnEditorListener() {
                @Override
                public void onSuccess() {
                    System.out.println("onSuccess: ");
                    runOnUiThread(() -> {
                        progressDialogDismiss();
                        MediaUtils.refreshSystemMedia(mContext, savePath);
                        Toast.makeText(mContext, "保存成功~", Toast.LENGTH_SHORT).show();
                        SimplePlayer.playVideo(mActivity,"", savePath);
                        finish();
                    });
                }

                @Override
                public void onFailure() {
                    System.out.println("onFailure: ");
                    runOnUiThread(() -> {
                        progressDialogDismiss();
                        MediaUtils.deleteVideo(mContext, savePath);
                        MediaUtils.deletePicture(mContext, savePath);
                        FileUtils.delFile(savePath);
                        Toast.makeText(mContext, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void onProgress(float v) {
                    System.out.println("progress: " + v);
                }
            };
    }

    /**
     * Same flow as the video listener, but success opens the picture preview instead of the
     * player.
     */
    protected OnEditorListener onEditorListenerShowImg(String savePath){
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    progressDialogDismiss();
                    MediaUtils.refreshSystemMedia(mContext, savePath);
                    Toast.makeText(getApplicationContext(), "保存成功~", Toast.LENGTH_SHORT).show();
                    PreviewPicActivity.Companion.show(mContext, savePath);
                    finish();
                });
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    progressDialogDismiss();
                    MediaUtils.deleteVideo(mContext, savePath);
                    MediaUtils.deletePicture(mContext, savePath);
                    FileUtils.delFile(savePath);
                    Toast.makeText(mContext, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onProgress(float v) {
                System.out.println("progress: " + v);
            }
        };
    }

    /**
     * Runs only after save obtains storage permission; subclasses do the actual processing here.
     */
    protected abstract void doSave();

    protected void save() {
        MyPermissionsUtils.requestPermissionsTurn(this, () -> {
            doSave();
        }, Permission.Group.STORAGE);
    }
}
