/*
 * Returns the argument itself when it is already a TYPE_INT_RGB BufferedImage. Any other image is
 * drawn over a white-filled canvas of the same size, so transparent pixels come out white.
 */
package Tools;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Convierte cualquier Image en una BufferedImage RGB, que es lo que pide el formato JPG. Las partes
 * transparentes quedan en blanco.
 */
public class BufferedImageBuilder {

    public static BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage && ((BufferedImage) image).getType() == BufferedImage.TYPE_INT_RGB) {
            return (BufferedImage) image;
        }
        // ImageIcon waits until an image still being produced is fully loaded.
        image = new ImageIcon(image).getImage();
        // The size is read after ImageIcon has finished loading. If loading failed the size is -1,
        // and the BufferedImage constructor throws.
        BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = buffered.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, buffered.getWidth(), buffered.getHeight());
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return buffered;
    }
}
