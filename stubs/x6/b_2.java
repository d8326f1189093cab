// Stand-in for ML Kit's model download conditions (not served): whether to download on Wi-Fi only.
package x6;

public class b_2 {
    boolean wifiOnly;

    public static class a_2 {
        private final b_2 conditions = new b_2();

        public a_2 b() {
            conditions.wifiOnly = true;
            return this;
        }

        public b_2 a() {
            return conditions;
        }
    }
}
