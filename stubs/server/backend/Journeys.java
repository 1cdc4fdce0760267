package backend;

/** Endpoints of the health journeys and their actions (J19-J20, J38-J43, J45). */
final class Journeys {

    private Journeys() {
    }

    static void register(Backend b) {
    }
}
