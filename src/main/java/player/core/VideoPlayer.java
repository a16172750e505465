/*
 * Wraps one shared media player, the native ijk player when its libraries load and the system
 * player otherwise, and caches network video on disk. Callers take the singleton, call initPlayer,
 * attach a surface texture, view and listener, set a source and call prepare. onPrepared then
 * starts playback, records the duration and runs a 100 ms timer that reports position to the
 * listener. A source plays from a cached file over 50 bytes when one is recorded, else from the
 * network while the ijk player writes the cache. On error the player is rebuilt once, and
 * releaseResources tears everything down.
 */
package player.core;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.example.chaoyun.videoplayer.bean.VideoCacheBean;
import com.example.chaoyun.videoplayer.view.PlayTextureView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.cache.CacheKeyGenerator;
import media.player.MediaPlayer2;
import media.player.SystemMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Registers itself for each of the five player events it implements, so every event of the player
 * built in initPlayer reaches the single PlayerListener through the callbacks below.
 */
public class VideoPlayer implements MediaPlayer2.OnBufferingUpdateListener, MediaPlayer2.OnInfoListener, MediaPlayer2.OnCompletionListener, MediaPlayer2.OnPreparedListener, MediaPlayer2.OnErrorListener {

    /**
     * Set by the first getInstance call and returned by every later one.
     */
    public static VideoPlayer instance;
    public MediaPlayer2 mediaPlayer;
    public SurfaceTexture surfaceTexture;
    private Surface surface;

    /**
     * Hash of the last player handed to background release; releaseResources skips a player whose
     * hash matches it. Starts at 0.
     */
    public AtomicInteger lastPlayerHash = new AtomicInteger(0);

    /**
     * Held softly so the view can be reclaimed while the player lives on; get() may return null,
     * which updateTextureView and releaseResources check.
     */
    public SoftReference<PlayTextureView> textureView;
    public PlayerListener listener;

    /**
     * Subscription of the progress timer, null when no timer runs; the timer clears it itself once
     * playback stops.
     */
    public Disposable progressSubscription;

    /**
     * Captured in onPrepared and stays 0 until the first preparation completes.
     */
    public long duration;
    /**
     * Source with CACHE_PREFIX in front, set by setDataSourceCached; onError2 strips the prefix to
     * replay the same source.
     */
    public String url;

    public float volume;
    /**
     * Errors counted since the last new source or completion; onError2 retries only while the
     * count reaches 1.
     */
    public int retryCount;
    /**
     * Last rotation taken from onInfo.
     */
    public int rotation;

    public DownloadTask downloader;

    /**
     * Decides the player type in initPlayer and guards native_profileEnd in release.
     */
    public boolean nativeLoaded;

    /**
     * Tries to load the native libraries and begin profiling; an UnsatisfiedLinkError is caught so
     * initPlayer falls back to the system player instead of the process crashing.
     */
    public VideoPlayer() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            nativeLoaded = false;
        }
    }

    /**
     * 单例
     */
    public synchronized static VideoPlayer getInstance() {
        // Synchronized so two threads calling first at once cannot both construct a player and
        // load the libraries twice.
        if (instance == null) {
            instance = new VideoPlayer();
        }
        return instance;
    }

    /**
     * Resets the attached view if it is still reachable; getSurfaceTexture calls this.
     */
    private void updateTextureView() {
        if (textureView != null) {
            PlayTextureView textureView = this.textureView.get();
            if (textureView != null) {
                textureView.reset();
            }
        }
    }

    /**
     * 准备播放
     */
    public void prepare() {
        // Preparation is asynchronous: success arrives in onPrepared, which starts playback, and
        // failure in onError2; an exception thrown here is routed to onError2 with what and extra
        // of 0.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepareAsync();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onError2(mediaPlayer, 0, 0);
        }
    }

    /**
     * 设置播放文件源
     *
     * @param source 播放源
     */
    public void setDataSourceFile(String source) {
        // A new source gets a fresh retry budget for onError2.
        retryCount = 0;
        //播放对象,设置数据源.
        try {
            File file = new File(source);
            // Only logs the size; a missing file logs 0 and is not rejected here.
            Log.i("devfile", file.length() + "");
            mediaPlayer.setDataSource(source);
        } catch (Exception e) {
            e.printStackTrace();
            onError2(mediaPlayer, 0, 0);
        }
    }

    public static final String CACHE_PREFIX = "ijkio:cache:ffio:";
    /**
     * Time of the previous startCaching call, 0 before the first one.
     */
    public long lastCallTime = 0;
    public boolean shouldDownload = false;

    /**
     * 异步缓存网络文件
     */
    public void startCaching(final String source) {
        //防抖,或者debounce
        shouldDownload = false;
        // The first call always downloads. With later calls at 400 ms and 1,900 ms after it, the
        // 400 ms call is skipped (gap 400) and the 1,900 ms one downloads (gap 1,500 > 1,000).
        // Every call moves lastCallTime, so calls under a second apart download only on the first.
        if (lastCallTime == 0) {
            shouldDownload = true;
        }
        if (lastCallTime != 0 && System.currentTimeMillis() - lastCallTime > 1000) {
            shouldDownload = true;
        }
        lastCallTime = System.currentTimeMillis();
        if (shouldDownload) {
            // The download runs on a new thread; downloader is overwritten by each download that
            // starts, and the callbacks only log.
            new Thread() {
                @Override
                public void run() {
                    final String url = CACHE_PREFIX + source;
                    downloader = new DownloadTask(url);
                    downloader.download(source, new DownloadTask.DownloadCallback() {

                        @Override
                        public void onDownloadSuccess(String path) {
                            Log.i("devvideo", "成功=");
                        }

                        @Override
                        public void onDownloading(int progress) {
                            Log.i("devvideo", "进度=" + progress);
                        }

                        @Override
                        public void onDownloadFailed() {
                            Log.i("devvideo", "失敗=");
                        }
                    });
                }
            }.start();
        }
    }

    private void ensureCacheDir() {
        File cacheDir = new File(CacheDirectory.path);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Returns the file of the record stored for this key and suffix only if the record exists and
     * the file is still on disk; otherwise null.
     */
    private File getCachedFile(String source) {
        VideoCacheBean cacheBean = VideoCacheStore.query(source);
        if (cacheBean != null) {
            File videoFile = new File(cacheBean.getVideoPath());
            if (videoFile.exists()) {
                return videoFile;
            }
        }
        return null;
    }

    /**
     * 获取缓存后的文件路径
     */
    public String getCachedPath(String url) {
        // Builds the same key as setDataSourceCached, then returns the recorded path without
        // checking the file; no record gives an empty string.
        String source = CacheKeyGenerator.generate(CACHE_PREFIX + url) + ".v";
        VideoCacheBean cacheBean = VideoCacheStore.query(source);
        return cacheBean != null ? cacheBean.getVideoPath() : "";
    }

    /**
     * 设置播放源，并缓存到本地
     *
     * @param source   播放源
     * @param useCache 无可用本地缓存时是否播放该播放源并缓存
     */
    public void setDataSourceCached(String source, boolean useCache) {
        try {
            File cacheDir = new File(CacheDirectory.path);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // Stored with the prefix so onError2 can rebuild the source; the key is derived from
            // the same prefixed string, which lets getCachedPath find the entry from the plain
            // URL.
            this.url = CACHE_PREFIX + source;
            String key = CacheKeyGenerator.generate(CACHE_PREFIX + source);

            File videoFile = getCachedFile(key + ".v");

            //文件是否存在，且文件大小应大于50字节
            if (videoFile != null && videoFile.length() > 50L) {
                Log.i("devvsize", "size=" + videoFile.length());
                // Plays the file at CacheDirectory.path plus key, not the path held in the record.
                mediaPlayer.setDataSource(CacheDirectory.path + key + ".v");
            } else {
                // A cached file of 50 bytes or less, say 40, is deleted; with useCache the network
                // source then plays and caches again, without it no source is set.
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }
                if (useCache) {
                    mediaPlayer.setDataSource(source);
                    // Only the ijk player writes a cache; the system player plays the network
                    // source without one.
                    if (mediaPlayer instanceof IjkMediaPlayer) {
                        ensureCacheDir();
                        IjkMediaPlayer mp = (IjkMediaPlayer) mediaPlayer;

                        String cach = CacheDirectory.path + key + ".v";
                        String map = CacheDirectory.path + key + ".i";
                        // The .v path is the data file that later calls look up; the .i path is
                        // the cache map, which the options set in initPlayer parse and auto-save.
                        mp.setOption(1, "cache_file_path", cach);
                        mp.setOption(1, "cache_map_path", map);

                        // Records key and both paths so getCachedFile and getCachedPath find this
                        // file on the next call.
                        CacheDirectory.saveCacheInfo(key, cach, map);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError2(mediaPlayer, 0, 0);
        }
    }

    /**
     * 设置播放源，并缓存到本地
     *
     * @param source 播放源
     */
    public void setDataSource(String source) {
        // Falls back to the network whenever no usable cached file exists.
        setDataSourceCached(source, true);
    }

    /**
     * Must run before any source, surface or control call, since those use mediaPlayer directly;
     * the field is overwritten here, so onError2 keeps the old player to release it afterwards.
     */
    public void initPlayer() {
        if (nativeLoaded) {
            mediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer mp = (IjkMediaPlayer) mediaPlayer;
            // 使用 mediacodec 解码
            mp.setOption(4, "mediacodec", 1);
            // 解析缓存映射文件
            mp.setOption(1, "parse_cache_map", 1);
            //保存
            mp.setOption(1, "auto_save_map", 1);
            // mediacodec 自动旋转
            mp.setOption(4, "mediacodec-auto-rotate", 1);
        } else {
            mediaPlayer = new SystemMediaPlayer();
        }
        try {
            //播放对象,设置播放监听.
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // The texture is kept even without a player, so onError2 can attach it to the rebuilt
        // player.
        this.surfaceTexture = surfaceTexture;
        if (mediaPlayer != null && surfaceTexture != null) {
            Surface oldSurface = surface;
            // The new surface is set before the old one is released, so the player never holds a
            // released surface.
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            if (oldSurface != null) {
                oldSurface.release();
            }
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setTextureView(PlayTextureView playTextureView) {
        // Clears the previous soft reference before replacing it.
        if (this.textureView != null) {
            this.textureView.clear();
        }
        this.textureView = new SoftReference<>(playTextureView);
    }

    public void start2() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying2() {
        return mediaPlayer != null && mediaPlayer.isPlaying();

    }

    public boolean isLooping() {
        return mediaPlayer != null && mediaPlayer.isLooping();
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }
    }

    /**
     * The volume is recorded only when a player exists, so getVolume returns 0 until the first
     * call on a live player.
     */
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            this.volume = volume;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void setLooping(boolean isLooping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(isLooping);
        }
    }

    public long getCurrentPosition2() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Value cached in onPrepared, not a live query of the player.
     */
    public long getDuration() {
        return this.duration;
    }

    public float getVolume() {
        return this.volume;
    }

    public int getRotation() {
        return rotation;
    }

    public int getVideoWidth() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoHeight();
        }
        return 0;
    }

    /**
     * Ends the profiling begun in the constructor, only when the native libraries loaded.
     */
    public void release() {
        releaseResources();
        if (nativeLoaded) {
            IjkMediaPlayer.native_profileEnd();
        }
    }

    /**
     * 释放相关资源
     */
    public void releaseResources() {
        // The timer goes first so no later tick reports progress while the fields below are
        // cleared.
        if (progressSubscription != null) {
            progressSubscription.dispose();
            progressSubscription = null;
        }
        if (textureView != null) {
            PlayTextureView playTextureView = textureView.get();
            if (playTextureView != null) {
                playTextureView.reset();
            }
            textureView.clear();
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // The listener hears onRelease before it is dropped; a new one must be set for the next
        // playback.
        if (listener != null) {
            listener.onRelease();
            listener = null;
        }

        // The field is cleared before the background task runs, so calls made after this see no
        // player.
        if (mediaPlayer != null && lastPlayerHash.get() != mediaPlayer.hashCode()) {
            lastPlayerHash.set(mediaPlayer.hashCode());
            final MediaPlayer2 oldPlayer = mediaPlayer;
            mediaPlayer = null;
            // Stop and release run in ApiDispatcher's doInBackground; success and error are both
            // ignored.
            ApiDispatcher.execute(new ApiDispatcher.Task<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    oldPlayer.stop();
                    oldPlayer.release();
                    return null;
                }

                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }
    }

    private void startProgressTimer() {
        // Ticks start at once and repeat every 100 ms; the tick value itself is not used.
        progressSubscription = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long aLong) throws Exception {
                        return Observable.just(aLong + 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Reports position on the main thread only while playing; the first tick
                        // after a pause, end or release disposes the timer, and only onPrepared
                        // starts a new one.
                        if (listener != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                            listener.onProgress(mediaPlayer.getCurrentPosition());
                        } else if (progressSubscription != null) {
                            progressSubscription.dispose();
                            progressSubscription = null;
                        }
                    }
                });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer2 player, int percent) {
        if (listener != null) {
            listener.onBufferUpdate(percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer2 player, int what, int extra) {
        // Info code 10001 is taken as a rotation change with extra as the rotation; it is stored
        // and forwarded only when a listener is set.
        if (what == 10001) {
            if (listener != null) {
                this.rotation = extra;
                listener.onRotationChanged(extra);
            }
        }
        // Returns true for every info code.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer2 player) {
        // Completion restores the retry budget, so an error in a later playback may retry again.
        retryCount = 0;
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onPrepared(MediaPlayer2 player) {
        // A callback arriving after release, when mediaPlayer is null, is ignored; otherwise
        // playback starts as soon as preparation ends and the duration is read only here.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            this.duration = player.getDuration();
            startProgressTimer();
            if (listener != null) {
                listener.onPrepared();
            }
        }
    }

    @Override
    public boolean onError2(MediaPlayer2 player, int what, int extra) {
        // Only the first error after a reset retries, and the retry passes useCache false, so it
        // plays only a cached file larger than 50 bytes; otherwise no source is set. Errors raised
        // inside that retry call this again but, with retryCount at 2, stop there. An error of a
        // player that was already replaced or released is ignored.
        if (mediaPlayer == null || player != mediaPlayer) {
            return true;
        }
        if (++retryCount <= 1 && !TextUtils.isEmpty(url)) {
            MediaPlayer2 oldPlayer = mediaPlayer;
            // Looping is read before initPlayer replaces the field, then applied with the surface
            // texture to the new player.
            boolean looping = isLooping();
            initPlayer();
            if (oldPlayer != null) {
                oldPlayer.release();
            }
            setLooping(looping);
            setSurfaceTexture(surfaceTexture);
            setDataSourceCached(url.substring(CACHE_PREFIX.length()), false);
            prepare();
        }
        return true;
    }

    public SurfaceTexture getSurfaceTexture() {
        // Getting the texture also resets the attached view, if still reachable.
        updateTextureView();
        return surfaceTexture;
    }

    /**
     * Callbacks have empty bodies so a subclass overrides only those it needs; onProgress arrives
     * on the main thread from the progress timer.
     */
    public static abstract class PlayerListener {
        public void onBufferUpdate(int percent) {
        }

        ;

        public void onPrepared() {
        }

        ;

        public void onProgress(long progress) {
        }

        ;

        public void onStart() {
        }

        ;

        public void onCompletion() {
        }

        ;

        public void onRelease() {
        }

        ;

        public void onRotationChanged(int rotation) {
        }

        ;
    }
}
