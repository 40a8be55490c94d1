/*
 * Stages a jelly moves through while its image is located and loaded. Each constant is parcelled
 * by its name and read back with valueOf, so renaming a constant breaks parcels written under the
 * old name.
 */
package com.oblatix.jellygallery.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum JellyStatus implements Parcelable {
  UnKnown,

  Res_Ready,

  File_Ready,

  Net_To_Resolve,

  Net_Available,

  Failed;

  /**
   * True only for the two states that decode locally, from bundled assets or from a downloaded
   * file.
   */
  public static boolean isReady(JellyStatus status) {
    return status == Res_Ready || status == File_Ready;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<JellyStatus> CREATOR = new Creator<JellyStatus>() {
    @Override
    public JellyStatus createFromParcel(Parcel in) {
      return valueOf(in.readString());
    }

    @Override
    public JellyStatus[] newArray(int size) {
      return new JellyStatus[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(toString());
  }
}
