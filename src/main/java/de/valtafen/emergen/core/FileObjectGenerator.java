package de.valtafen.emergen.core;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import javax.tools.FileObject;
import javax.tools.JavaFileObject;

/**
 * Generator interface to generate to either a {@link javax.tools.FileObject} or a {@link javax.tools.JavaFileObject}.
 */
public interface FileObjectGenerator {

    /**
     * Generates a template based supplied {@link java.util.Map} context.
     *
     * Generates code into a {@link javax.tools.FileObject}.
     *
     * @param context Context map supplied for generation.
     * @param fileObject {@link javax.tools.FileObject} to write code to.
     * @throws IOException if something went wild during generation.
     */
    void generate(final Map<String, Object> context, final FileObject fileObject) throws IOException;

    /**
     * Generates a template based supplied {@link java.util.Map} context.
     *
     * Generates code into a {@link javax.tools.JavaFileObject}.
     *
     * @param context Context map supplied for generation.
     * @param javaFileObject {@link javax.tools.JavaFileObject} to write code to.
     * @throws IOException if something went wild during generation.
     */
    void generate(final Map<String, Object> context, final JavaFileObject javaFileObject) throws IOException;

    /**
     * Generates a template based supplied {@link java.util.Map} context.
     *
     * Generates code into a {@link java.io.Writer}.
     *
     * @param context Context map supplied for generation.
     * @param writer  {@link java.io.Writer} to write code to.
     * @throws IOException if something went wild during generation.
     */
    void generate(final Map<String, Object> context, final Writer writer) throws IOException;

    /**
     * Determines if the supplied template is supported by this implementation.
     *
     * @param template Template file.
     * @return True if the implementation is capable of using it for generation.
     */
    boolean supports(final String template);

    /**
     * Initializes this {@link de.valtafen.emergen.core.FileObjectGenerator} with the supplied template.
     *
     * @param template Template path
     */
    void initialize(final String template);
}
