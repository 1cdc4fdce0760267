package backend;

/** Endpoints of the healing sessions, workshop groups, bookings and hosted sessions (J29-J32). */
final class Sessions {

    private Sessions() {
    }

    static void register(Backend b) {
    }
}
