// Stand-in for android.databinding.DynamicUtil (obfuscated): null-safe unboxing.
package android.a;

public class f {
    public static boolean a(Boolean value) {
        return value != null && value;
    }
}
