package stubserver;

/** Server stand-in: a file part of a multipart request. */
public final class Upload {
    public final String filename;
    public final byte[] bytes;

    Upload(String filename, byte[] bytes) {
        this.filename = filename;
        this.bytes = bytes;
    }
}
