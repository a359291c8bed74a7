// Stand-in for PictureSelector (not served): the options of one request, ended by forResult. The
// system screens used here have no options for previews, zoom animations, gif filtering, list
// thumbnails (glideOverride), drag or rotate in a crop frame, a camera tile or a minimum count, so
// those setters only keep the chain going. Only pictures are offered (PictureMimeType.ofImage()).
// compress, minimumCompressSize, enableCrop with withAspectRatio, selectionMode and maxSelectNum
// are applied to the result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;

public class PictureSelectionModel {

    private final Activity mActivity;
    private final boolean mCamera;
    int selectionMode = PictureConfig.MULTIPLE;
    int maxSelectNum = 9;
    boolean compress;
    int minimumCompressSize = 100;
    boolean enableCrop;
    int aspectRatioX;
    int aspectRatioY;

    PictureSelectionModel(Activity activity, boolean camera) {
        mActivity = activity;
        mCamera = camera;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synchronous) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /**
     * Opens the system picker or camera; the result comes to onActivityResult with requestCode.
     */
    public void forResult(int requestCode) {
        PictureSelector.sLastRequest = this;
        PictureSelector.sCameraFile = null;
        Intent intent;
        if (mCamera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = newCameraFile();
            Uri uri = null;
            try {
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", file);
            } catch (IllegalArgumentException e) {
                // no provider covers the folder: below API 24 a file uri still works, otherwise the
                // camera app returns a small picture in the result's extras
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file);
                }
            }
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                PictureSelector.sCameraFile = file;
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, mCamera ? "没有可用的相机" : "没有可用的相册", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(mActivity, "请开启相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    private File newCameraFile() {
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(mActivity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
