/*
 * Owns one camera device and drives its lifecycle as tasks on a static single-thread executor
 * shared by all instances, so most device work runs one task at a time in submit order.
 * startCamera opens the device, applies parameters and dispatches onCameraReady, which records
 * capabilities and releases openLatch. It then starts frame delivery when frame callbacks exist
 * and, if the selector accepts the device, starts preview and dispatches onOpen. stopCamera queues
 * the frame-delivery stop ahead of the close task. Capture, preview-frame and focus requests
 * return at once; their results arrive later through a future-backed request or a listener.
 */
package camera.core;

import app.sdk.camera.core.autofocus.AutoFocusListener;
import camera.selector.CameraCapabilities;
import camera.selector.ParameterSet;
import camera.selector.ConstantSelector;
import app.camera.api.CameraDevice;
import app.camera.api.CameraDescriptor;
import app.camera.api.DeviceProvider;
import camera.error.CameraErrorHandler;
import camera.focus.FocusAreaCallback;
import camera.focus.FocusConfig;
import app.camera.frame.FrameCallback;
import app.camera.frame.FrameRequest;
import app.camera.frame.FrameSource;
import app.camera.frame.PreviewFrame;
import app.camera.frame.PreviewFrameBuilder;
import app.camera.log.CameraLog;
import app.camera.picture.PictureResult;
import app.sdk.camera.core.picture.PictureOptions;
import app.camera.picture.PictureRequest;
import camera.controller.DefaultPreviewController;
import camera.controller.PreviewController;
import app.camera.record.AsyncResult;
import app.camera.record.RecordResult;
import app.camera.record.Recorder;
import app.camera.sdk.core.record.config.RecordConfig;
import app.camera.util.CameraUtils;
import app.camera.sdk.core.preview.PreviewConfigurator;

import android.content.Context;
import android.text.TextUtils;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.wecamera.error.CameraException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

/**
 * Controls a camera; all camera operations run on a single worker thread.
 */
public class CameraController {

  public static final String TAG = "WeCamera";
  /**
   * Written on the camera thread when opening succeeds and when stopping; volatile so isOpened
   * sees the current value from any thread.
   */
  public volatile boolean cameraOpened;
  public CompositeCallback callbackDispatcher;
  public Context context;
  public CameraFacing facing;
  public ParameterSet previewConfig;
  public ScaleType scaleType;
  public CameraDescriptor cameraView;
  /**
   * Read and written only inside camera-thread tasks, which keeps frame delivery from being
   * started or stopped twice.
   */
  public boolean previewCallbackStarted = false;

  /**
   * Obtained from the device in startCamera; while it is null the preview-callback start and stop
   * tasks do nothing.
   */
  public FrameSource previewCallbackHandler;
  public CameraDevice cameraManager;
  public PreviewConfigurator cameraSelector;
  public List<FrameCallback> previewCallbacks;
  /**
   * Filled by the internal onCameraReady adapter from the open descriptor; getPreviewSize returns
   * it once openLatch is released.
   */
  public CameraCapabilities cameraDevice;
  public RecordConfig defaultRecordConfig;
  public Recorder recordManager;
  public FocusConfig previewer;
  /**
   * Count of one and never re-armed, so only the first onCameraReady releases it and every later
   * wait returns at once.
   */
  public CountDownLatch openLatch = new CountDownLatch(1);
  /**
   * all job to operate camera must be processed in a single thread.
   */
  public static ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
    @Override public Thread newThread(final Runnable r) {
      Thread thread = new Thread(r);
      thread.setName("WeCameraThread");
      return thread;
    }
  });

  public CameraController(final Context context, DeviceProvider deviceProvider,
      final PreviewConfigurator cameraSelector, CameraFacing facing,
      final ParameterSet previewConfig, ScaleType scaleType,
      Callback callback, FrameCallback frameCallback,
      RecordConfig defaultRecordConfig) {
    this.context = context;
    this.cameraManager = deviceProvider.get();
    this.cameraSelector = cameraSelector;
    // cameraSelector is dereferenced here, so it must be non-null at construction even though
    // startCamera checks it for null.
    cameraSelector.setPreviewListener(this);
    this.facing = facing;
    this.previewConfig = previewConfig;
    this.scaleType = scaleType;
    callbackDispatcher = new CompositeCallback();
    callbackDispatcher.addCallback(callback);
    previewCallbacks = new ArrayList<>();
    if (frameCallback != null){
      previewCallbacks.add(frameCallback);
    }
    this.defaultRecordConfig = defaultRecordConfig;

    // Registered after the caller's callback; on each ready event it stores the descriptor's
    // capabilities and counts down openLatch, which unblocks getPreviewSize.
    addCallback(new CameraCallbackAdapter() {
      @Override
      public void onCameraReady(CameraDevice cameraManager, CameraDescriptor view, CameraConfig config) {
        cameraDevice = view.getConfig();
        openLatch.countDown();
      }
    });
  }

  public static CameraController create(Context context, CameraFacing cameraFacing,
      PreviewConfigurator cameraSelector) {
    return new CameraConfigBuilder(
        context).setFacing(cameraFacing)
                .setPreviewCallback(cameraSelector)
        .build();
  }

  /**
   * run auto focus on the camera thread and report the result to the listener.
   */
  public void autoFocus(final AutoFocusListener listener) {
    // Returns at once; the task focuses on the camera thread, and the listener is then called on
    // the main thread through AutoFocusCallback.
    executor.submit(new AutoFocusTask(this, listener));
  }

  /**
   * Returns true if camera is opened.
   */
  public boolean isOpened() {
    return cameraOpened;
  }

  /**
   * remove the {@link FrameCallback} which will receive the preview frame.
   */
  public CameraController removePreviewCallback(FrameCallback frameCallback) {
    // A null callback is ignored; the controller is returned for chaining.
    if (frameCallback != null) {
      previewCallbacks.remove(frameCallback);
      if (previewCallbackHandler != null) {
        previewCallbackHandler.addCallback(frameCallback);
      }
    }
    return this;
  }

  /**
   * blocks until the camera is ready.
   */
  public CameraCapabilities getPreviewSize() {
    try {
      // If opening fails, onCameraReady is never dispatched and this waits until the thread is
      // interrupted; after an interrupt it falls through and may return null.
      openLatch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return cameraDevice;
  }

  /**
   * add the {@link FrameCallback} which will receive the preview frame.
   */
  public CameraController addPreviewCallback(FrameCallback frameCallback) {
    if (frameCallback != null) {
      previewCallbacks.add(frameCallback);
      if (previewCallbackHandler != null) {
        previewCallbackHandler.removeCallback(frameCallback);
      }
    }
    return this;
  }

  /**
   * add the callback to callback-list in order.
   */
  public CameraController addCallback(Callback callback) {
    callbackDispatcher.addCallback(callback);
    return this;
  }

  /**
   * get a single preview frame on the camera thread; the task yields null if the camera isn't opened.
   */
  public FrameRequest takePreviewFrame() {
    FrameRequest frameResult = new FrameRequest();
    // The open check runs when the task executes on the camera thread, not when this method is
    // called, so a stop queued earlier makes the task yield null.
    FutureTask<PreviewFrame> task = new FutureTask<>(new Callable<PreviewFrame>() {
      @Override public PreviewFrame call() throws Exception {
        if (!isOpened()) {
          CameraLog.debug(TAG, "setOneShotPreviewCallback:camera not ready");
          return null;
        }
        CameraLog.debug(TAG, "execute setOneShotPreviewCallback  task.");
        return cameraManager.getCapabilities();
      }
    });
    executor.submit(task);
    return frameResult.setTask(task);
  }

  /**
   * run the given task on the camera thread.
   */
  public CameraController runOnCameraThread(Runnable runnable) {
    if (runnable != null) {
      executor.submit(runnable);
    }
    return this;
  }

  /**
   * open the camera. it will run on another thread. And once it is opened, it will call
   * {@link Callback#onOpen(CameraDevice)}
   */
  public void startCamera() {
    executor.submit(new Runnable() {
      @Override
      public void run() {
        CameraLog.debug(TAG, "execute start camera task.");
        CameraDescriptor cameraView = cameraManager.openCamera(facing);
        // Opening failed: a fatal error with code 1 is dispatched and cameraOpened stays false, so
        // later stop requests do nothing.
        if (cameraView == null){
          CameraErrorHandler.dispatchError(CameraException.ofFatal(1,
              "get camera failed.", null));
          return;
        }
        CameraController.this.cameraView = cameraView;
        // From here on isOpened is true, even if the selector below rejects the device and preview
        // never starts.
        cameraOpened = true;
        CameraConfig cameraConfig = cameraManager.buildConfig(previewConfig);
        cameraManager.applyParams(previewConfig.getPicker(),
            CameraUtils.getDisplayRotation(context));
        final PreviewFrameBuilder previewFrame = cameraManager.getFocus();
        cameraConfig.OooOOO0(previewFrame);
        callbackDispatcher.onCameraReady(cameraManager, cameraView, cameraConfig);
        if (cameraSelector != null){
          cameraSelector.setScaleType(scaleType);
        }
        previewCallbackHandler = cameraManager.getFrameInfo();
        // Frame delivery starts here only when at least one frame callback was stored; setting the
        // flag stops startPreviewCallback from starting it again.
        if (previewCallbacks.size() > 0){
          for (int i = 0; i < previewCallbacks.size(); i++) {
            previewCallbackHandler.removeCallback(previewCallbacks.get(i));
          }
          previewCallbackHandler.start();
          previewCallbackStarted = true;
        }
        // A null selector counts as accepting; a rejection leaves the camera open but skips
        // onPreview, startPreview and onOpen.
        boolean result = (cameraSelector == null) || cameraSelector.accepts(cameraManager);
        if (!result) {
          CameraLog.info(TAG, "attachCameraView result=" + result);
          return;
        }
        callbackDispatcher.onPreview(cameraSelector, cameraConfig, previewFrame, cameraView);
        cameraManager.startPreview();
        callbackDispatcher.onOpen(cameraManager);
      }
    });
  }

  /**
   * start delivering preview frames to the preview callbacks.
   */
  public void startPreviewCallback(){
    executor.submit(new Runnable() {
      @Override
      public void run() {
        CameraLog.debug(TAG, "execute start preview callback task.");
        // Acts only with an open camera, a handler from startCamera and delivery not yet running,
        // so repeated calls start delivery once.
        if (isOpened() && !previewCallbackStarted && previewCallbackHandler != null){
          CameraLog.info(TAG, "start Preview Callback");
          previewCallbackStarted = true;
          previewCallbackHandler.start();
        }
      }
    });

  }

  /**
   * Runs on the calling thread, not the camera executor; doStopCamera later resets the stored
   * config and drops it.
   */
  public FocusConfig startPreview(FocusAreaCallback callback){
    previewer = cameraManager.getPreviewParams();
    previewer.setCallback(callback);
    return previewer.cancel();
  }

  /**
   * stop the preview callback, then on the camera thread call {@link Callback#onClose(CameraDevice)},
   * close the camera and call {@link Callback#onStop()}
   */
  public void stopCamera() {
    // Queued first so frame delivery stops while isOpened is still true; the single-thread
    // executor runs this task before the close task.
    stopPreviewCallback();
    executor.submit(new Runnable() {
      @Override public void run() {
        doStopCamera();
      }
    });
  }

  public void doStopCamera() {
    // Returns early when already stopped or never opened, so a second stop does nothing.
    if (!cameraOpened) {
      CameraLog.debug(TAG, "camera has stopped");
      return;
    }
    CameraLog.debug(TAG, "execute stop camera task.");
    // onClose is dispatched while the device is still open and previewing; onStop2 comes only
    // after it is closed.
    callbackDispatcher.onClose(cameraManager);
    cameraManager.stopPreview();
    cameraOpened = false;
    cameraManager.close();
    callbackDispatcher.onStop2();
    if (previewer != null){
      previewer.reset();
      previewer = null;
    }
  }

  public void stopPreviewCallback(){
    executor.submit(new Runnable() {
      @Override
      public void run() {
        CameraLog.debug(TAG, "execute stop preview callback task.");
        // Mirror of the start task: acts only if the camera is open, delivery has started and a
        // handler exists.
        if (isOpened() && previewCallbackStarted && previewCallbackHandler != null){
          CameraLog.info(TAG, "stop Preview Callback");
          previewCallbackStarted = false;
          previewCallbackHandler.stop();
        }
      }
    });
  }

  public PictureRequest takePicture(){
    return takePicture(null);
  }

  /**
   * take a picture on the camera thread, optionally trying auto focus first.
   */
  public PictureRequest takePicture(PictureOptions option){
    final PictureOptions capturedOptions = option == null? new PictureOptions():option;
    final PictureRequest pictureResult = new PictureRequest();
    FutureTask<PictureResult> task = new FutureTask<>(new Callable<PictureResult>() {
      @Override public PictureResult call() throws Exception {
        CameraLog.debug(TAG, "execute take picture task.");
        // Focus is tried up to getAutoFocusTimes times and stops at the first success; with 3
        // allowed and a failure followed by a success, it tries twice. The picture is taken
        // whether or not focus succeeded, and a count of zero or less means no attempt.
        if (capturedOptions.isAutoFocus()){
          int times = 0;
          while (times < capturedOptions.getAutoFocusTimes()){
            times++;
            CameraLog.debug(TAG, "auto focus (" + times + ") times.");
            if (cameraManager.autoFocus()){
              break;
            }
          }
        }
        PictureResult result =cameraManager.takePicture();
        // The capture stops the device's preview; it is started again for the next frames.
        cameraManager.startPreview();
        return result;
      }
    });
    executor.submit(task);
    return pictureResult.setTask(task);
  }

  public PreviewController createRecorderInDir(String... dirs){
    String storePath = null;
    // With dirs a and b the path becomes a/b on Android; no dirs leaves it null, so createRecorder
    // must then find a name in defaultRecordConfig.
    if (dirs != null && dirs.length > 0){
      storePath = TextUtils.join(File.separator, dirs);
    }
    return createRecorder(null, storePath);
  }

  public PreviewController createRecorder(RecordConfig config, String fileName){
    // Throws unless a name comes from fileName, the given config or defaultRecordConfig. Example:
    // a null fileName and null config with a named default passes and records with the default.
    if(TextUtils.isEmpty(fileName)
        && ( (config == null || TextUtils.isEmpty(config.getFileName()))
        && (defaultRecordConfig == null || TextUtils.isEmpty(defaultRecordConfig.getFileName()))) ){
      throw new IllegalArgumentException("you must config record store path");
    }

    if (config == null){
      config = defaultRecordConfig;
    }

    // Reached only when fileName is non-empty, since otherwise the check above would already have
    // thrown.
    if (config == null){
      config = new RecordConfig();
    }
    // Unlike most operations, recording starts on the calling thread; the returned controller is
    // handed the shared executor.
    recordManager = cameraManager.getRecorder();
    AsyncResult<RecordResult> factory = recordManager.start(config, fileName);
    PreviewController recorder = new DefaultPreviewController(factory, recordManager, executor);
    return recorder;
  }

  /**
   * zoom the camera.
   */
  public void zoom(final float zoom) {
    executor.submit(new Runnable() {
      @Override
      public void run() {
        CameraLog.debug(TAG, "execute zoom task.");
        cameraManager.setZoom(zoom);
        // A fresh focus builder and a config built from null parameters are dispatched, so
        // callbacks see the device state after zooming.
        callbackDispatcher.onPreviewConfig(
            cameraManager.getFocus(),
            cameraView,
            cameraManager.buildConfig(null));
      }
    });

  }

  /**
   * update the camera parameters.
   */
  public void updateParameters(final ConstantSelector parameters) {
    executor.submit(new Runnable() {
      @Override public void run() {
        CameraLog.debug(TAG, "execute update parameter task.");
        // The selector is converted with toBuilder before the device builds the config; callbacks
        // receive that config with the current focus builder.
        CameraConfig cameraConfig = cameraManager.buildConfig(parameters.toBuilder());
        callbackDispatcher.onPreviewConfig(cameraManager.getFocus(), cameraView, cameraConfig);
      }
    });

  }

  public CameraController addCameraCallback(Callback callback){
    callbackDispatcher.removeCallback(callback);
    return this;
  }

}
