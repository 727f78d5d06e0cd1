package stubserver;

/** Server stand-in: the endpoints of the patient jobs. */
final class PatientEndpoints {
    private PatientEndpoints() {
    }

    static void register(StubServer s) {
    }
}
