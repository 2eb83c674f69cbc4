/* Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served here): where camera shots are stored and their FileProvider. */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    /**
     * @param isPublic  true: under the shared Pictures folder; false: under the app's external files Pictures folder
     * @param authority FileProvider authority used to hand the file to the camera app
     * @param directory sub-folder for the shots (may be null)
     */
    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
