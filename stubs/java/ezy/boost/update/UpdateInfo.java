// Stand-in for czy1121's update checker (not served): what the parser found out about the newest version.
package ezy.boost.update;

public class UpdateInfo {
    /** A newer version exists. */
    public boolean a;
    /** The update is forced: the dialog cannot be put off. */
    public boolean c;
    /** The version may be ignored. */
    public boolean e;
    /** Version code. */
    public int g;
    /** Version name. */
    public String h;
    /** What is new. */
    public String i;
    /** Download URL. */
    public String j;
    /** MD5 of the download. */
    public String k;
    /** Size of the download in bytes. */
    public long l;
}
