/*
 * Declares the two purchase-related calls a platform billing layer implements.
 */
package mx.selvevel.starcrash;

public interface BillingInterface {
    public void purchaseItem();
    public void getOwnedItems();
}
