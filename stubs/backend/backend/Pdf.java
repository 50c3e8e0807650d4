// Part of the stand-in for the app's backend server (which cannot be had): writes the small text-only
// PDF documents the print endpoints hand out (one Helvetica page per list of lines).
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class Pdf {

    private static final int LINES_PER_PAGE = 60;

    private final List<List<String>> pages = new ArrayList<>();

    // Starts a new page; long pages continue on further pages
    List<String> page() {
        List<String> page = new ArrayList<>();
        pages.add(page);
        return page;
    }

    byte[] toBytes() {
        List<String> streams = new ArrayList<>();
        for (List<String> page : pages) {
            for (int from = 0; from == 0 || from < page.size(); from += LINES_PER_PAGE) {
                StringBuilder s = new StringBuilder("BT /F1 10 Tf 14 TL 50 760 Td\n");
                for (String line : page.subList(from, Math.min(page.size(), from + LINES_PER_PAGE))) {
                    s.append('(').append(escape(line)).append(") Tj T*\n");
                }
                streams.add(s.append("ET\n").toString());
            }
        }
        // objects: 1 catalog, 2 pages, 3 font, then per page its page object and its content stream
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < streams.size(); i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + streams.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < streams.size(); i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            String stream = streams.get(i);
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "endstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xrefOffset = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xrefOffset + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String escape(String text) {
        StringBuilder s = new StringBuilder();
        for (char c : String.valueOf(text).toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') s.append('\\');
            s.append(c >= 32 && c < 127 ? c : '?');
        }
        return s.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
