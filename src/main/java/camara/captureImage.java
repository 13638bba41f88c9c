/*
 * Shows live video from a JMF capture device in a window, grabs a still frame on request, and
 * copies the chosen frame into a label the caller passed in. The constructor builds the fixed
 * layout, fills the device combo and opens a camera, then sets band so that later combo selections
 * reopen the camera instead of being ignored. The static player is shared by cargarCamara, the
 * capture button and the close handler, and cargarCamara closes any earlier player before creating
 * a new one. The camera panel and the photo panel occupy the same rectangle, and the buttons
 * switch which one is visible. saveJPG is a standalone static helper that writes any Image to a
 * file as JPEG.
 */
package camara;

import Tools.ApplicationMessages;
import Tools.BufferedImageBuilder;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.ReplicateScaleFilter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.media.Buffer;
import javax.media.CaptureDeviceInfo;
import javax.media.CaptureDeviceManager;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.control.FrameGrabbingControl;
import javax.media.format.VideoFormat;
import javax.media.util.BufferToImage;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class captureImage extends JFrame {
    private JButton jButton1 = new JButton();
    private JPanel panelCamara = new JPanel();
    public CaptureDeviceInfo di = null;
    public MediaLocator ml = null;
    public JButton capture = null;
    public Buffer buf = null;
    public Image img = null;
    public VideoFormat vf = null;
    public BufferToImage btoi = null;
    /**
     * Static, so every instance of this window in the JVM shares a single player, and opening a
     * camera in one instance closes the player of another.
     */
    public static Player player = null;
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel panelFoto = new JPanel();
    private JLabel foto = new JLabel();
    private GeneralPath selection = new GeneralPath();
    private JButton jButton2 = new JButton();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton3 = new JButton();
    private ImageIcon camara = new ImageIcon(getClass().getResource("images/camera.png"));
    private ImageIcon seleccion = new ImageIcon(getClass().getResource("images/selection.png"));
    private ImageIcon capturar = new ImageIcon(getClass().getResource("images/id_card.png"));
    private ImageIcon aceptar = new ImageIcon(getClass().getResource("images/checkbox.png"));
    private JLabel labelImagen = new JLabel();
    private JButton jButton4 = new JButton();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JComboBox listaDispositivos = new JComboBox();
    /**
     * False while the constructor runs. cargarCamara then opens the fixed WDM device name, and the
     * combo listener ignores the action events that filling the combo triggers (adding the first
     * item to an empty JComboBox selects it and fires an ActionEvent).
     */
    private boolean band = false;
    private ApplicationMessages Ap=new ApplicationMessages();
    private GeneralTools Gt=new GeneralTools();
    /**
     * Order matters: jbInit must create the combo and panels before getDispositivos fills the
     * combo and cargarCamara adds the video component. With exactly one device, getDispositivos
     * already opens the camera, and the second cargarCamara call closes that player and reopens
     * the same device. Any exception is only printed, so the frame is still built, possibly with
     * no camera.
     */
    public captureImage(JLabel labelImagen) {
        try {
            this.labelImagen = labelImagen;
            jbInit();
            this.setResizable(false);
            getDispositivos();
            this.cargarCamara();
            band = true;
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Absolute positioning: every child of the content pane below is placed only through its
        // setBounds rectangle.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(663, 637));
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jButton1.setText("Capturar");
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.setIcon(capturar);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        // Same rectangle as panelFoto at 5,45 640x480, so only one of the two panels is visible at
        // a time.
        panelCamara.setBounds(new Rectangle(5, 45, 640,
                480));
        panelCamara.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        panelCamara.setLayout(xYLayout1);
        panelFoto.setBounds(new Rectangle(5, 45, 640, 480));
        panelFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        panelFoto.setLayout(borderLayout1);
        panelFoto.setBackground(Color.white);
        foto.setHorizontalAlignment(SwingConstants.LEFT);
        foto.setVerticalAlignment(SwingConstants.TOP);
        foto.setBackground(Color.white);
        foto.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                jLabel1_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                jLabel1_mouseReleased(e);
            }
        });
        foto.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                jLabel1_mouseDragged(e);
            }
        });
        jButton2.setText("Camara");
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setIcon(camara);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel3.setBounds(new Rectangle(5, 530, 640,
                70));
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setLayout(xYLayout2);
        jButton3.setText("Cortar");
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setIcon(seleccion);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton4.setText("Aceptar");
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton4.setMargin(new Insets(1, 2, 1, 2));
        jButton4.setIcon(aceptar);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jPanel1.setBounds(new Rectangle(5, 5, 640, 35));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout3);
        jLabel1.setText("Dispositivos Instalados:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        listaDispositivos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        listaDispositivos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listaDispositivos_actionPerformed(e);
            }
        });
        // The x offsets set the left-to-right order Aceptar (193), Camara (258), Capturar (323),
        // Cortar (388), each 60x50 with a 5 px gap.
        jPanel3.add(jButton4, new XYConstraints(193, 8, 60, 50));
        jPanel3.add(jButton3, new XYConstraints(388, 8, 60, 50));
        jPanel3.add(jButton2, new XYConstraints(258, 8, 60, 50));
        jPanel3.add(jButton1, new XYConstraints(323, 8, 60, 50));
        jPanel1.add(listaDispositivos, new XYConstraints(143, 3, 485, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 140, 15));
        getContentPane().add(jPanel1, null);
        getContentPane().add(jPanel3, null);
        panelFoto.add(foto, BorderLayout.WEST);
        getContentPane().add(panelFoto, null);
        getContentPane().add(panelCamara, null);
        // Starts in camera mode; the capture button shows this panel and hides panelCamara.
        panelFoto.setVisible(false);
    }

    /**
     * During construction the device is looked up by the fixed name in dispositivoWdm; afterwards
     * the device selected in the combo is used.
     * createRealizedPlayer blocks until the player is realized, so the visual component can be
     * requested right after start.
     */
    private void cargarCamara() {
        String dispositivoLogitech = "vfw:Logitech USB Video Camera:0";
        String dispositivoWdm = "vfw:Microsoft WDM Image Capture (Win32):0";
        try {
            // The combo index is used directly as an index into getDeviceList(null), which only
            // works because getDispositivos added the devices in that same order. An empty combo
            // gives index -1, and elementAt throws, which the catch below reports.
            if (band)
                di = (CaptureDeviceInfo) CaptureDeviceManager.getDeviceList(null).elementAt(listaDispositivos.getSelectedIndex());
            else
                di = CaptureDeviceManager.getDevice(dispositivoWdm);
            System.out.println(di.getName());
            System.out.println(di.getLocator());
            System.out.println(di.getFormats());
            System.out.println("1");
            ml = di.getLocator();
            System.out.println("1");
            // The old player and its visual component must be removed first, or the panel would
            // hold two video components and the old device would stay open.
            if (player != null) {
                player.stop();
                player.close();
                player = null;
                panelCamara.removeAll();
            }
            player = Manager.createRealizedPlayer(ml);
            System.out.println("1");
            player.start();
            System.out.println("1");
            Component comp;
            if ((comp = player.getVisualComponent()) != null){
                // The 2 px subtracted leave room for the 1 px line border on each side, so the
                // 640x480 panel gets a 638x478 video component at 0,0.
                panelCamara.add(comp, new XYConstraints(0, 0, panelCamara.getWidth() -2, panelCamara.getHeight() -2));
                panelCamara.validate();
            }
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
        }
    }

    /**
     * Switches to the photo panel, then replaces foto's icon with a frame grabbed from the running
     * player. Does nothing when cargarCamara opened no player.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (player == null)
            return;
        // The photo panel is shown before the grab; the frame from grabFrame is whatever the
        // player is showing at the moment of the click.
        panelCamara.setVisible(false);
        panelFoto.setVisible(true);
        JComponent c = (JComponent) e.getSource();
        // grab a frame
        FrameGrabbingControl fgc = (FrameGrabbingControl) player.getControl("javax.media.control.FrameGrabbingControl");
        buf = fgc.grabFrame();
        // The converter is built from the buffer's own VideoFormat, so it matches whatever format
        // the device delivers.
        btoi = new BufferToImage((VideoFormat) buf.getFormat());
        img = btoi.createImage(buf);
        // Scales the frame to the photo panel minus its border, so a 640x480 panel gives a 638x478
        // image in foto.
        img = resizeImage(img);
        Icon ok = new ImageIcon(img);
        foto.setIcon(ok);
    }

    private Image resizeImage(Image img) {
        try {
            ImageFilter replicate;
            // ReplicateScaleFilter copies or drops whole pixels and does no smoothing. Any
            // exception makes the method return null, which foto would then get as an icon image.
            replicate = new ReplicateScaleFilter(panelFoto.getWidth() -2, panelFoto.getHeight() - 2);
            ImageProducer prod = new FilteredImageSource(img.getSource(),
                    replicate);
            // The filtered image is produced lazily from the source when it is first drawn.
            return createImage(prod);
        } catch (Exception e) {
            return null;
        }
    }

    private void jLabel1_mousePressed(MouseEvent e) {
        // Starts a new subpath on the single shared path. selection is never reset, so subpaths
        // from every earlier drag stay in it.
        selection.moveTo(e.getX(), e.getY());
    }

    private void jLabel1_mouseDragged(MouseEvent e) {
        selection.lineTo(e.getX(), e.getY());
    }

    private void jLabel1_mouseReleased(MouseEvent e) {
        // Because the path accumulates, these bounds span every point pressed or dragged since the
        // window was created, not just the last drag.
        Rectangle bounds = selection.getBounds();
        new BufferedImage(bounds.width, bounds.height,
                BufferedImage.TYPE_INT_ARGB);
    }

        /**
         * Only switches visibility back; the player was never stopped, so the live video continues
         * without reopening the device.
         */
        private void jButton2_actionPerformed(ActionEvent e) {
            panelCamara.setVisible(true);
            panelFoto.setVisible(false);
    }

    /**
     * Adds each device's toString in getDeviceList order; cargarCamara depends on that order to
     * map the combo index back to a CaptureDeviceInfo.
     */
    private void getDispositivos() {
        try {
            Vector v = CaptureDeviceManager.getDeviceList(null);
            for (int i = 0; i < v.size(); i++) {
                listaDispositivos.addItem(v.elementAt(i).toString());
            }
            // band is still false here, so this opens the fixed WDM device name, not the one shown
            // in the combo. Exceptions are swallowed, leaving the combo possibly partly filled.
            if (v.size() == 1)
                cargarCamara();
        } catch (Exception e) {
        }
    }

    /**
     * Encodes the whole JPEG into memory first, then copies those bytes to the file path s in
     * 256-byte chunks until read returns -1. Failures are only printed.
     */
    public static void saveJPG(Image img, String s) {
        try {
            BufferedImage image = BufferedImageBuilder.toBufferedImage(img);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            byte[] imgData = out.toByteArray();
            InputStream bigInputStream = new ByteArrayInputStream(imgData);
            OutputStream salida;
            salida = new FileOutputStream(s);
            byte[] buffer = new byte[256];
            while (true) {
                int n = bigInputStream.read(buffer);
                if (n < 0)
                    break;
                salida.write(buffer, 0, n);
            }
            bigInputStream.close();
            salida.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jButton3_actionPerformed(ActionEvent e) {
            // Passes the last grabbed frame, which is null until a capture has been made, together
            // with the label that shows it.
            Cropping.showWindow(img, foto);
    }

    private void jButton4_actionPerformed(ActionEvent e) {
            Image img = ((ImageIcon) foto.getIcon()).getImage();
            // Requires foto to already hold an ImageIcon, which only a capture sets. The image is
            // scaled to 215x280 whatever its aspect ratio, the caller's label gets it as its icon,
            // and the window is disposed.
            labelImagen.setIcon(new ImageIcon(((ImageIcon) foto.getIcon()).getImage().getScaledInstance(215, 280, 0)));
            this.dispose();
    }

    private void this_windowClosing(WindowEvent e) {
        try {
            // Closing the window releases the capture device. Exceptions, such as the one thrown
            // when no player was ever opened, are ignored.
            player.stop();
            player.close();
        } catch (Exception ex) {
        }
    }

    private void listaDispositivos_actionPerformed(ActionEvent e) {
        // Reopens the camera on every combo change after construction, using the newly selected
        // index.
        if(band)
        cargarCamara();
    }


}
