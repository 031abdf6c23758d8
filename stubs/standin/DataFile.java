// Part of the stand-ins (standin.hq, standin.http, standin.trade, standin.astock): reads a stand-in's
// data file, a text file of [sections] with one '|'-separated record a line ('#' starts a comment).
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataFile {
    private DataFile() {
    }

    /** The file's sections by name, each a list of its records' trimmed fields. */
    public static Map<String, List<String[]>> read(File file) throws IOException {
        Map<String, List<String[]>> sections = new HashMap<>();
        List<String[]> current = null;
        for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                current = new ArrayList<>();
                sections.put(line.substring(1, line.length() - 1), current);
            } else if (current != null) {
                String[] f = line.split("\\|", -1);
                for (int i = 0; i < f.length; i++) {
                    f[i] = f[i].trim();
                }
                current.add(f);
            }
        }
        return sections;
    }
}
