package stubserver;

/**
 * Server stand-in: the endpoints of the core jobs. system/log takes the timing report of the app's API calls
 * (ReportApiService: "content" holds the rows, "type" and "platform" say what and from where) and keeps each
 * report in table "system_logs".
 */
final class CoreEndpoints {
    private CoreEndpoints() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.on("system/log", r -> {
            st.insert("system_logs", new Row().with("account_id", r.user().get("id")).with("type", r.param("type"))
                    .with("platform", r.param("platform")).with("content", r.param("content", "")).with("created_at", Store.now()));
            return new Row().with("ok", "1");
        });
    }
}
