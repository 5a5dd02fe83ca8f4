/*
 * Builds media bytes in memory: generate picks a PDF named after the path's last segment for
 * ".pdf", PNG bytes for ".png" and also ".jpg", and a WAV tone for every other path, while
 * isServed checks a path against the catalogue's paths.
 */
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Part of the server stand-in: the media files that the catalogue's paths name, generated on
 * request instead of fetched: a one-page PDF (a coloured band and the file's name), a short WAV
 * tone for audio paths, and a plain PNG for images.
 */
final class Media {
    private Media() {
    }

    static boolean isServed(JsonObject catalogue, String path) {
        return StandInServer.paths(catalogue, new ArrayList<>()).contains(path);
    }

    static byte[] generate(String path) {
        if (path.endsWith(".pdf")) return pdf(path.substring(path.lastIndexOf('/') + 1));
        if (path.endsWith(".png") || path.endsWith(".jpg")) return png();
        return wav();
    }

    static byte[] pdf(String title) {
        String text = "0.12 0.35 0.66 rg 20 120 260 50 re f BT /F1 16 Tf 20 80 Td (" + title + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** One second of a 440 Hz tone, 8 kHz 8-bit mono PCM. */
    static byte[] wav() {
        int rate = 8000;
        byte[] samples = new byte[rate];
        for (int i = 0; i < rate; i++) samples[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples.length, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        writeAscii(out, "data");
        writeInt(out, samples.length, 4);
        out.write(samples, 0, samples.length);
        return out.toByteArray();
    }

    static byte[] png() {
        BufferedImage image = new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x1E5AA8));
        graphics.fillRect(0, 0, 200, 160);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((value >> (8 * i)) & 0xff);
    }
}
