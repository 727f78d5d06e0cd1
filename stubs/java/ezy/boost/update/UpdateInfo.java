// Stand-in for czy1121's update checker (not served): what the parser found out about the newest version.
package ezy.boost.update;

public class UpdateInfo {
    /** A newer version exists. */
    public boolean hasUpdate;
    /** The update is forced: the dialog cannot be put off. */
    public boolean isForce;
    /** The version may be ignored. */
    public boolean isIgnorable;
    /** Version code. */
    public int versionCode;
    /** Version name. */
    public String versionName;
    /** What is new. */
    public String updateContent;
    /** Download URL. */
    public String url;
    /** MD5 of the download. */
    public String md5;
    /** Size of the download in bytes. */
    public long size;
}
