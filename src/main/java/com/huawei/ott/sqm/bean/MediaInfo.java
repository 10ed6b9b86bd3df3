/*
 * Carries media and display attributes: int codes for codec, content provider and media type, the
 * video's width and height, the screen's width and height, and a screen size, all 0 until set and
 * never validated.
 */
package com.huawei.ott.sqm.bean;

public class MediaInfo
{

    /**
     * The three int codes are stored as given; their meaning is not defined in this class.
     */
    private int codecType;
    private int contentProvider;
    private int mediaType;
    /**
     * Video resolution and screen resolution are separate pairs, and nothing here relates the
     * content size to the display size.
     */
    private int videoResolutionHeight;
    private int videoResolutionWidth;
    private int screenResolutionWidth;
    private int screenResolutionHeight;
    /**
     * Screen size is the only double field; no unit is set for it here.
     */
    private double screenSize;
	public int getCodecType()
	{
	    return codecType;
	}
	public int getContentProvider()
	{
	    return contentProvider;
	}
	public int getMediaType()
	{
	    return mediaType;
	}
	public int getScreenResolutionHeight()
	{
	    return screenResolutionHeight;
	}
	public int getScreenResolutionWidth()
	{
	    return screenResolutionWidth;
	}
	public double getScreenSize()
	{
	    return screenSize;
	}
	public int getVideoResolutionHeight()
	{
	    return videoResolutionHeight;
	}
	public int getVideoResolutionWidth()
	{
	    return videoResolutionWidth;
	}
	public void setCodecType(int codecType)
	{
	    this.codecType = codecType;
	}
	public void setContentProvider(int contentProvider)
	{
	    this.contentProvider = contentProvider;
	}
	public void setMediaType(int mediaType)
	{
	    this.mediaType = mediaType;
	}
	public void setScreenResolutionHeight(int screenResolutionHeight)
	{
	    this.screenResolutionHeight = screenResolutionHeight;
	}
	public void setScreenResolutionWidth(int screenResolutionWidth)
	{
	    this.screenResolutionWidth = screenResolutionWidth;
	}
	public void setScreenSize(double screenSize)
	{
	    this.screenSize = screenSize;
	}
	public void setVideoResolutionHeight(int videoResolutionHeight)
	{
	    this.videoResolutionHeight = videoResolutionHeight;
	}
	public void setVideoResolutionWidth(int videoResolutionWidth)
	{
	    this.videoResolutionWidth = videoResolutionWidth;
	}
    
}
