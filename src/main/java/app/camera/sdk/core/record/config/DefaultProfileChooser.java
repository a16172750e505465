/*
 * Picks a CamcorderProfile for a camera. When select runs, it first stores the camera descriptor
 * in a field. If types were given at construction, it tries them in order and returns the first
 * one the device supports. Otherwise it falls back through 480P, 720P and HIGH. selectProfile
 * reads the stored descriptor, so select must have run before selectProfile is called directly.
 */
package app.camera.sdk.core.record.config;

import camera.selector.Selector;

import app.camera.api.CameraDescriptor;

import android.media.CamcorderProfile;

import java.util.List;

public class DefaultProfileChooser implements Selector<CamcorderProfile> {

    /**
     * Written by select and read by selectProfile; it is null until select has run.
     */
    public CameraDescriptor profileCameraInfo;

    public int[] profileTypes;

    public DefaultProfileChooser(int... profileTypes) {
        this.profileTypes = profileTypes;
    }

    /**
     * Checking hasProfile first means an unsupported type gives null instead of reaching get.
     */
    private CamcorderProfile getProfile(CameraDescriptor cameraInfo, int type) {
        if (!CamcorderProfile.hasProfile(cameraInfo.getCameraId(), type)) {
            return null;
        }
        return CamcorderProfile.get(cameraInfo.getCameraId(),type);
    }

    public CamcorderProfile selectProfile(int... toSelectTypes) {
        if (toSelectTypes == null || toSelectTypes.length == 0) {
            return null;
        }
        for (int i = 0; i < toSelectTypes.length; i++) {
            CamcorderProfile profile = getProfile(profileCameraInfo, toSelectTypes[i]);
            if (profile != null) {
                return profile;
            }
        }
        // If no requested type is supported, HIGH is returned anyway. For example, types {480P,
        // 720P} on a camera that has neither give the HIGH profile.
        return CamcorderProfile.get(profileCameraInfo.getCameraId(),CamcorderProfile.QUALITY_HIGH);
    }

    public CamcorderProfile firstNonNull(CamcorderProfile... profiles) {
        if (profiles == null || profiles.length == 0) {
            return null;
        }

        for (int i = 0; i < profiles.length; i++) {
            if (profiles[i] != null) {
                return profiles[i];
            }
        }
        return null;
    }

    @Override
    public CamcorderProfile select(List<CamcorderProfile> in, CameraDescriptor cameraInfo) {
        profileCameraInfo = cameraInfo;
        if (profileTypes != null && profileTypes.length > 0) {
            return selectProfile(profileTypes);
        }
        // 未指定类型时依次尝试 480P、720P、HIGH
        return firstNonNull(
                getProfile(cameraInfo, CamcorderProfile.QUALITY_480P),
                getProfile(cameraInfo, CamcorderProfile.QUALITY_720P),
                getProfile(cameraInfo, CamcorderProfile.QUALITY_HIGH),
                CamcorderProfile.get(cameraInfo.getCameraId(),CamcorderProfile.QUALITY_HIGH));
    }
}
