/*
 * Carries the host's layout resource id and three view ids for the login screen between components
 * as a Parcelable. writeToParcel and CREATOR must agree on one order: layout, container, left
 * button, title. Each value is a plain int, so any id of 0 survives the trip unchanged.
 */
package com.selvanix.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The host's layout for the login screen; ids of 0 are not used.
 */
public class XMLoginConfig implements Parcelable
{
    private int layoutId;
    private int webViewContainerId;
    private int topBarLeftBtnId;
    private int topBarTitleId;

    public XMLoginConfig(int layoutId, int webViewContainerId, int topBarLeftBtnId, int topBarTitleId)
    {
        this.layoutId = layoutId;
        this.webViewContainerId = webViewContainerId;
        this.topBarLeftBtnId = topBarLeftBtnId;
        this.topBarTitleId = topBarTitleId;
    }

    public int getLayoutId()
    {
        return layoutId;
    }

    public int getWebViewContainerId()
    {
        return webViewContainerId;
    }

    public int getTopBarLeftBtnId()
    {
        return topBarLeftBtnId;
    }

    public int getTopBarTitleId()
    {
        return topBarTitleId;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here is the read order in createFromParcel. Reordering either side
        // silently swaps ids; for example, the container id would land in layoutId.
        dest.writeInt(layoutId);
        dest.writeInt(webViewContainerId);
        dest.writeInt(topBarLeftBtnId);
        dest.writeInt(topBarTitleId);
    }

    public static final Creator<XMLoginConfig> CREATOR = new Creator<XMLoginConfig>()
    {
        @Override
        public XMLoginConfig createFromParcel(Parcel in)
        {
            // Java evaluates arguments left to right, so the four readInt calls fill the
            // constructor's parameters in the order they were written.
            return new XMLoginConfig(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public XMLoginConfig[] newArray(int size)
        {
            return new XMLoginConfig[size];
        }
    };
}
