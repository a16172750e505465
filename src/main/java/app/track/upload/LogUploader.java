/*
 * Callback contract that receives each batch of tracking logs to upload.
 */
package app.track.upload;

import com.alibaba.security.common.track.model.TrackLog;

import java.util.List;

public interface LogUploader {

    void upload(List<TrackLog> logs);
}
