// Stand-in for AndroidX RenderScript (not served): a Gaussian blur of each channel of the input's
// pixels, run on the CPU. Pixels past the edges repeat the edge pixel.
package androidx.renderscript;

public class ScriptIntrinsicBlur {

    private float radius = 5f;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        // The element is not checked here; RenderScript's create throws when it is neither U8 nor
        // U8_4.
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        // No range check here; RenderScript throws RSIllegalArgumentException for a radius not
        // above 0 or above 25.
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int width = input.type.x;
        int height = input.type.y;
        int r = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        float[] kernel = new float[2 * r + 1];
        float sum = 0f;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int[] rows = new int[width * height];
        pass(input.pixels, rows, width, height, kernel, 1, width);
        pass(rows, output.pixels, height, width, kernel, width, 1);
    }

    /** Blurs each of the lines along its length: step is the distance of neighbours, lineStep that of lines. */
    private static void pass(int[] in, int[] out, int length, int lines, float[] kernel, int step, int lineStep) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            for (int pos = 0; pos < length; pos++) {
                float a = 0f, red = 0f, green = 0f, blue = 0f;
                for (int k = -r; k <= r; k++) {
                    int p = Math.min(length - 1, Math.max(0, pos + k));
                    int color = in[line * lineStep + p * step];
                    float w = kernel[k + r];
                    a += w * (color >>> 24);
                    red += w * ((color >> 16) & 0xff);
                    green += w * ((color >> 8) & 0xff);
                    blue += w * (color & 0xff);
                }
                out[line * lineStep + pos * step] = Math.round(a) << 24 | Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
            }
        }
    }

    public void destroy() {
    }
}
