// Stand-in for android.support.v8.renderscript.Element: the RGBA 8888 pixel element (U8_4).
package android.support.v8.renderscript;

public class Element {
    public static Element U8_4(RenderScript rs) {
        // The context is ignored and a new, empty element comes back on every call.
        return new Element();
    }
}
