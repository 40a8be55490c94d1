/*
 * Holds one gallery image's id, its kind (normal or placeholder), its load status and an optional
 * resolved URI, and lets them cross process or component boundaries through an Android Parcel;
 * writing and reading go field by field, so the two methods must stay in step.
 */
package com.oblatix.jellygallery.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Jelly implements Parcelable {
  private String jellyId = null;
  private JellyType type = JellyType.Normal;
  private JellyStatus status = JellyStatus.UnKnown;
  /**
   * No setter exists here, so outside parceling this stays null, which JellyLoader.resolveStatus
   * reads as needing network resolution.
   */
  private Uri resolvedUri = null;

  public Jelly() {
  }

  /**
   * Reads in exactly the order writeToParcel writes (id, type, status, URI); reordering one side
   * alone shifts every later field.
   */
  protected Jelly(Parcel in) {
    jellyId = in.readString();
    type = in.readParcelable(JellyStatus.class.getClassLoader());
    status = in.readParcelable(JellyStatus.class.getClassLoader());
    resolvedUri = in.readParcelable(JellyStatus.class.getClassLoader());
  }

  public String getJellyId() {
    return jellyId;
  }

  public void setStatus(JellyStatus status) {
    this.status = status;
  }

  public void setType(JellyType type) {
    this.type = type;
  }

  public void setJellyId(String jellyId) {
    this.jellyId = jellyId;
  }

  public JellyStatus getStatus() {
    return status;
  }

  public JellyType getType() {
    return type;
  }

  public Uri getResolvedUri() {
    return resolvedUri;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  public static final Creator<Jelly> CREATOR = new Creator<Jelly>() {
    @Override
    public Jelly createFromParcel(Parcel in) {
      return new Jelly(in);
    }

    @Override
    public Jelly[] newArray(int size) {
      return new Jelly[size];
    }
  };

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("Jelly{");
    sb.append("jellyId='").append(jellyId).append('\'');
    sb.append(", jellyType=").append(type);
    sb.append(", jellyStatus=").append(status);
    sb.append(", resolvedUri=").append(resolvedUri);
    sb.append('}');
    return sb.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(jellyId);
    dest.writeParcelable(type, flags);
    dest.writeParcelable(status, flags);
    dest.writeParcelable(resolvedUri, flags);
  }
}
