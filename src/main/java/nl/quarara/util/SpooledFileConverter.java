package nl.quarara.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.PrintObjectPageInputStream;
import com.ibm.as400.access.PrintObjectTransformedInputStream;
import com.ibm.as400.access.PrintParameterList;
import com.ibm.as400.access.SpooledFile;
import com.ibm.as400.access.SpooledFileList;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import nl.quarara.jeelog.Log;

public class SpooledFileConverter {
   private static final byte LINEFEED = 0x0A;
   private static final byte NEWLINE  = 0x0D;
   private static final byte NEWPAGE  = 0x0C;

   protected static final String STARS = "******************************************************************************";

   public static Collection getSpoolFileList(AS400 as400, String libname, String queuename) throws Exception {
      SpooledFileList splList = new SpooledFileList(as400);
      splList.setQueueFilter("/QSYS.LIB/" + libname + ".LIB/" + queuename + ".OUTQ");
      splList.setUserFilter("*ALL");

      return getSpoolFileList(splList);
   }

   public static Collection getSpoolFileList(AS400 as400, String user) throws Exception {
      SpooledFileList splList = new SpooledFileList(as400);
      splList.setUserFilter(user);

      return getSpoolFileList(splList);
   }

   public static Collection getSpoolFileList(SpooledFileList splList) throws Exception {
      ArrayList<SpooledFileInfo> splfiles = new ArrayList<SpooledFileInfo>();

      SpooledFile spooledFile;

      // opens the list synchronously
      splList.openSynchronously();

      // wraps each spooled file of the list in a SpooledFileInfo
      SpooledFileInfo splfInfo = null;

      Enumeration elements = splList.getObjects();
      while (elements.hasMoreElements()) {
         spooledFile = (SpooledFile) elements.nextElement();
         splfInfo = new SpooledFileInfo(spooledFile);

         splfiles.add(splfInfo);
      }

      return splfiles;
   }

   public static StringBuffer getLastPages(AS400 as400, SpooledFile splF, int numberOfPages) throws Exception {
      PrintParameterList printParms = new PrintParameterList();
      // The workstation customizing object controls the transform that produces the printable byte
      // stream read below.
      printParms.setParameter(-8, "/QSYS.LIB/QWPDEFAULT.WSCST");
      printParms.setParameter(65, "*WSCST");

      PrintObjectPageInputStream inStream = splF.getPageInputStream(printParms);

      // total number of pages of the spooled file
      int lastPage  = splF.getIntegerAttribute(SpooledFile.ATTR_PAGES);
      // Start of the trailing window. For example, lastPage 10 and numberOfPages 3 give pages 8, 9
      // and 10.
      int page      = lastPage - numberOfPages + 1;

      // Fewer pages exist than were asked for, so reading starts from page 1. For example,
      // lastPage 3 with numberOfPages 5 gives page -1, which becomes 1.
      if (page <= 0) {
         page = 1;
      }

      // Next lines of code define the Byte Arrays and the StringBufer to be used later
      int avail     = 0;                       //defines how many bytes are available to be read
      int read      = 0;                       //defines the number of bytes read from the input stream
      int x         =0;
      StringBuffer sb = new StringBuffer();

      for (; page <= lastPage; page ++) {
         // Select the page to read
         inStream.selectPage(page);
         avail = inStream.available();
         // One spare byte of headroom, so a later chunk of exactly the same size reuses this
         // array.
         byte[] buf = new byte[avail + 1];         //sets with the same exact size the byte byffer for the page

         for (; avail > 0; avail = inStream.available()) {                   //while it has input to read
            //It is necessary to resize the buffer after empting it. Next "if sentence" does it:
            if (avail > buf.length) {
               buf = new byte[avail + 1];      //resizes the buffer to the same exact size of available bytes to be read
            }
            read = inStream.read(buf, 0, avail);      //gets the input

            for (x = 0; x < read; x++) {
               // Carriage return becomes the line break; line feed, form feed and NUL bytes are
               // dropped. Every other byte is decoded one at a time as cp850.
               switch (buf[x]) {
                  case NEWPAGE:
                     break;
                  case NEWLINE:
                     sb.append('\n');
                     break;
                  case LINEFEED:
                     break;
                  case 0: // 0x00
                     break;
                  default:
                     sb.append(byte2char(buf[x], "cp850"));
                     break;
               }
            }
         }
      }
      inStream.close();

      splF.getSystem().disconnectService(AS400.PRINT);

      return sb;
   }

   public static StringBuffer cvtToText(SpooledFileInfo splFileInfo) throws Exception {
      PrintParameterList printParms = new PrintParameterList();
      printParms.setParameter(-8, "/QSYS.LIB/QWPDEFAULT.WSCST");
      printParms.setParameter(65, "*WSCST");

      PrintObjectTransformedInputStream inStream = splFileInfo.getSpooledFile().getTransformedInputStream(printParms);

      /* Next lines of code define the Byte Arrays and the StringBufer to be used
         later*/
      int avail = inStream.available();
      // Sized from the first available() value. The loop grows the array when a later chunk is
      // larger.
      byte[] buf = new byte[avail];         //defines the Byte Array with the same size as the spooled file

      int read = 0;                    //defines the number of bytes read from the input stream
      StringBuffer sb = new StringBuffer();

      for (; avail > 0; avail = inStream.available()) {                      //while it has input to read
         //It is necessary to resize the buffer after empting it. Next "if sentence" does it:
         if (avail > buf.length) {
            buf = new byte[avail];         //resizes the buffer to the same exact size of available bytes to be read
         }

         read = inStream.read(buf, 0, avail);   //gets the input

         for (int x = 0; x < read; x++) {
            switch (buf[x]) {
               case NEWPAGE:
                  break;
               case NEWLINE:
                  sb.append('\n');
                  break;
               case LINEFEED:
                  break;
               case 0: // 0x00
                  break;
               default:
                  sb.append(byte2char(buf[x], "cp850"));
                  break;
            }
         }
      }
      inStream.close();

      splFileInfo.getSpooledFile().getSystem().disconnectService(AS400.PRINT);

      return sb;
   }

   public static byte[] cvtToPdf(SpooledFileInfo splFileInfo) throws Exception {
      boolean portrait = getOrientation(splFileInfo.getPageRotation(), splFileInfo.getWidth(), splFileInfo.getCpi());

      return cvtToPdf(splFileInfo, portrait, null);
   }

   public static byte[] cvtToPdf(SpooledFileInfo splFileInfo, boolean portrait, byte[] contentUnder) throws Exception {
      Document doc = null;

      float pagewidth  = splFileInfo.getWidth();
      float fontsize   = getFontSize(portrait, pagewidth);
      float afterspacing = getAfterspacing(portrait, pagewidth, splFileInfo.getLen(), splFileInfo.getLpi());

      // Create a new Document with margins
      if (portrait) {
         doc = new Document(PageSize.A4,       0, 0, 10, 0 );
      }
      else {
         doc = new Document(PageSize.A4.rotate(),  10, 10, 0, 10);
      }

      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      // Register a PdfWriter for the document
      PdfWriter writer = PdfWriter.getInstance(doc, baos );
      // The background template is applied only to landscape output. In portrait it is ignored
      // even when given.
      if (!portrait && contentUnder != null) {
         writer.setPageEvent(new ContentUnderPageEvent(writer, new PdfReader(contentUnder), PageSize.A4.rotate()));
      }

      // The font file is looked up by this name at run time. If it cannot be found, the conversion
      // fails before any spooled data is read.
      BaseFont  bf   = BaseFont.createFont("Lucida Console.ttf", "Cp1252", false);
      Font      font = new Font(bf, fontsize, Font.NORMAL);

      PrintParameterList printParms = new PrintParameterList();
      printParms.setParameter(-8, "/QSYS.LIB/QWPDEFAULT.WSCST");
      printParms.setParameter(65, "*WSCST");

      PrintObjectTransformedInputStream inStream = splFileInfo.getSpooledFile().getTransformedInputStream(printParms);

      /* Next lines of code define the Byte Arrays and the StringBufer to be used
         later*/
      int avail = inStream.available();
      byte[] buf = new byte[avail];         //defines the Byte Array with the same size as the spooled file

      int read = 0;                    //defines the number of bytes read from the input stream
      StringBuffer sb = new StringBuffer();
      boolean firstPage = true;
      boolean skipPage = false;

      for (; avail > 0; avail = inStream.available()) {                      //while it has input to read
         //It is necessary to resize the buffer after empting it. Next "if sentence" does it:
         if (avail > buf.length) {
            buf = new byte[avail];         //resizes the buffer to the same exact size of available bytes to be read
         }

         read = inStream.read(buf, 0, avail);   //gets the input

         for (int x = 0; x < read; x++) {
            // Here the line feed ends a line and carriage return is ignored, unlike the text
            // conversions, which break on carriage return.
            switch (buf[x]) {
            // A form feed flushes the pending text onto the current page and starts a new PDF
            // page, unless the page is being skipped. The skip flag is cleared either way, so at
            // most the first page is dropped.
            case NEWPAGE:
               if (!skipPage) {
                  writeBuffer(doc, font, sb.toString(), 0f);
                  doc.newPage();
               }
               firstPage = false;
               skipPage = false;
               sb.setLength(0);
               break;
            case NEWLINE:
               break;
            case LINEFEED:
               sb.append('\n');
               // A first page whose line starts with the row of stars is suppressed until the next
               // form feed. Lines written before that star line are already in the document.
               if (firstPage && sb.toString().startsWith(STARS)) {
                  skipPage = true;
                  Log.debug("skip first page");
               }
               if (!skipPage) {
                  writeBuffer(doc, font, sb.toString(), afterspacing);
               }
               sb.setLength(0);
               break;
            case 0: // 0x00
               break;
            default:
               sb.append(byte2char(buf[x], "cp850"));
               break;
            }
         }
      }
      inStream.close();
      // If no line or page was ever written, writeBuffer never opened the document.
      doc.close();

      // Only the print service connection is released; the caller's AS400 object stays usable.
      splFileInfo.getSpooledFile().getSystem().disconnectService(AS400.PRINT);
      doc = null;

      return baos.toByteArray();
   }

   /**
    * Negative spacing pulls paragraphs closer together so the spooled lines-per-inch fit the page.
    * The width is divided by 8 for portrait and 11 for landscape to get a characters-per-inch
    * figure. For example, portrait with pagelen 66 and lpi 6 gives -(6 - 6) - 1 = -1.
    */
   protected static float getAfterspacing(boolean portrait, float pagewidth, float pagelen, float lpi) {
      if (portrait) {
         float myCPI = pagewidth / 8f ;

         if (myCPI <= 10) {
            return - (pagelen / 11f - lpi ) - 1f;
         }
         else if (myCPI <= 12) {
            return - (pagelen / 11f - lpi  ) - 1.5f;
         }
         else if (myCPI <= 15) {
            return - (pagelen / 11f - lpi ) - 1f;
         }
         else {
            return - (pagelen / 11f - lpi  );
         }
      }
      else {
         float myCPI = pagewidth / 11f;

         if (myCPI <= 10) {
            return - (pagelen / 8f - lpi   ) - 1f;
         }
         else if (myCPI <= 12) {
            return - (pagelen / 8f - lpi  ) - 1f;
         }
         else if (myCPI <= 15) {
            return - (pagelen / 8f - lpi  );
         }
         else {
            return - (pagelen / 8f - lpi ) + 1f;
         }
      }
   }

   /**
    * Narrower fonts are chosen as the derived characters per inch rises. For example, portrait
    * width 132 gives 16.5, which is above 15, so 7 points.
    */
   protected static float getFontSize(boolean portrait, float pagewidth) {
      if (portrait) {
         float myCPI = pagewidth / 8f ;

         if (myCPI <= 10) {
            return 10f;
         }
         else if (myCPI <= 12) {
            return 9f;
         }
         else if (myCPI <= 15) {
            return 8f;
         }
         else {
            return 7f;
         }
      }
      else {
         float myCPI = pagewidth / 11f;

         if (myCPI <= 10) {
            return 9f;
         }
         else if (myCPI <= 12) {
            return 8f;
         }
         else if (myCPI <= 15) {
            return 7f;
         }
         else {
            return 6f;
         }
      }
   }


   /**
    * @param pageRotation
    * @param pagewidth
    * @param cpi
    * @return true for portrait, false for landscape
    */
   private static boolean getOrientation(int pageRotation, float pagewidth, float cpi) {
      // Without a usable rotation, the width in inches decides. For example, 80 columns at 10 cpi
      // give 8.0, which is at most 8.2, so portrait. 132 at 10 gives 13.2, so landscape.
      if (pageRotation < 0) { // probably unknown
         float breedte = pagewidth / cpi;

         if (breedte <= 8.2) {
            return true;
         }
         else {
            return false;
         }
      }
      else if (pageRotation == 90 || pageRotation == 270) {
         return true;
      }

      return false;
   }

   /**
    * Decodes one byte at a time, so this only holds for single-byte charsets. An unknown charset
    * name throws.
    */
   protected static char byte2char(byte b, String charsetName) throws Exception {
      byte[] bytes = new byte[1];
      bytes[0] = b;

      String s = new String(bytes, charsetName);
      return s.charAt(0);
   }

   protected static void writeBuffer(Document doc, Font font, String s, float afterspacing) throws Exception {
      Log.debug(s);

      // The document is opened lazily on the first write. Page events and page size are therefore
      // fixed before anything is opened.
      if (!doc.isOpen()) {
         doc.open();
      }

      // A lone newline still becomes its own paragraph, so blank lines keep their vertical space.
      // split would return an empty-string element for it instead.
      if (s.equals("\n")) {
         Paragraph p = new Paragraph(s, font);
         p.setSpacingAfter(afterspacing);
         doc.add(p);
         return;
      }

      // Trailing empty strings are dropped by split, so trailing blank lines in s are lost. In
      // this class s holds at most one line.
      String[] poList = s.split("\n");
      for (int i = 0; i < poList.length; i++) {
         Paragraph p = new Paragraph(poList[i] + '\n', font);
         p.setSpacingAfter(afterspacing);
         doc.add(p);
      }
   }

   /**
    * @param bytes PDF byte arrays to be concatenated
    * @return all pdfs as one byte array
    * @throws Exception
    */
   public static byte[] concatenatePdfs(byte[][] bytes) throws Exception {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      Document document = null;
      PdfCopy writer = null;

      // The first PDF's page-1 size sets the output document size. Every page is then copied
      // unchanged. An empty array leaves document null, so close throws.
      for (int i = 0; i < bytes.length; i++ ) {
         PdfReader reader = new PdfReader(bytes[i]);

         if (i == 0) {
            document = new Document(reader.getPageSizeWithRotation(1));
            writer= new PdfCopy(document, baos);
            document.open();
            // Embeds a script that asks the viewer to open a print dialog when the combined PDF is
            // opened.
            writer.addJavaScript("this.print(true);", false);
         }

         int j = 0;

         // PdfReader pages are 1-based, which is why j is incremented before use.
         while (j < reader.getNumberOfPages()) {
            ++j;

            writer.addPage(writer.getImportedPage(reader, j));
         }

      }

      document.close();

      return baos.toByteArray();
   }


   /**
    * Add this page event to a PdfWriter.
    * The first page of the given PDF will be used as a background for the new PDF.
    */
   private static class ContentUnderPageEvent extends PdfPageEventHelper {
      /** The imported pdf page. */
      private PdfImportedPage page;
      /** Offsets relative to the target page. */
      private float top, right;


      /**
       * Creates a new instance.
       * @param writer            the PdfWriter instance, not closed.
       * @param reader            a PdfReader instance
       * @param targetRectangle   the page size of the new document
       * @throws Exception
       */
      public ContentUnderPageEvent(PdfWriter writer, PdfReader reader, Rectangle targetRectangle) throws Exception {
         Rectangle rectangle = reader.getPageSize(1);

         // Offsets align the top-right corners of the background page and the target page.
         top = targetRectangle.getTop() - rectangle.getTop();
         right =  targetRectangle.getRight() - rectangle.getRight();

         // The page is imported once and reused as a template on every page end.
         page = writer.getImportedPage(reader, 1);
      }

      /**
       * This method gets called when a page is finished,
       * just before being written to the document.
       *
       * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(
       *   com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
       */
      public void onEndPage(PdfWriter writer, Document document) {
         PdfContentByte contentunder = writer.getDirectContentUnder();

         contentunder.saveState();

         // Only half of each offset is applied. Note that top is passed as the x coordinate and
         // right as the y coordinate.
         contentunder.addTemplate(page,  top / 2,  right / 2);

         contentunder.restoreState();
      }
   }
}
