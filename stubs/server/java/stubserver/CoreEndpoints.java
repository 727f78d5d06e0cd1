package stubserver;

/** Server stand-in: the endpoints of the core jobs. */
final class CoreEndpoints {
    private CoreEndpoints() {
    }

    static void register(StubServer s) {
    }
}
