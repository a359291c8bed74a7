/*
 * Parcelable key/value pair, so lists of upload items can travel in Intent extras to
 * UploadService.
 */
package com.bm.library.data.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传的一项：文件时value是本地路径，参数时value是参数值。
 */
public class UploadParam implements Parcelable {
    public String key;
    public String value;

    public UploadParam() {
    }

    protected UploadParam(Parcel in) {
        // The read order must match writeToParcel's write order: key first, then value.
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Required by Parcelable so that getParcelableArrayListExtra can rebuild the items.
     */
    public static final Creator<UploadParam> CREATOR = new Creator<UploadParam>() {
        @Override
        public UploadParam createFromParcel(Parcel in) {
            return new UploadParam(in);
        }

        @Override
        public UploadParam[] newArray(int size) {
            return new UploadParam[size];
        }
    };
}
