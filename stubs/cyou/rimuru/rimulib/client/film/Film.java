/*
 * Stand-in for RimuLib's film service: one cutscene at a time is on screen, owned by the mod that
 * started it. start() takes the screen unless another owner holds it, stop() frees it for its owner
 * only, and onScreen() names who holds it (null when nobody does).
 */
package cyou.rimuru.rimulib.client.film;

/**
 * The owner of the cutscene on screen (stand-in).
 */
public final class Film {
    private static String owner;

    private Film() {
    }

    /** Puts {@code who}'s film on screen; false while another owner's film runs. */
    public static synchronized boolean start(String who) {
        if (owner != null && !owner.equals(who)) return false;
        owner = who;
        return true;
    }

    /** Ends {@code who}'s film; another owner's film stays. */
    public static synchronized void stop(String who) {
        if (who.equals(owner)) owner = null;
    }

    /** The owner whose film is on screen, or null. */
    public static synchronized String onScreen() {
        return owner;
    }
}
