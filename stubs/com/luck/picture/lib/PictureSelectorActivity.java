// Stands in for PictureSelector 2.5 (com.luck.picture.lib.PictureSelectorActivity): a screen without a view that runs the system picker or camera, copies and compresses what comes back, and returns it as LocalMedia.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_CHOOSE_MODE = "picture.chooseMode";
    static final String EXTRA_CAMERA = "picture.camera";
    static final String EXTRA_SELECTION_MODE = "picture.selectionMode";
    static final String EXTRA_MAX_SELECT_NUM = "picture.maxSelectNum";
    static final String EXTRA_COMPRESS = "picture.compress";
    static final String EXTRA_MIN_COMPRESS_SIZE = "picture.minimumCompressSize";
    static final String EXTRA_COMPRESS_SAVE_PATH = "picture.compressSavePath";
    static final String EXTRA_SELECTION_MEDIA = "picture.selectionMedia";

    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;
    private static final String STATE_CAMERA_FILE = "picture.cameraFile";
    /** Compressed pictures are at most this long on their longer side. */
    private static final int MAX_COMPRESSED_SIDE = 1920;

    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String cameraFile = savedInstanceState.getString(STATE_CAMERA_FILE);
            mCameraFile = cameraFile != null ? new File(cameraFile) : null;
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            if (needsCameraPermission()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                startCamera();
            }
        } else {
            startGallery();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    private boolean isVideo() {
        return PictureMimeType.mimePattern(getIntent().getIntExtra(EXTRA_CHOOSE_MODE, PictureMimeType.ofImage())).startsWith("video");
    }

    private boolean isMultiple() {
        return getIntent().getIntExtra(EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.MULTIPLE;
    }

    private List<LocalMedia> selectionMedia() {
        List<LocalMedia> selection = getIntent().getParcelableArrayListExtra(EXTRA_SELECTION_MEDIA);
        return selection != null ? selection : new ArrayList<LocalMedia>();
    }

    /** How many new media may be added. */
    private int remaining() {
        if (!isMultiple()) {
            return 1;
        }
        return getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9) - selectionMedia().size();
    }

    private void startGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(PictureMimeType.mimePattern(getIntent().getIntExtra(EXTRA_CHOOSE_MODE, PictureMimeType.ofImage())))
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (remaining() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent pick = new Intent(Intent.ACTION_PICK,
                    isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            try {
                startActivityForResult(pick, REQUEST_GALLERY);
            } catch (ActivityNotFoundException e2) {
                cancel();
            }
        }
    }

    /** The camera permission must be granted first only when the app declares it. */
    private boolean needsCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                cancel();
            }
        }
    }

    private void startCamera() {
        boolean video = isVideo();
        mCameraFile = new File(workDir(), (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".luckProvider", mCameraFile);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            cancel();
        }
    }

    /** Where copies and camera files go: the app's cache, which the file provider serves. */
    private File workDir() {
        File dir = new File(getCacheDir(), "PictureSelector");
        dir.mkdirs();
        return dir;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        List<LocalMedia> picked = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAMERA) {
                if (mCameraFile != null && mCameraFile.length() > 0) {
                    picked.add(toMedia(mCameraFile));
                }
            } else if (requestCode == REQUEST_GALLERY && data != null) {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                int remaining = remaining();
                // Picks past the remaining count are dropped silently, in the order the picker
                // returned them: with a maximum of 9 and 7 already selected, only the first 2 of 5
                // picked items are kept, whereas the library's own grid stops the user at the
                // maximum.
                for (int i = 0; i < uris.size() && i < remaining; i++) {
                    // Each path is that of a copy in the app's cache, not of the original file in
                    // shared storage as the library reports it.
                    picked.add(toMedia(copyToWorkDir(uris.get(i))));
                }
            }
        } catch (IOException e) {
            cancel();
            return;
        }
        if (picked.isEmpty()) {
            cancel();
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        if (isMultiple()) {
            // The earlier selection always stays in front of the new picks, because there is no
            // grid in which the user could deselect it as the library allows.
            result.addAll(selectionMedia());
        }
        result.addAll(picked);
        setResult(RESULT_OK, PictureSelector.putIntentResult(result));
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** The picked content as a file of this app, so its path can be read and uploaded. */
    private File copyToWorkDir(Uri uri) throws IOException {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // A provider that can't answer the query still serves the content.
        }
        if (name == null) {
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : (isVideo() ? "video.mp4" : "image.jpg");
        }
        File file = new File(workDir(), System.currentTimeMillis() + "_" + name.replace('/', '_'));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    private LocalMedia toMedia(File file) throws IOException {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        if (getIntent().getBooleanExtra(EXTRA_COMPRESS, false) && !isVideo()) {
            media.setCompressed(true);
            media.setCompressPath(compress(file));
        }
        return media;
    }

    /** A smaller JPEG of the picture; the picture itself when it is under the minimum size or can't be decoded. */
    private String compress(File file) throws IOException {
        long minBytes = getIntent().getIntExtra(EXTRA_MIN_COMPRESS_SIZE, 100) * 1024L;
        if (file.length() <= minBytes) {
            return file.getAbsolutePath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Compression here doubles the sample size until the longer side is at most 1920, then
        // re-encodes as JPEG at quality 80 rather than using the library's compressor: a 4000x3000
        // picture gets sample 4 and comes out at 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_COMPRESSED_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        String savePath = getIntent().getStringExtra(EXTRA_COMPRESS_SAVE_PATH);
        File dir = savePath != null ? new File(savePath) : workDir();
        dir.mkdirs();
        File compressed = new File(dir, "CMP_" + System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (OutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            bitmap.recycle();
        }
        return compressed.getAbsolutePath();
    }
}
