package backend;

/** Endpoints of the home shell and feed: health feed, search, notifications, report reasons, device token, sharing, app version (J10-J14, J44, J60). */
final class Home {

    private Home() {
    }

    static void register(Backend b) {
    }
}
