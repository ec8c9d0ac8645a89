/*
 * Tools tab. Each of six entries asks for storage permission through MyPermissionsUtils and then
 * opens the system content picker, using the entry's index as the request code. onActivityResult
 * turns the returned Uris into local paths, copying content Uris into the cache temp folder, and
 * opens the matching tool. TO_VIDEO and JOINER receive every path and the other tools only the
 * first. DUB and EDIT get a MediaModel built from the file's metadata.
 */
package com.quadevex.lahsd.xiaoriben.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.hjq.permissions.Permission;
import com.quadevex.lahsd.xiaoriben.App;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.activity.VariableSpeedActivity;
import com.quadevex.lahsd.xiaoriben.activity.VideoDubActivity;
import com.quadevex.lahsd.xiaoriben.activity.function.EditActivity;
import com.quadevex.lahsd.xiaoriben.activity.function.JoinerActivity;
import com.quadevex.lahsd.xiaoriben.activity.function.ToGifActivity;
import com.quadevex.lahsd.xiaoriben.activity.function.ToVideoActivity;
import com.quadevex.lahsd.xiaoriben.base.BaseFragment;
import com.quadevex.lahsd.xiaoriben.entity.MediaModel;
import com.quadevex.lahsd.xiaoriben.util.FileUtils;
import com.quadevex.lahsd.xiaoriben.util.MediaUtils;
import com.quadevex.lahsd.xiaoriben.util.MyPermissionsUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The tools tab: an entry asks for storage permission, lets the user pick media with the system
 * picker (the request code is the entry's index) and opens its tool with what was picked.
 */
public class Main2Fragment extends BaseFragment {
    /**
     * These values are used both as request codes and as indexes into IDS, so they must stay 0 to
     * 5 in the same order as IDS.
     */
    private static final int TO_GIF = 0, TO_VIDEO = 1, JOINER = 2, SPEED = 3, DUB = 4, EDIT = 5;
    private static final int[] IDS = {R.id.tv_to_gif, R.id.tv_to_video, R.id.tv_joiner, R.id.tv_speed, R.id.tv_dub, R.id.tv_edit};

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main2;
    }

    @Override
    protected void init() {
        for (int i = 0; i < IDS.length; i++) {
            // The lambda needs an effectively final copy of the loop index.
            int tool = i;
            // The picker is not started directly. It is passed as the callback given to
            // requestPermissionsTurn.
            getView().findViewById(IDS[i]).setOnClickListener(v -> MyPermissionsUtils.requestPermissionsTurn(mActivity,
                    () -> pick(tool), Permission.Group.STORAGE));
        }
    }

    /** JPEG pictures for TO_VIDEO, which reads them as JPEG; videos otherwise. Several may be picked for TO_VIDEO and JOINER. */
    private void pick(int tool) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(tool == TO_VIDEO ? "image/jpeg" : "video/*");
        // This lets the picker return several items in ClipData. A picker may still return only
        // one Uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, tool == TO_VIDEO || tool == JOINER);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with the same request code.
        startActivityForResult(intent, tool);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result does nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        // This fallback extension is used only when the resolver gives no known MIME type for a
        // copied Uri.
        String ext = requestCode == TO_VIDEO ? "jpg" : "mp4";
        ArrayList<String> paths = new ArrayList<>();
        // Multi-select results come in ClipData and a single pick in getData. ClipData is checked
        // first. For example, picking three JPEGs for TO_VIDEO gives three clip items and so three
        // paths.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) addPath(paths, clip.getItemAt(i).getUri(), ext);
        } else if (data.getData() != null) {
            addPath(paths, data.getData(), ext);
        }
        // This list is empty when every copy failed, and then no tool opens.
        if (paths.isEmpty()) return;
        String path = paths.get(0);
        switch (requestCode) {
            case TO_GIF:
                ToGifActivity.show(mActivity, path);
                break;
            case TO_VIDEO:
                ToVideoActivity.show(mActivity, paths);
                break;
            case JOINER:
                // The joiner needs at least two videos. With a single pick it shows a toast and
                // stays on this screen.
                if (paths.size() < 2) {
                    Toast.makeText(mActivity, "请同时选择两个视频！", Toast.LENGTH_SHORT).show();
                } else {
                    JoinerActivity.show(mActivity, paths);
                }
                break;
            case SPEED:
                startActivity(new Intent(mActivity, VariableSpeedActivity.class).putExtra("videoPath", path));
                break;
            case DUB:
                VideoDubActivity.start(mActivity, mediaModel(path));
                break;
            case EDIT:
                EditActivity.Companion.show(mActivity, 0, mediaModel(path));
                break;
        }
    }

    /** A file Uri gives its path; other Uris are copied into the temp folder under their type's extension. */
    private void addPath(ArrayList<String> paths, Uri uri, String ext) {
        // A file Uri is used in place, without copying, and its extension is not checked.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        ContentResolver resolver = mActivity.getContentResolver();
        // For example, video/mp4 maps to "mp4". A type the map does not know, or a null type,
        // gives null, and the request's fallback extension is used instead.
        String type = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        String path = App.getContext().getCacheTempPath() + "/" + FileUtils.getRandomFileName("pick_") + "." + (type == null ? ext : type);
        // Try-with-resources closes both streams. On an IOException the path is not added, so that
        // item is skipped and the rest go on.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(path)) {
            FileUtils.copyStream(in, out);
            paths.add(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static MediaModel mediaModel(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        // Duration in milliseconds, kept raw for durationV and formatted for display by
        // MediaUtils.formatTime.
        long duration = meta(mmr, MediaMetadataRetriever.METADATA_KEY_DURATION);
        MediaModel model = new MediaModel(path, MediaUtils.formatTime(duration), duration,
                (int) meta(mmr, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), (int) meta(mmr, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // release is declared to throw IOException, so it is caught here. The model is already
        // built from the extracted values by this point.
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return model;
    }

    /** A key the file does not have reads as 0. */
    private static long meta(MediaMetadataRetriever mmr, int key) {
        String value = mmr.extractMetadata(key);
        // A key with no value gives null, which reads as 0. For example, a file without a video
        // track gets width and height 0.
        return value == null ? 0 : Long.parseLong(value);
    }
}
