package GalleMex;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * MCR Factory class.
 */
public class GalleMexMCRFactory
{
    
    // Unique id of the component.
    private static final String sComponentId = "ExtractShape_A8D5AA4FED6DB7EB468004C119A10933";
    
    // Name of the CTF archive and package used by this component.
    private static final String sComponentName = "GalleMex";
    
    /**
     * Internal static copy of the component options.
     */
    
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            new Object[] {
                MWCtfExtractLocation.EXTRACT_TO_CACHE,
                new MWCtfClassLoaderSource(
                    GalleMexMCRFactory.class)
            }
        );
        
    /**
     * Empty private constructor - this factory class is non instantiable.
     */
    private GalleMexMCRFactory()
    {
    }
    
    /**
     * Create a new MCR instance. If the MCR options do not specify a 
     * CTF source, a default one is used.
     * 
     * @param   componentOptions      MCR options object
     * @return  MWMCR instance.
     * @throws  MWException An error has occurred during the function call.
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // A null componentOptions fails here with a NullPointerException. Only a missing CTF
        // source is filled in; every other option the caller set is kept as given.
        if (null == componentOptions.getCtfSource()) {
            // The default source is set on a new options object, so the caller's object keeps its
            // null source.
            componentOptions = new MWComponentOptions(componentOptions);
            // The default source loads the archive through this factory class's class loader.
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            componentOptions, GalleMexMCRFactory.class, sComponentName, 
            sComponentId,
            new int[]{8,3,0}
        );
    }
    
    /**
     * Create a new MCR instance.
     * 
     * @return  MWMCR instance.
     * @throws  MWException An error has occurred during the function call.
     */
    public static MWMCR newInstance() throws MWException
    {
        // The default options already carry a CTF source, so the null check above leaves them as
        // they are.
        return newInstance(sDefaultComponentOptions);
    }
}
