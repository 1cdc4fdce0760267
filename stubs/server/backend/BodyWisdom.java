package backend;

/** Endpoints of the body-wisdom (natural cure) posts and their actions: lists, details, create and edit, favourite, help vote, report, comments, hide, delete, follow (J15-J16, J38-J43, J45). */
final class BodyWisdom {

    private BodyWisdom() {
    }

    static void register(Backend b) {
    }
}
