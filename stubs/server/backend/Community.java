package backend;

/** Endpoints of community and profile: contributors, following, messages, profiles, photo, settings, password, contact, plan check (J46-J55, J59). */
final class Community {

    private Community() {
    }

    static void register(Backend b) {
    }
}
