package stubserver;

/** Server stand-in: the endpoints of the stats jobs. */
final class StatsEndpoints {
    private StatsEndpoints() {
    }

    static void register(StubServer s) {
    }
}
