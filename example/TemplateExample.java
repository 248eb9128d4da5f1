/*
 * Command-line tool that reads a .tpl template, replaces each ${key} placeholder with values given
 * as key=value arguments, and writes the result to standard output or to a file under a chosen
 * folder. main checks the suffix with supports, stores the path with initialize, builds the
 * context map, then calls one of the inherited generate overloads. The template path is read back
 * through getTemplate inside the three-argument generate defined here.
 */
import static javax.tools.StandardLocation.SOURCE_OUTPUT;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.tools.FileObject;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import de.valtafen.emergen.core.AbstractFileObjectGenerator;

/**
 * An {@link AbstractFileObjectGenerator} that fills the {@code ${key}} placeholders of a {@code .tpl} template.
 */
public class TemplateExample extends AbstractFileObjectGenerator {

    @Override
    protected Set<String> getSupportedSuffixes() {
        return Set.of(".tpl");
    }

    @Override
    protected void generate(final Map<String, Object> context, final Writer writer,
                            final boolean closeResourceFlag) throws IOException {
        // The template is read again on every call. Replacement is literal, so ${name} with
        // name=World becomes World. Placeholders without a matching key stay in the text.
        String text = Files.readString(Path.of(getTemplate()));
        for (final Map.Entry<String, Object> entry : context.entrySet()) {
            text = text.replace("${" + entry.getKey() + "}", String.valueOf(entry.getValue()));
        }
        writer.write(text);
        // Closing depends on the flag, so a caller-owned writer such as the stdout wrapper stays
        // open.
        if (closeResourceFlag) {
            writer.close();
        }
    }

    /**
     * Fills a template into a folder, or onto standard output for {@code -}.
     *
     * @param args Template, output folder or {@code -}, then {@code key=value} pairs.
     * @throws IOException if reading or writing fails.
     */
    public static void main(final String[] args) throws IOException {
        final String template = args[0];
        final TemplateExample generator = new TemplateExample();
        if (!generator.supports(template)) {
            System.out.println("Template not supported: " + template);
            System.exit(1);
        }
        generator.initialize(template);
        final Map<String, Object> context = new HashMap<>();
        // Arguments from index 2 on are pairs. Splitting with limit 2 keeps any further '=' in the
        // value, so "a=b=c" gives key a and value b=c.
        for (int i = 2; i < args.length; i++) {
            final String[] pair = args[i].split("=", 2);
            context.put(pair[0], pair[1]);
        }
        if (args[1].equals("-")) {
            // The writer is flushed but not closed, which leaves System.out usable.
            final Writer out = new OutputStreamWriter(System.out);
            generator.generate(context, out);
            out.flush();
            return;
        }
        final String fileName = Path.of(template).getFileName().toString();
        // The suffix is cut by length, so Hello.java.tpl becomes Hello.java.
        final String name = fileName.substring(0, fileName.length() - ".tpl".length());
        try (StandardJavaFileManager files = ToolProvider.getSystemJavaCompiler()
                .getStandardFileManager(null, null, null)) {
            // The system compiler's file manager resolves every output path under the given
            // folder.
            files.setLocation(SOURCE_OUTPUT, List.of(Path.of(args[1]).toFile()));
            final FileObject output;
            // A name ending in .java is opened as Java source by its class name, so Hello.java
            // becomes class Hello. Any other name is opened as a plain file in the folder root,
            // with an empty package.
            if (name.endsWith(".java")) {
                final String className = name.substring(0, name.length() - ".java".length());
                output = files.getJavaFileForOutput(SOURCE_OUTPUT, className, JavaFileObject.Kind.SOURCE, null);
                generator.generate(context, (JavaFileObject) output);
            } else {
                output = files.getFileForOutput(SOURCE_OUTPUT, "", name, null);
                generator.generate(context, output);
            }
            // Prints the path of the file that was written.
            System.out.println(Path.of(output.toUri()));
        }
    }
}
