package backend;

/** Endpoints of the questions and answers and their actions (J21-J25, J38-J42). */
final class Queries {

    private Queries() {
    }

    static void register(Backend b) {
    }
}
