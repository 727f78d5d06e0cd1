package stubserver;

/** Server stand-in: the endpoints of the home jobs. */
final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(StubServer s) {
    }
}
