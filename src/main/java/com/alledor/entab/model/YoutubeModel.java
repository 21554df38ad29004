/*
 * Bean filled through its setters. Each of the three strings stays null until set and is returned
 * exactly as stored.
 */
package com.alledor.entab.model;

/**
 * One video of a YouTube gallery category: title, description and link.
 */
public class YoutubeModel {
    private String youtubeTitle;
    private String youtubeDescription;
    /**
     * The link is kept as plain text; nothing here parses, checks or opens it.
     */
    private String youtubeUrl;

    public String getYoutubeTitle() {
        return youtubeTitle;
    }

    public void setYoutubeTitle(String youtubeTitle) {
        this.youtubeTitle = youtubeTitle;
    }

    public String getYoutubeDescription() {
        return youtubeDescription;
    }

    public void setYoutubeDescription(String youtubeDescription) {
        this.youtubeDescription = youtubeDescription;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }
}
