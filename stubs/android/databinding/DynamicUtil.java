// Stand-in for android.databinding.DynamicUtil: null-safe unboxing.
package android.databinding;

public class DynamicUtil {
    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }
}
