/*
 * Media player options sent as a Parcelable: control visibility, autoplay, looping, full screen,
 * start and end modes, and exit-on-finish. The public fields are read through the boolean getters,
 * and the parcel constructor restores them reflectively.
 */
package com.alvalor;

import android.os.Parcel;
import android.os.Parcelable;

public class AdController$PlayerProperties extends AdController$ReflectedParcelable
{
    public static final Parcelable.Creator CREATOR = new PlayerPropertiesCreator();
    public boolean showControls;
    public boolean autoPlay;
    public boolean loop;
    public boolean fullScreen;
    public String startMode;
    public String endMode;
    public boolean exitOnFinish;

    /**
     * Defaults: controls shown and autoplay on, loop and full screen off, both modes "normal",
     * exitOnFinish off.
     */
    public AdController$PlayerProperties()
    {
        this.showControls = true;
        this.autoPlay = true;
        this.loop = false;
        this.fullScreen = false;
        this.startMode = "normal";
        this.endMode = "normal";
        this.exitOnFinish = false;
    }

    public AdController$PlayerProperties(Parcel paramParcel)
    {
        super(paramParcel);
    }

    public boolean isAutoPlay()
    {
        return this.autoPlay;
    }

    public boolean isExitMode()
    {
        return this.startMode.equalsIgnoreCase("exit");
    }

    public boolean isFullScreen()
    {
        return this.fullScreen;
    }

    public boolean isLoop()
    {
        return this.loop;
    }

    public boolean isShowControls()
    {
        return this.showControls;
    }
}
