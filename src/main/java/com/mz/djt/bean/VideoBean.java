package com.mz.djt.bean;

/** A tutorial video: title, duration as shown (m:ss) and its address. */
public class VideoBean {
    private String title;
    private String duration;
    private String url;

    public VideoBean(String title, String duration, String url) {
        this.title = title;
        this.duration = duration;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }
}
