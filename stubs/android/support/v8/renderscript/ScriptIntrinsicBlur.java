// Stand-in for android.support.v8.renderscript.ScriptIntrinsicBlur: three box-blur passes (≈ Gaussian) in plain Java.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        // Any value is kept here, while the library throws for radii outside 0 (exclusive) to 25.
        this.radius = radius;
    }

    public void setInput(Allocation in) {
        input = in;
    }

    // Blurs the input into out (same size)
    public void forEach(Allocation out) {
        // For example, radius 5 gives r = round(2.1) = 2, a 5-pixel box, so the result only
        // approximates the library's Gaussian.
        int w = input.width, h = input.height, r = Math.max(1, Math.round(0.4f * radius + 0.1f));
        int[] a = input.pixels.clone(), t = new int[a.length];
        for (int i = 0; i < 3; i++) {
            pass(a, t, w, h, r, true);
            pass(t, a, w, h, r, false);
        }
        System.arraycopy(a, 0, out.pixels, 0, a.length);
    }

    // One box pass along rows (horizontal) or columns, edges clamped.
    private static void pass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int n = horizontal ? w : h, lines = horizontal ? h : w, size = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < n; i++) {
                int al = 0, re = 0, gr = 0, bl = 0;
                for (int k = i - r; k <= i + r; k++) {
                    int j = Math.min(n - 1, Math.max(0, k));
                    int p = src[horizontal ? l * w + j : j * w + l];
                    al += p >>> 24;
                    re += (p >> 16) & 0xff;
                    gr += (p >> 8) & 0xff;
                    bl += p & 0xff;
                }
                dst[horizontal ? l * w + i : i * w + l] = (al / size) << 24 | (re / size) << 16 | (gr / size) << 8 | bl / size;
            }
        }
    }
}
