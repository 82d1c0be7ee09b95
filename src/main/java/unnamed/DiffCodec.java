/*
 * Stores note revisions as reverse line diffs. diffLines and diffFormulas build a difflib patch
 * whose source is the newer text and whose target is the older one. compress writes that patch's
 * deltas as a protobuf Patch message through gzip, and decompress reads those bytes back into a
 * difflib Patch. splitLines and join are inverses, so the lines fed to the diff can be joined back
 * into the original text.
 */
package unnamed;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.proto.DeltaType;
import com.aldelio.notecal.proto.DiffUtilsProtocolBuffers$Chunk;
import com.aldelio.notecal.proto.DiffUtilsProtocolBuffers$Delta;
import com.aldelio.notecal.proto.DiffUtilsProtocolBuffers$Patch;
import com.aldelio.notecal.proto.PatchBuilder;
import com.github.difflib.DiffUtils;
import com.github.difflib.patch.AbstractDelta;
import com.github.difflib.patch.ChangeDelta;
import com.github.difflib.patch.Chunk;
import com.github.difflib.patch.DeleteDelta;
import com.github.difflib.patch.InsertDelta;
import com.github.difflib.patch.Patch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The changelog's diff format. A changelog row holds the line patch that turns the newer text of a
 * note back into its older text, as a DiffUtilsProtocolBuffers$Patch message, gzipped.
 */
public final class DiffCodec {

    private DiffCodec() {
    }

    /** Patch that turns newer into older, line by line. */
    public static Patch<String> diffLines(String older, String newer) {
        // The arguments are deliberately swapped, so each delta's source chunk holds newer lines
        // and its target holds older lines; reversing them would flip every stored revision.
        return DiffUtils.diff(splitLines(newer), splitLines(older));
    }

    public static Patch<String> diffFormulas(CalculationNote past, CalculationNote current) {
        // A null note on either side counts as empty text.
        return diffLines(past == null ? null : past.getFormulas(), current == null ? null : current.getFormulas());
    }

    public static List<String> splitLines(String text) {
        // Limit -1 keeps trailing empty strings, so "a\n" gives ["a", ""] and join restores the
        // final newline. Null text gives a single empty line.
        return Arrays.asList((text == null ? "" : text).split("\n", -1));
    }

    public static String join(List<String> lines) {
        return android.text.TextUtils.join("\n", lines);
    }

    /** Returns null for a patch without deltas: there is no revision to keep. */
    public static byte[] compress(Patch<String> patch) throws IOException {
        if (patch == null || patch.getDeltas().isEmpty()) {
            return null;
        }
        PatchBuilder builder = DiffUtilsProtocolBuffers$Patch.newBuilder();
        for (AbstractDelta<String> delta : patch.getDeltas()) {
            // DeltaType.valueOf matches by enum name, so each difflib delta type needs a
            // same-named DeltaType constant or an IllegalArgumentException is thrown.
            builder.addDeltas(DiffUtilsProtocolBuffers$Delta.newBuilder()
                    .setOriginal(toChunk(delta.getSource()))
                    .setRevised(toChunk(delta.getTarget()))
                    .setType(DeltaType.valueOf(delta.getType().name()))
                    .build());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        try {
            builder.build().writeTo(gzip);
        } finally {
            gzip.close();
        }
        // toByteArray runs only after close, which writes the gzip trailer; bytes taken before
        // close would be incomplete.
        return bytes.toByteArray();
    }

    public static Patch<String> decompress(byte[] data) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        DiffUtilsProtocolBuffers$Patch message;
        try {
            message = DiffUtilsProtocolBuffers$Patch.parseFrom(gzip);
        } finally {
            gzip.close();
        }
        Patch<String> patch = new Patch<>();
        for (DiffUtilsProtocolBuffers$Delta delta : message.getDeltasList()) {
            Chunk<String> original = fromChunk(delta.getOriginal());
            Chunk<String> revised = fromChunk(delta.getRevised());
            switch (delta.getType()) {
                case DELETE:
                    patch.addDelta(new DeleteDelta<>(original, revised));
                    break;
                case INSERT:
                    patch.addDelta(new InsertDelta<>(original, revised));
                    break;
                // Any stored type other than DELETE or INSERT comes back as a ChangeDelta.
                default:
                    patch.addDelta(new ChangeDelta<>(original, revised));
                    break;
            }
        }
        return patch;
    }

    private static DiffUtilsProtocolBuffers$Chunk toChunk(Chunk<String> chunk) {
        return DiffUtilsProtocolBuffers$Chunk.newBuilder().setPosition(chunk.getPosition()).addAllLines(chunk.getLines()).build();
    }

    private static Chunk<String> fromChunk(DiffUtilsProtocolBuffers$Chunk chunk) {
        // The parsed lines are copied into an ArrayList, so the rebuilt chunk holds its own list.
        // Its position is kept as stored.
        return new Chunk<>(chunk.getPosition(), new java.util.ArrayList<>(chunk.getLinesList()));
    }
}
