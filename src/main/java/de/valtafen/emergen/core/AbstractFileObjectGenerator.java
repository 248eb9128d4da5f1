package de.valtafen.emergen.core;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.tools.FileObject;
import javax.tools.JavaFileObject;

/**
 * A skeleton implementation of {@link FileObjectGenerator}.
 */
public abstract class AbstractFileObjectGenerator implements FileObjectGenerator {

    private String template;

    @Override
    public final void generate(final Map<String, Object> context, final FileObject fileObject) throws IOException {
        // This class opens the writer, so it passes true and the implementation must close it.
        generate(context, fileObject.openWriter(), true);
    }

    @Override
    public final void generate(final Map<String, Object> context, final JavaFileObject javaFileObject) throws IOException {
        generate(context, javaFileObject.openWriter(), true);
    }

    @Override
    public final void generate(final Map<String, Object> context, final Writer writer) throws IOException {
        // The caller supplied this writer and keeps ownership, so it is left open.
        generate(context, writer, false);
    }

    @Override
    public boolean supports(final String template) {
        final int suffixIndex = template.lastIndexOf('.');
        // a template without a suffix cannot match any supported suffix
        if (suffixIndex < 0) {
            return false;
        }
        // The suffix keeps its leading dot and is lowercased with a fixed locale, so "Foo.VM"
        // gives ".vm" on any default locale. Supported suffixes must therefore be lowercase with
        // the dot.
        final String suffix = template.substring(suffixIndex)
                                      .toLowerCase(Locale.ENGLISH);
        return getSupportedSuffixes().contains(suffix);
    }

    /**
     * Returns the suffixes supported by this {@link FileObjectGenerator}.
     *
     * @return Set of supported suffixes.
     */
    protected abstract Set<String> getSupportedSuffixes();

    /**
     * Implementation of the actual generation.
     *
     * @param context           Context to use for the generation.
     * @param writer            {@link java.io.Writer} to write to.
     * @param closeResourceFlag Flag for closing the {@link java.io.Writer} or not.
     */
    protected abstract void generate(final Map<String, Object> context,
                                     final Writer writer,
                                     final boolean closeResourceFlag)
            throws IOException;

    @Override
    public void initialize(String template) {
        // These checks run only when assertions are enabled.
        assert template != null;
        assert supports(template);
        this.template = template;
    }

    /**
     * Returns the path of the template to use for generation.
     *
     * @return Template path
     */
    protected final String getTemplate() {
        // Null until initialize has been called.
        return template;
    }
}
