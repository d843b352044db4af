/*
 * Only close is declared here; the CameraX interface also gives the frame's size, format, planes
 * and image info.
 */
package androidx.camera.core;

/**
 * Stand-in for CameraX's camera frame (CameraX is not served): a frame is closed once it is
 * handled, so that the camera delivers the next one.
 */
public interface ImageProxy extends AutoCloseable {

    @Override
    void close();
}
