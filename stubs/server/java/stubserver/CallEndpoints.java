package stubserver;

/** Server stand-in: the endpoints of the call jobs. */
final class CallEndpoints {
    private CallEndpoints() {
    }

    static void register(StubServer s) {
    }
}
