/*
 * Both callbacks take no arguments, so the implementer decides what success and failure lead to.
 */
package app.player.core.callbacks;

/** Told whether a PIN typed on a PinView matched the stored one. */
public interface PinAuthListener {
    void onPinSuccess();

    void onPinFailed();
}
