package stubserver;

/** Server stand-in: the endpoints of the plan jobs. */
final class PlanEndpoints {
    private PlanEndpoints() {
    }

    static void register(StubServer s) {
    }
}
