/*
 * Tests the GalleMex_2 component end to end by running its M function through Octave and checking
 * the returned mask and area. Every test builds components with one of the three constructors,
 * calls GalleMex in its array or list form, and disposes them. The captured console output of
 * main, reuse of an output as an input, disposal, and bad output counts or a missing archive are
 * each checked.
 */
package GalleMex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The component's jobs, run on the stand-in function through Octave. */
public class GalleMex_2Test
{
    /**
     * JUnit makes a fresh empty folder for each test and deletes it afterwards, so no archive
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only 5 and 7 exceed the threshold 4, so SHAPE marks exactly two cells; the expected areas 2,
     * 18 and 0.5 for scales 1, 3 and 0.5 equal two cells times the scale squared.
     */
    private static final double[][] IMG = { { 0, 5 }, { 7, 1 } };
    private static final double[][] SHAPE = { { 0, 1 }, { 1, 0 } };

    private static void assertShapeAndArea(Object[] out, double area)
    {
        assertArrayEquals(SHAPE, (double[][]) out[0]);
        assertArrayEquals(new double[][] { { area } }, (double[][]) out[1]);
    }

    /** What main prints to standard output and to standard error. */
    private static String[] printedByMain(String... args)
    {
        // Both streams are restored in finally, so a failing main cannot leave later tests writing
        // into these buffers.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream(), errBytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(outBytes, true));
        System.setErr(new PrintStream(errBytes, true));
        try {
            GalleMex_2.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return new String[] { outBytes.toString(), errBytes.toString() };
    }

    @Test
    public void mainPrintsTheShapeOrOctavesError()
    {
        String out = printedByMain("[0 5;7 1]", "4", "1")[0];
        // Whitespace is collapsed because Octave pads its displayed columns; the values appear by
        // rows.
        assertTrue(out, out.replaceAll("\\s+", " ").contains(" 0 1 1 0 "));
        // With no arguments the function gets no inputs, so Octave's error reaches standard error.
        String err = printedByMain()[1];
        assertTrue(err, err.contains("MWException: 'img' undefined"));
    }

    @Test
    public void eachConstructorLoadsTheArchive() throws Exception
    {
        GalleMex_2 fromClassPath = new GalleMex_2();
        assertShapeAndArea(fromClassPath.GalleMex(2, IMG, 4, 1), 2);
        fromClassPath.dispose();

        // The directory constructor reads <folder>/GalleMex.ctf, so the class-path archive is
        // copied there first.
        try (InputStream ctf = GalleMex_2.class.getResourceAsStream("GalleMex.ctf")) {
            Files.copy(ctf, folder.getRoot().toPath().resolve("GalleMex.ctf"));
        }
        GalleMex_2 fromDir = new GalleMex_2(folder.getRoot().getPath());
        assertShapeAndArea(fromDir.GalleMex(2, IMG, 4, 3), 18);
        fromDir.dispose();

        MWComponentOptions options = new MWComponentOptions(new Object[0]);
        GalleMex_2 fromOptions = new GalleMex_2(options);
        // The caller's options are left without a CTF source.
        assertNull(options.getCtfSource());
        assertShapeAndArea(fromOptions.GalleMex(2, IMG, 4, 1), 2);
        fromOptions.dispose();
    }

    @Test
    public void eachCallFormSetsTheOutputs() throws Exception
    {
        GalleMex_2 component = new GalleMex_2();
        Object[] lhs = new Object[2];
        // lhs has two places, so two outputs are asked for and written into it.
        component.GalleMex(lhs, new Object[] { IMG, 4, 0.5 });
        assertShapeAndArea(lhs, 0.5);
        // An output passes back in: the mask above 0 is the mask itself.
        List<Object> outputs = new ArrayList<Object>(Arrays.asList(null, null));
        component.GalleMex(outputs, Arrays.asList(lhs[0], 0, 1));
        assertShapeAndArea(outputs.toArray(), 2);
        component.dispose();
    }

    @Test
    public void disposedInstancesRefuseCalls() throws Exception
    {
        GalleMex_2 component = new GalleMex_2();
        component.dispose();
        // A second dispose must not throw.
        component.dispose();
        assertThrows(MWException.class, () -> component.GalleMex(2, IMG, 4, 1));

        GalleMex_2 first = new GalleMex_2();
        GalleMex_2 second = new GalleMex_2();
        GalleMex_2.disposeAllInstances();
        assertThrows(MWException.class, () -> first.GalleMex(2, IMG, 4, 1));
        assertThrows(MWException.class, () -> second.GalleMex(2, IMG, 4, 1));
    }

    @Test
    public void mistakesEndInExceptions() throws Exception
    {
        GalleMex_2 component = new GalleMex_2();
        // Octave's own "too many outputs" message is carried into the MWException.
        MWException tooMany = assertThrows(MWException.class, () -> component.GalleMex(3, IMG, 4, 1));
        assertTrue(tooMany.getMessage(), tooMany.getMessage().contains("too many outputs"));
        assertThrows(NegativeArraySizeException.class, () -> component.GalleMex(-1, IMG, 4, 1));
        component.dispose();
        // The fresh temporary folder holds no archive, so opening it fails and construction
        // throws.
        assertThrows(MWException.class, () -> new GalleMex_2(folder.getRoot().getPath()));
    }
}
