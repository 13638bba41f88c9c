/*
 * Lets the user crop an image inside a modal dialog. The panel paints the image at its own size,
 * keeps the drag's start in inicio and the marked rectangle in area, and draws that rectangle as a
 * dashed red outline. getRecorte copies the marked part into a new image. showWindow wires the
 * panel to a Cortar button that puts the crop on the given label.
 */
package camara;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Ventana para recortar la foto capturada: se arrastra el raton sobre la imagen para marcar el
 * area, y "Cortar" pone el area recortada como icono de la etiqueta de la foto.
 */
public class Cropping extends JPanel {
    private Image image;
    private Point inicio;
    private Rectangle area;

    public Cropping(Image image) {
        this.image = image;
        // The panel is exactly the image's size, so pack fits the dialog to it and mouse points
        // are image coordinates.
        setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                inicio = e.getPoint();
                area = null;
                repaint();
            }

            public void mouseDragged(MouseEvent e) {
                // The rectangle is rebuilt from the start point on each drag, so dragging up or
                // left works: start (50,40) dragged to (10,20) gives x 10, y 20, width 40, height
                // 20.
                area = new Rectangle(inicio);
                area.add(e.getPoint());
                // The area never leaves the picture.
                area = area.intersection(new Rectangle(0, 0, Cropping.this.image.getWidth(null), Cropping.this.image.getHeight(null)));
                repaint();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(image, 0, 0, this);
        if (area != null) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(Color.red);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 4, 4 }, 0));
            g2.draw(area);
        }
    }

    /**
     * Devuelve el area marcada de la imagen, o null si no se marco ninguna.
     */
    public BufferedImage getRecorte() {
        // A click without a drag, a straight-line drag, or a drag wholly outside the picture
        // leaves no usable area.
        if (area == null || area.width <= 0 || area.height <= 0)
            return null;
        BufferedImage recorte = new BufferedImage(area.width, area.height, BufferedImage.TYPE_INT_RGB);
        Graphics g = recorte.createGraphics();
        // Drawing at the negative offset puts the area's corner at the origin: for area
        // (10,20,40,20), pixel (10,20) lands at (0,0) and the rest falls outside the new image.
        g.drawImage(image, -area.x, -area.y, null);
        g.dispose();
        return recorte;
    }

    public static void showWindow(Image img, final JLabel foto) {
        final JDialog dialog = new JDialog();
        dialog.setTitle("Cortar Imagen");
        dialog.setModal(true);
        // Wrapping the image in ImageIcon loads it fully, so the panel's width and height are
        // known.
        final Cropping panel = new Cropping(new ImageIcon(img).getImage());
        JButton cortar = new JButton("Cortar");
        cortar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cortar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BufferedImage recorte = panel.getRecorte();
                if (recorte != null)
                    foto.setIcon(new ImageIcon(recorte));
                dialog.dispose();
            }
        });
        dialog.getContentPane().add(panel, BorderLayout.CENTER);
        dialog.getContentPane().add(cortar, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(foto);
        dialog.setVisible(true);
    }
}
