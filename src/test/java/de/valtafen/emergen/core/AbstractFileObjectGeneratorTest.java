/*
 * Tests the shared behaviour of AbstractFileObjectGenerator through a small subclass that writes
 * "Hello " plus the name entry. One StringWriter, whose close only records a flag, serves both as
 * the caller's writer and as the writer an in-memory JavaFileObject opens. Each test can therefore
 * check both the text and whether the writer was closed. Further tests cover suffix matching and
 * what initialize accepts.
 */
package de.valtafen.emergen.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.util.Map;
import java.util.Set;

import javax.tools.FileObject;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

import org.junit.jupiter.api.Test;

class AbstractFileObjectGeneratorTest {

    /**
     * The context is fixed, so every generation test expects the text Hello World.
     */
    private static final Map<String, Object> CONTEXT = Map.of("name", "World");

    /** Writes a greeting and closes the writer only when told to, as an implementation must. */
    private static final class GreetingGenerator extends AbstractFileObjectGenerator {

        @Override
        protected Set<String> getSupportedSuffixes() {
            return Set.of(".tpl");
        }

        @Override
        protected void generate(final Map<String, Object> context, final Writer writer,
                                final boolean closeResourceFlag) throws IOException {
            writer.write("Hello " + context.get("name"));
            if (closeResourceFlag) {
                writer.close();
            }
        }
    }

    private final GreetingGenerator generator = new GreetingGenerator();

    /**
     * Only written's close sets this flag. JUnit's default lifecycle creates a new instance per
     * test, so it starts false each time.
     */
    private boolean closed;

    /**
     * close is overridden so the buffer stays readable afterwards and the closing can be observed.
     */
    private final StringWriter written = new StringWriter() {
        @Override
        public void close() {
            closed = true;
        }
    };

    /** A source file in memory whose writer is {@link #written}. */
    private final JavaFileObject file = new SimpleJavaFileObject(URI.create("mem:///Hello.java"),
                                                                 JavaFileObject.Kind.SOURCE) {
        @Override
        public Writer openWriter() {
            return written;
        }
    };

    @Test
    void generatesIntoFileObjectAndClosesIt() throws IOException {
        // The cast selects the FileObject overload instead of the JavaFileObject one, so both
        // overloads are exercised with the same object.
        generator.generate(CONTEXT, (FileObject) file);
        assertWritten(true);
    }

    @Test
    void generatesIntoJavaFileObjectAndClosesIt() throws IOException {
        generator.generate(CONTEXT, file);
        assertWritten(true);
    }

    @Test
    void generatesIntoCallersWriterAndLeavesItOpen() throws IOException {
        // When the writer is passed in directly, closing it is left to the caller.
        generator.generate(CONTEXT, written);
        assertWritten(false);
    }

    private void assertWritten(final boolean expectClosed) {
        assertEquals("Hello World", written.toString());
        assertEquals(expectClosed, closed);
    }

    @Test
    void supportsTemplatesByLowercasedSuffixOnly() {
        // The upper-case suffix is accepted, while a name with no suffix or another suffix is
        // rejected.
        assertTrue(generator.supports("Foo.TPL"));
        assertFalse(generator.supports("Foo"));
        assertFalse(generator.supports("Foo.vm"));
    }

    @Test
    void initializeKeepsSupportedTemplateOnly() {
        generator.initialize("Foo.tpl");
        assertEquals("Foo.tpl", generator.getTemplate());
        // Both null and an unsupported template are expected to be refused with AssertionError.
        assertThrows(AssertionError.class, () -> generator.initialize(null));
        assertThrows(AssertionError.class, () -> generator.initialize("Foo.vm"));
    }
}
