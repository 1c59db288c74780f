// Stand-in for the dueeeke video player's IjkPlayerFactory (com.dueeeke.videoplayer): names the ijk decoder; no decoding.
package com.dueeeke.videoplayer.ijk;

public class IjkPlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
