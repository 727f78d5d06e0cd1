package stubserver;

/** Server stand-in: the endpoints of the speech jobs. */
final class SpeechEndpoints {
    private SpeechEndpoints() {
    }

    static void register(StubServer s) {
    }
}
