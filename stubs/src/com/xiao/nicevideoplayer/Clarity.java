// Stand-in for the NiceVideoPlayer library's clarity entry (com.xiao.nicevideoplayer): one source of a video.
package com.xiao.nicevideoplayer;

public class Clarity {
    public final String grade;
    public final String p;
    public final String videoUrl;

    public Clarity(String grade, String p, String videoUrl) {
        this.grade = grade;
        this.p = p;
        this.videoUrl = videoUrl;
    }
}
