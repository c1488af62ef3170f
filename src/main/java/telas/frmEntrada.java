/*
 * Shows a borderless, always-on-top splash window holding one image, centred on the screen, and
 * records whether the mouse button was released over that image. pediuPraParar() returns that
 * recorded flag to callers.
 */
package telas;

import java.awt.Dimension;
import java.awt.Toolkit;

public class frmEntrada extends javax.swing.JFrame {

    public frmEntrada() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Validador Bancário");
        setAlwaysOnTop(true);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setResizable(false);
        setUndecorated(true);

        jLabel1.setBackground(new java.awt.Color(0, 0, 0));
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/telas/recursos/validador-splash.jpg"))); // NOI18N
        jLabel1.setAlignmentX(1.0F);
        jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jLabel1.setInheritsPopupMenu(false);
        jLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jLabel1MouseReleased(evt);
            }
        });
        getContentPane().add(jLabel1, java.awt.BorderLayout.CENTER);

        // Centralizar tela
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // 502 x 303 is both the window size and the amount taken off the screen size before
        // halving, which centres the window; on a 1920 x 1080 screen the origin is ((1920-502)/2,
        // (1080-303)/2) = (709, 388) with integer division.
        setBounds((screenSize.width - 502) / 2, (screenSize.height - 303) / 2, 502, 303);
    }

    private void jLabel1MouseReleased(java.awt.event.MouseEvent evt) {
        // Only ever set to true; nothing in this class resets it.
        clicou = true;
    }

    public boolean pediuPraParar() {
        return clicou;
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new frmEntrada().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify
    private javax.swing.JLabel jLabel1;
    /**
     * Starts false and stays true once the image has been clicked.
     */
    private boolean clicou = false;
    // End of variables declaration
}
