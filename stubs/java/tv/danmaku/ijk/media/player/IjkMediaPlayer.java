// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java over native ffmpeg;
// not served and its native libraries cannot load here). loadLibrariesOnce fails as a missing
// native library does, so callers fall back to the system player; options are kept only.
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

import media.player.SystemMediaPlayer;

public class IjkMediaPlayer extends SystemMediaPlayer {
    public final Map<String, Object> options = new HashMap<>();

    public static void loadLibrariesOnce(Object libLoader) {
        throw new UnsatisfiedLinkError("ijkplayer native libraries are not available");
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }
}
