package stubs;

/**
 * Stand-in for the store's billing service, which can't be had here: nothing is owned, and no
 * purchase is paid.
 */
public class Billing {
    public boolean isOwned(String itemId) {
        return false;
    }

    public boolean buy(String itemId) {
        return false;
    }
}
