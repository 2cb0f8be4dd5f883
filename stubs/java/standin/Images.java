/*
 * Part of the stand-in for the app's REST server (and IP-information service), for running and
 * testing the app on this machine: the pictures it serves, currency flags as small SVGs and bank
 * logos as PNGs (drawn in memory), each one solid shape in a colour from the data file.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

final class Images {
    private Images() {
    }

    /** "#RRGGBB" from the data file, or grey when it is no such colour. */
    private static String colour(String text) {
        return text != null && text.matches("#[0-9a-fA-F]{6}") ? text : "#808080";
    }

    /** A 48x32 flag: a filled rectangle, or a filled circle when shape is "circle". */
    static byte[] flagSvg(String colour, String shape) {
        String fill = colour(colour);
        String body = "circle".equals(shape)
                ? "<circle cx=\"24\" cy=\"16\" r=\"15\" fill=\"" + fill + "\"/>"
                : "<rect width=\"48\" height=\"32\" fill=\"" + fill + "\"/>";
        return ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"32\" viewBox=\"0 0 48 32\">"
                + body + "</svg>").getBytes(StandardCharsets.UTF_8);
    }

    /** A 96x96 PNG: a filled circle on a transparent background. */
    static byte[] logoPng(String colour) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(colour(colour)));
        g.fillOval(4, 4, 88, 88);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
