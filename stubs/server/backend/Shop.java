package backend;

/** Endpoints of the shop: categories, products, cart, addresses, orders, and Razorpay's orders endpoint (J33-J37). */
final class Shop {

    private Shop() {
    }

    static void register(Backend b) {
    }
}
