package backend;

/** Endpoints of the account jobs: access token, sign-up, e-mail verification, log-in, social sign-in, referral, password reset, sign-out (J01-J09). */
final class Accounts {

    private Accounts() {
    }

    static void register(Backend b) {
    }
}
