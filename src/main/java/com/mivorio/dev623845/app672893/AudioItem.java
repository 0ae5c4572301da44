/*
 * A Parcelable that carries no data: writing stores nothing and CREATOR reads nothing, so every
 * round trip yields a fresh, empty instance.
 */
package com.mivorio.dev623845.app672893;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public final class AudioItem
		implements Parcelable
{
	/**
	 * In this class, instances are made only through CREATOR.
	 */
	private AudioItem()
	{
	}

	// required but wont write anything
	@Override
	public final int describeContents()
	{
		return 0;
	}

	// No-Op
	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
	}

	public static final Parcelable.Creator<AudioItem> CREATOR= new Parcelable.Creator<AudioItem>()
	{
		@Override
		public final AudioItem createFromParcel(Parcel source)
		{
			return new AudioItem();
		}

		@Override
		public final AudioItem[] newArray(int dataSize)
		{
			return new AudioItem[dataSize];
		}
	};
}
