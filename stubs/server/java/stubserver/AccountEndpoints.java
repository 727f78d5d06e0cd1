package stubserver;

/** Server stand-in: the endpoints of the account jobs. */
final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StubServer s) {
    }
}
