package stubserver;

/** Server stand-in: an error answer, sent as {"success":"false","status":status,"message":message}. */
public final class ApiError extends Exception {
    final int status;

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }
}
