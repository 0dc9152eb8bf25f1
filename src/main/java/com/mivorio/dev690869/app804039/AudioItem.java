/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR returns a fresh instance,
 * so an unparcelled AudioItem is always a new empty object.
 */
package com.mivorio.dev690869.app804039;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

		public final AudioItem createFromParcel(Parcel source) {
			return new AudioItem();
		}

		public final AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	private AudioItem() {
	}

	public final int describeContents() {
		return 0;
	}

	public final void writeToParcel(Parcel dest, int flags) {
	}
}
