/*
 * Stand-in for the callback interface of Google Play's licence verification library (LVL), which
 * no registry here serves; the app names it by this short name. Only the members the app calls.
 */
package a.a.a.a.a;

public interface m {
    /** The app may run. */
    void a(int reason);

    /** The app may not run. */
    void b(int reason);

    /** The check could not be made: the app is set up wrongly. */
    void c(int errorCode);
}
