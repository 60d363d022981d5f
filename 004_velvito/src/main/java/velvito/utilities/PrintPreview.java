/*
 * Renders a component once into a page-sized image through its own print method, so the window
 * shows what the printer gets. Pressing the button prints the component through a PrinterJob. The
 * preview and the printer job share that one print method. It draws a single page, with the
 * component at the top left of the imageable area, shrunk to fit the width but never enlarged.
 */
package velvito.utilities;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Shows a component as it will be printed (scaled to the page width) and prints it.
 */
public class PrintPreview extends JFrame implements Printable {
    private JComponent component;

    public PrintPreview(JComponent component) {
        super("Print preview");
        this.component = component;
        PageFormat page = PrinterJob.getPrinterJob().defaultPage();
        BufferedImage image = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        // A TYPE_INT_RGB image starts black, so the page is first filled with the graphics'
        // current colour (white by default for a BufferedImage).
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        print(g, page, 0);
        g.dispose();
        getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(image))), BorderLayout.CENTER);
        JButton printButton = new JButton("Print");
        printButton.addActionListener(e -> {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(this);
            try {
                if (job.printDialog()) {
                    job.print();
                }
            } catch (PrinterException exc) {
                OUtilities.showErrorMessage("Print", exc.toString());
            }
        });
        getContentPane().add(printButton, BorderLayout.SOUTH);
        // 30 and 70 pixels are added to the image size for the frame and the button. The height is
        // capped at 700, and taller pages scroll.
        setSize(image.getWidth() + 30, Math.min(image.getHeight() + 70, 700));
    }

    public int print(Graphics g, PageFormat page, int pageIndex) {
        // Only page 0 exists, so a printer job stops after one page.
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(page.getImageableX(), page.getImageableY());
        // Example: an imageable width of 468 and a component 936 wide give a scale of 0.5. A
        // narrower component keeps 1, and a width of 0 is taken as 1.
        double scale = Math.min(1, page.getImageableWidth() / Math.max(1, component.getWidth()));
        g2.scale(scale, scale);
        component.printAll(g2);
        return PAGE_EXISTS;
    }
}
