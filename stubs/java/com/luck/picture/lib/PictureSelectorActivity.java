// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The selector: the gallery and the camera are the device's. It asks the device's picker (ACTION_GET_CONTENT) or
 * camera (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE) and turns what the device returns (a content or file uri in
 * the data, several in the ClipData, or the camera's "data" bitmap, saved in the app's Pictures directory) into
 * LocalMedia: copied into the app (androidQToPath on Android Q and later) and, with
 * isCompress, images larger than minimumCompressSize KB compressed at compressQuality (compressPath). The list
 * goes to the OnResultCallbackListener, or back as the Activity result (PictureSelector.obtainMultipleResult).
 */
public class PictureSelectorActivity extends Activity {

    private static final int REQUEST_DEVICE = 1;
    private static final String KEY_OUTPUT = "stub_camera_output";

    private PictureSelectionConfig config;
    private File cameraOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = PictureSelectionConfig.getInstance();
        if (savedInstanceState != null) {
            String output = savedInstanceState.getString(KEY_OUTPUT);
            cameraOutput = output == null ? null : new File(output);
            return;
        }
        boolean video = config.chooseMode == PictureConfig.TYPE_VIDEO;
        Intent intent;
        // Nothing here crops, so cutPath stays null and isCut stays false; the library can crop
        // picked images with its UCrop screen.
        if (config.camera) {
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            cameraOutput = new File(mediaDir(video), (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(video ? "video/*" : config.chooseMode == PictureConfig.TYPE_ALL ? "*/*" : "image/*");
            if (config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            startActivityForResult(intent, REQUEST_DEVICE);
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraOutput != null) {
            outState.putString(KEY_OUTPUT, cameraOutput.getAbsolutePath());
        }
    }

    private File mediaDir(boolean video) {
        return PictureFileUtils.getDiskCacheDir(this, video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DEVICE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            onResult(null);
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (config.camera && cameraOutput != null && data != null
                && data.getParcelableExtra("data") instanceof Bitmap
                && saveBitmap((Bitmap) data.getParcelableExtra("data"), cameraOutput, 100)) {
            uris.add(Uri.fromFile(cameraOutput));
        }
        int max = config.selectionMode == PictureConfig.SINGLE || config.camera ? 1 : Math.max(1, config.maxSelectNum);
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = toLocalMedia(uri);
            if (media != null) {
                result.add(media);
            }
        }
        onResult(result.isEmpty() ? null : result);
    }

    private LocalMedia toLocalMedia(Uri uri) {
        try {
            boolean isFile = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null;
            String mimeType = getContentResolver().getType(uri);
            String name = uri.getLastPathSegment() == null ? "media" : new File(uri.getLastPathSegment()).getName();
            if (TextUtils.isEmpty(mimeType)) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(name);
                mimeType = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            }
            boolean video = mimeType != null ? mimeType.startsWith("video") : config.chooseMode == PictureConfig.TYPE_VIDEO;
            if (mimeType == null) {
                mimeType = video ? "video/mp4" : "image/jpeg";
            }
            File file;
            if (isFile) {
                file = new File(uri.getPath());
            } else {
                file = new File(mediaDir(video), System.currentTimeMillis() + "_" + name);
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        return null;
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            LocalMedia media = new LocalMedia();
            boolean q = SdkVersionUtils.checkedAndroid_Q();
            media.setPath(q && !isFile ? uri.toString() : file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            media.setFileName(file.getName());
            media.setMimeType(mimeType);
            // Video duration, width and height are never filled here, so getDuration() stays 0 for
            // videos; the library reads these values from the media store.
            media.setChooseModel(video ? PictureConfig.TYPE_VIDEO : PictureConfig.TYPE_IMAGE);
            media.setSize(file.length());
            if (q) {
                media.setAndroidQToPath(file.getAbsolutePath());
            }
            if (!video) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                media.setWidth(options.outWidth);
                media.setHeight(options.outHeight);
                if (config.isCompress) {
                    compress(media, file);
                }
            }
            return media;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This is a plain JPEG re-encode that keeps the full pixel size; the library's Luban
     * compression also scales large images down.
     */
    private void compress(LocalMedia media, File file) {
        File target = file;
        if (file.length() > config.minimumCompressSize * 1024L) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            File out = new File(mediaDir(false), "CMP_" + System.currentTimeMillis() + ".jpg");
            if (bitmap != null && saveBitmap(bitmap, out, config.compressQuality)) {
                target = out;
            }
        }
        media.setCompressed(true);
        media.setCompressPath(target.getAbsolutePath());
        if (SdkVersionUtils.checkedAndroid_Q()) {
            media.setAndroidQToPath(target.getAbsolutePath());
        }
    }

    private static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private void onResult(List<LocalMedia> result) {
        OnResultCallbackListener listener = PictureSelectionConfig.listener;
        PictureSelectionConfig.listener = null;
        if (result == null) {
            if (listener != null) {
                listener.onCancel();
            }
            setResult(RESULT_CANCELED);
        } else if (listener != null) {
            listener.onResult(result);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_OK, PictureSelector.putIntentResult(result));
        }
        finish();
    }
}
