// Stand-in for the support library's FragmentActivity, under the name the app calls.
package android.support.v4.app;

public class j extends FragmentActivity {

    /**
     * Returns a new wrapper on every call, offering only lookup by id.
     */
    public Fragments f() {
        return new Fragments(getSupportFragmentManager());
    }

    /** Stands in for the support FragmentManager; hands on to the real one. */
    public static class Fragments {
        private final FragmentManager manager;

        Fragments(FragmentManager manager) {
            this.manager = manager;
        }

        public Fragment a(int id) {
            return manager.findFragmentById(id);
        }
    }
}
