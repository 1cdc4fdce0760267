package backend;

/** Endpoints of the recipes and their actions (J17-J18, J38-J43, J45). */
final class Recipes {

    private Recipes() {
    }

    static void register(Backend b) {
    }
}
