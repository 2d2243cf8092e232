package com.peldatec.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtil {

    /**
     * Fits the image inside the box, keeping its aspect ratio.
     * @param enlarge Whether an image already inside the box is blown up to fill it.
     * @return The scaled image, the image itself when it needs no scaling, or null for null.
     */
    public static BufferedImage scaleImage(BufferedImage image, int maxWidth, int maxHeight, boolean enlarge) {
        if (null == image)
            return null;
        // The scale is the tighter of the two ratios. For example, 2000x1000 in a 400x400 box
        // gives min(0.2, 0.4) = 0.2, so 400x200.
        double scale = Math.min((double) maxWidth / image.getWidth(), (double) maxHeight / image.getHeight());
        // Without enlarge, an image that already fits is returned itself, not a copy.
        if (scale >= 1 && !enlarge)
            return image;
        // Sizes are rounded and kept at least 1 pixel, since BufferedImage rejects a size of 0.
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        // Only opaque or not is kept; the result is INT_RGB or INT_ARGB whatever the source type.
        int type = image.getTransparency() == Transparency.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
        return draw(image, new BufferedImage(width, height, type), null);
    }

    /**
     * Encodes the image as an opaque RGB picture, which every format can write.
     * @param format An ImageIO format name, such as "jpg".
     * @return The encoded bytes, or null for null.
     * @throws IOException when the format has no writer
     */
    public static byte[] encodeImage(BufferedImage image, String format) throws IOException {
        if (null == image)
            return null;
        if (image.getType() != BufferedImage.TYPE_INT_RGB)
            image = draw(image, new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB), Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO.write returns false when no writer takes the format.
        if (!ImageIO.write(image, format, out))
            throw new IOException("No image writer for " + format);
        return out.toByteArray();
    }

    /** @return The picture that the bytes encode. */
    public static BufferedImage decodeImage(byte[] data) throws IOException {
        // ImageIO.read returns null when no reader recognises the bytes.
        return ImageIO.read(new ByteArrayInputStream(data));
    }

    /** Draws the image over the whole target, on the background colour where it is transparent. */
    private static BufferedImage draw(BufferedImage image, BufferedImage target, Color background) {
        Graphics2D g = target.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, target.getWidth(), target.getHeight(), background, null);
        g.dispose();
        return target;
    }
}
