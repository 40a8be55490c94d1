// Stand-in for android.support.v8.renderscript.Element: the RGBA 8888 pixel element (g = U8_4).
package android.support.v8.renderscript;

public class Element {
    public static Element g(RenderScript rs) {
        return new Element();
    }
}
