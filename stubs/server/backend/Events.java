package backend;

/** Endpoints of the events and workshops and their actions (J26-J28, J38-J43). */
final class Events {

    private Events() {
    }

    static void register(Backend b) {
    }
}
