package velvito.extension.pdf;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.printing.PDFPageable;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * A minimal PDF viewer: one page of a PDF document at a time (rendered by PDFBox),
 * paged by changePage, scaled and rotated by setPageParameters.
 * The scale is a zoom factor (1 = 72 dpi) or a view mode: 0 fits the width,
 * -1 the height, -2 the whole page into the viewer.
 * The bar spec NEVER, ALWAYS or DECIDE (as needed) sets the scroll bars.
 */
public class MinimalPdf extends JComponent implements ComponentListener {
  public int nrOfPages;
  private PDDocument document;
  private PDFRenderer renderer;
  private int pageNr = 0; // the page shown, from 0
  private float scale;
  private int rotation = 0;
  private final JLabel pageLabel = new JLabel();
  private final JScrollPane scroller;

  public MinimalPdf(URL url, String bars, float scale) {
    this.scale = scale;
    setLayout(new BorderLayout());
    int v = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, h = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
    if ("NEVER".equalsIgnoreCase(bars)) {
      v = ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
      h = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
    } else if ("ALWAYS".equalsIgnoreCase(bars)) {
      v = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
      h = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS;
    }
    scroller = new JScrollPane(pageLabel, v, h);
    pageLabel.setHorizontalAlignment(JLabel.CENTER);
    add(scroller, BorderLayout.CENTER);
    addComponentListener(this);
    try (InputStream in = url.openStream()) {
      document = Loader.loadPDF(in.readAllBytes());
      renderer = new PDFRenderer(document);
      nrOfPages = document.getNumberOfPages();
      showPage();
    } catch (IOException e) {
      pageLabel.setText(url + ": " + e.getMessage());
    }
  }

  public MinimalPdf(String url, String bars, float scale) throws MalformedURLException {
    this(new URL(url), bars, scale);
  }

  /** renders the current page at the zoom factor or into the viewer's size */
  private void showPage() {
    if (renderer == null || nrOfPages == 0) return;
    try {
      PDRectangle box = document.getPage(pageNr).getCropBox();
      boolean turned = rotation % 180 != 0;
      float pageWidth = turned ? box.getHeight() : box.getWidth();
      float pageHeight = turned ? box.getWidth() : box.getHeight();
      Dimension view = scroller.getViewport().getExtentSize();
      if (view.width <= 0 || view.height <= 0) view = new Dimension(600, 800);
      float zoom = scale;
      if (scale == 0) zoom = view.width / pageWidth;
      else if (scale == -1) zoom = view.height / pageHeight;
      else if (scale < 0) zoom = Math.min(view.width / pageWidth, view.height / pageHeight);
      BufferedImage image = renderer.renderImage(pageNr, zoom);
      if (turned || rotation != 0) image = rotate(image);
      pageLabel.setIcon(new ImageIcon(image));
      pageLabel.revalidate();
      pageLabel.repaint();
    } catch (IOException e) {
      pageLabel.setIcon(null);
      pageLabel.setText("page " + (pageNr + 1) + ": " + e.getMessage());
    }
  }

  private BufferedImage rotate(BufferedImage image) {
    boolean turned = rotation % 180 != 0;
    int w = turned ? image.getHeight() : image.getWidth(), h = turned ? image.getWidth() : image.getHeight();
    BufferedImage rotated = new BufferedImage(w, h, image.getType());
    Graphics2D g = rotated.createGraphics();
    g.translate(w / 2.0, h / 2.0);
    g.rotate(Math.toRadians(rotation));
    g.drawImage(image, -image.getWidth() / 2, -image.getHeight() / 2, null);
    g.dispose();
    return rotated;
  }

  /** goes nr pages on (back if negative), within the document */
  public void changePage(int nr) {
    pageNr = Math.max(0, Math.min(nrOfPages - 1, pageNr + nr));
    showPage();
  }

  /** shows page pageNr (from 1) at the scale (zoom factor or view mode) turned by rotation degrees */
  public void setPageParameters(float scale, int pageNr, int rotation) {
    this.scale = scale;
    this.pageNr = Math.max(0, Math.min(nrOfPages - 1, pageNr - 1));
    this.rotation = rotation;
    showPage();
  }

  /** prints the document after the print dialog; false if it is not printed */
  public boolean print() {
    if (document == null) return false;
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPageable(new PDFPageable(document));
    try {
      if (!job.printDialog()) return false;
      job.print();
      return true;
    } catch (PrinterException e) {
      e.printStackTrace();
      return false;
    }
  }

  public void componentResized(ComponentEvent e) {
    if (scale <= 0) showPage();
  }

  public void componentMoved(ComponentEvent e) {}

  public void componentShown(ComponentEvent e) {}

  public void componentHidden(ComponentEvent e) {}
}
