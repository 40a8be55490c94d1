/*
 * Marks a jelly as a normal image or a placeholder. JellyCache picks PlaceHolder when the image
 * number equals Flavor.baseImageId(). Each constant is parcelled by name and read back with
 * valueOf.
 */
package com.oblatix.jellygallery.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum JellyType implements Parcelable {
  Normal,

  PlaceHolder;

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<JellyType> CREATOR = new Creator<JellyType>() {
    @Override
    public JellyType createFromParcel(Parcel in) {
      return valueOf(in.readString());
    }

    @Override
    public JellyType[] newArray(int size) {
      return new JellyType[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(toString());
  }
}
