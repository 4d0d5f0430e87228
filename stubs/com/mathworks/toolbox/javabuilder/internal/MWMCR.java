/* Stand-in for MathWorks' javabuilder and MATLAB Runtime, written from this component's callers:
 * it runs the component's M code with GNU Octave's octave-cli. */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** One runtime of a component: its unpacked archive, whose functions Octave runs. */
public class MWMCR
{
    /** Octave prints this between what the function displays and the outputs. */
    private static final String MARKER = "\n--- GalleMex outputs ---\n";

    private final File fFolder;
    private boolean fDisposed;

    private MWMCR(File folder)
    {
        fFolder = folder;
    }

    /** Unpacks the archive from the options' CTF source into a folder named by the component id. */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass,
                                    String componentName, String componentId, int[] version)
        throws MWException
    {
        File folder = new File(options.getExtractLocation().getDirectory(), componentId);
        try (InputStream in = options.getCtfSource().open(componentName)) {
            if (in == null) throw new FileNotFoundException(componentName + ".ctf");
            ZipInputStream zip = new ZipInputStream(in);
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                file.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new MWException("Cannot unpack the component archive: " + e);
        }
        return new MWMCR(folder);
    }

    /** The inputs as a List, as they were given. */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /** Runs the function as a program does: the arguments as char arrays, no output asked for. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        run(signature, Arrays.asList((Object[]) args), 0);
    }

    /** Runs the function, asking for as many outputs as lhs has places, and sets each of them. */
    public void invoke(List<Object> lhs, List<?> rhs, MWFunctionSignature signature)
        throws MWException
    {
        Object[] outputs = run(signature, rhs, lhs.size());
        for (int i = 0; i < outputs.length; i++) lhs.set(i, outputs[i]);
    }

    public void dispose()
    {
        fDisposed = true;
    }

    // Octave displays the first output when none is asked for, as at its prompt. The outputs
    // follow MARKER, each as its kind (c for char, d for the rest), rows, columns and values by
    // rows; or "error" and Octave's message.
    private Object[] run(MWFunctionSignature signature, List<?> rhs, int nargout)
        throws MWException
    {
        if (fDisposed) throw new MWException("The MCR has been disposed");
        StringJoiner args = new StringJoiner(", ", signature.name + "(", ")");
        for (Object in : rhs) args.add(toOctave(in));
        String script = "o = cell(1, " + nargout + "); r = '';\ntry\n"
            + (nargout > 0 ? "[o{:}] = " + args + ";\n" : args + "\n")
            + "for k = 1:numel(o)\n  v = o{k};\n"
            + "  if ischar(v), t = 'c'; elseif isnumeric(v) || islogical(v), t = 'd';\n"
            + "  else error('unsupported output type %s', class(v)); end\n"
            + "  r = [r sprintf('%s %d %d ', t, rows(v), columns(v)) sprintf('%.17g ', double(v).')];\n"
            + "end\ncatch e\n  r = ['error ' e.message];\nend\n"
            + "printf('%s%s', \"" + MARKER.replace("\n", "\\n") + "\", r);\n";
        String out;
        try {
            Process octave = new ProcessBuilder("octave-cli", "--norc", "--quiet")
                .directory(fFolder).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            try (OutputStream in = octave.getOutputStream()) {
                in.write(script.getBytes(StandardCharsets.UTF_8));
            }
            out = new String(octave.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new MWException("Cannot run octave-cli: " + e.getMessage());
        }
        int at = out.lastIndexOf(MARKER);
        if (at < 0) throw new MWException("octave-cli gave no result");
        System.out.print(out.substring(0, at));
        String result = out.substring(at + MARKER.length());
        if (result.startsWith("error ")) throw new MWException(result.substring(6));
        String[] tokens = result.trim().split("\\s+");
        Object[] outputs = new Object[nargout];
        for (int k = 0, p = 0; k < nargout; k++) {
            boolean isChar = tokens[p++].equals("c");
            int rows = Integer.parseInt(tokens[p++]), columns = Integer.parseInt(tokens[p++]);
            byte[] text = new byte[rows * columns];
            double[][] matrix = new double[rows][columns];
            for (int i = 0; i < rows * columns; i++) {
                String value = tokens[p++];
                if (isChar) text[i] = (byte) Integer.parseInt(value);
                else matrix[i / columns][i % columns] = Double.parseDouble(value.replace("Inf", "Infinity"));
            }
            outputs[k] = isChar ? new String(text, StandardCharsets.UTF_8) : matrix;
        }
        return outputs;
    }

    // Number → numeric scalar, Boolean → logical, String → char row, a 1-D or 2-D Java array of
    // numbers → a row or a matrix.
    private static String toOctave(Object in) throws MWException
    {
        if (in instanceof String) return "'" + ((String) in).replace("'", "''") + "'";
        if (in instanceof Boolean) return in.toString();
        if (in == null || !in.getClass().isArray()) return number(in);
        Object[] rows = in.getClass().getComponentType().isArray() ? (Object[]) in : new Object[] { in };
        StringJoiner matrix = new StringJoiner("; ", "[", "]");
        for (Object row : rows) {
            StringJoiner values = new StringJoiner(" ");
            for (int i = 0; i < Array.getLength(row); i++) values.add(number(Array.get(row, i)));
            matrix.add(values.toString());
        }
        return matrix.toString();
    }

    private static String number(Object in) throws MWException
    {
        if (!(in instanceof Number)) {
            throw new MWException("Unsupported input type: " + (in == null ? "null" : in.getClass().getName()));
        }
        return Double.toString(((Number) in).doubleValue()).replace("Infinity", "Inf");
    }
}
