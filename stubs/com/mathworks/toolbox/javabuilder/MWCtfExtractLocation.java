/* Stand-in for MathWorks' javabuilder (MATLAB Runtime), written from this component's callers. */
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** The folder under which the archive is unpacked. */
public class MWCtfExtractLocation
{
    /** The cache, under java.io.tmpdir. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE =
        new MWCtfExtractLocation(System.getProperty("java.io.tmpdir"));

    private final File fDirectory;

    public MWCtfExtractLocation(String directory)
    {
        fDirectory = new File(directory);
    }

    public File getDirectory()
    {
        return fDirectory;
    }
}
