package stubserver;

/** Server stand-in: the endpoints of the form jobs. */
final class FormEndpoints {
    private FormEndpoints() {
    }

    static void register(StubServer s) {
    }
}
