/*
 * Stand-in for the licence checker of Google Play's licence verification library (LVL). There is
 * no licence server here, so it answers as one that always refuses: every check ends in the
 * callback's b with LVL's not-licensed reason.
 */
package a.a.a.a.a;

public class LicenseChecker {
    /** LVL's reason code for "not licensed". */
    public static final int NOT_LICENSED = 561;

    /**
     * Answers at once on the caller's thread, with no server. LVL's checker asks the Play
     * licensing service and calls back later on a background thread.
     */
    public void checkAccess(m callback) {
        callback.b(NOT_LICENSED);
    }
}
