/*
 * A no-argument callback, onPremiumStatusChanged, for code that reacts when premium status
 * changes.
 */
package listeners;

public interface UpgradeListener {
    void onPremiumStatusChanged();
}
