// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked picture or video. path is what the device gave (a content:// uri on Android Q and later, else the
 * file path); realPath the file; androidQToPath, on Q and later, the app's own copy; compressPath / cutPath the
 * compressed / cropped file when isCompressed() / isCut().
 */
public class LocalMedia implements Parcelable {

    private String path;
    private String realPath;
    private String compressPath;
    private String cutPath;
    private String androidQToPath;
    private String mimeType;
    private String fileName;
    private long duration;
    private long size;
    private int chooseModel;
    private int width;
    private int height;
    private boolean isCut;
    private boolean compressed;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int chooseModel, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getChooseModel() {
        return chooseModel;
    }

    public void setChooseModel(int chooseModel) {
        this.chooseModel = chooseModel;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these fields are parcelled. The library's LocalMedia carries more, such as its
        // media-store id and position, which this stub does not have.
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(compressPath);
        dest.writeString(cutPath);
        dest.writeString(androidQToPath);
        dest.writeString(mimeType);
        dest.writeString(fileName);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeInt(chooseModel);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (isCut ? 1 : 0));
        dest.writeByte((byte) (compressed ? 1 : 0));
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        realPath = in.readString();
        compressPath = in.readString();
        cutPath = in.readString();
        androidQToPath = in.readString();
        mimeType = in.readString();
        fileName = in.readString();
        duration = in.readLong();
        size = in.readLong();
        chooseModel = in.readInt();
        width = in.readInt();
        height = in.readInt();
        isCut = in.readByte() != 0;
        compressed = in.readByte() != 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
