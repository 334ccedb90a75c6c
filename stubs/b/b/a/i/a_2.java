package b.b.a.i;

/**
 * Stand-in for the panel listener of an obfuscated sliding-panel library that no registry serves.
 * MainActivity's navigation drawer calls it: a(float) with the slide fraction, a() once the panel
 * is open, onHide() once it is closed.
 */
public interface a_2 {
    void a();

    void a(float f);

    void onHide();
}
