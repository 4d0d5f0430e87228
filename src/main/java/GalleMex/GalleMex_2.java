package GalleMex;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is the client side proxy for the GalleMex component.
 * The class provides one method for each M function in the library.
 * It also provides a main method, that enables the component with the MATLAB Compiler Runtime
 * to be used from the command line.
 */
public class GalleMex_2 extends MWComponentInstance<GalleMex_2>
{
    /**
     * Tracking of all object instances
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    
    /**
     * Function signatures, used for marshalling arrays
     */
    private static final MWFunctionSignature sGalleMexSignature =
        new MWFunctionSignature(2, false, "GalleMex", 3, false);
    
    /**
     * Internal constructor that takes an already instantiated MCR.
     * 
     * @param   mcr    An already instantiated MCR.
     * @throws  MWException An error has occurred during the function call.
     */
    private GalleMex_2(MWMCR mcr) throws MWException
    {
        super(mcr);
        
        // Add this to static tracking
        synchronized(GalleMex_2.class) {
            // The instance is added only after super(mcr) returns, so a failed construction leaves
            // nothing tracked. HashSet is not thread-safe, so every access locks on the class
            // object.
            sInstances.add(this);
        }
    }
    
    /**
     * Default constructor. Constructs a new instance of this class.
     * An MCR will be automatically created using the
     * default MCRFactory class.
     * 
     * @throws  MWException An error has occurred during the function call.
     */    
    public GalleMex_2() throws MWException
    {
        // Default options extract the archive to the cache and load it through the factory's class
        // loader.
        this(GalleMexMCRFactory.newInstance());
    }
    
    // Helper function for converting paths to component options
    private static MWComponentOptions getPathToComponentOptions( String pathToComponent) {
        // The same path serves as both the extraction location and the CTF source, so the archive
        // must be present in that directory.
        return new MWComponentOptions(
                      new Object[] {
                        // Specify extraction location explicitly.
                        new MWCtfExtractLocation(pathToComponent),
                        // Explicitly specify CTF source to be the same as the specified extraction location.  
                        // If you only want to override the extraction location, then there's no need to
                        // explicitly specify an MWCtfSource object.
                        new MWCtfDirectorySource(pathToComponent)
    });
    }
    
    // Helper function for extracting the archive to the indicated location and then loading the archive
    /**
     * Constructs a new instance of this class using the CTF
     * from the specified path. An MCR will be automatically 
     * created using the default MCRFactory class.
     * 
     * @param   pathToComponent The CTF (component archive) for this MCR *as well as* the
     *			location where a cache should be temporarily stored. 
     * 
     * @throws  MWException An error has occurred during the function call.
     */
    public GalleMex_2(String pathToComponent) throws MWException
    {
        // A CTF source is always set here, so the factory never substitutes its default one.
        this(GalleMexMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
    }
    
    /**
     * Constructs a new instance of this class, using the
     * modified options object provided.
     * 
     * @param   options The modified component options
     * @throws  MWException An error has occurred during the function call.
     */
    public GalleMex_2(MWComponentOptions options) throws MWException
    {
        // If options has no CTF source, the factory uses a copy that has the default source, and
        // options itself is left unchanged.
        this(GalleMexMCRFactory.newInstance(options));
    }
    
    /** Frees native resources associated with this object */
    @Override
    public void dispose()
    {
        try {
            super.dispose();
        } finally {
            // This runs in finally, so the instance leaves the set even when super.dispose()
            // throws.
            synchronized(GalleMex_2.class) {
                // Removing an instance that is not in the set does nothing, so a repeated
                // dispose() does not fail at this step.
                sInstances.remove(this);
            }
        }
    }
    
    /**
     * Invokes the first function specified in the CTF
     * from the command line
     * 
     * @param   args   The command line arguments to be passed
     */
    public static void main(String[] args)
    {
        try {
            MWMCR mcr = GalleMexMCRFactory.newInstance();
            mcr.runMain(sGalleMexSignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            // Every failure, including Errors, is printed rather than rethrown, so main still ends
            // normally. mcr.dispose() is then skipped if runMain threw.
            t.printStackTrace();
        }
    }
    
    /**
     * Calls dispose method for every instances registered.
     */
    public static void disposeAllInstances()
    {
        // Each dispose() below takes the same class lock again, which is allowed because Java
        // monitors are reentrant. Other threads cannot add or remove instances during the loop.
        synchronized(GalleMex_2.class) {
            // Iterate over a copy, since dispose() removes the instance from the set
            for (Disposable i : new ArrayList<Disposable>(sInstances)) i.dispose();
            // After a normal loop the set is already empty, since each dispose() removes itself.
            // If a dispose() throws, this line is not reached.
            sInstances.clear();
        }
    }
    
    /**
     * Provides the standard interface for calling the <code>GalleMex</code> M-function with 2 input arguments.
     * Input arguments to this function must be passed in as a list of Objects.  These objects must be either
     * of primitive types, multi-dimensional arrays (constructed from primitive types) or classes that extend the class 
     * <code>MWArray</code>.  See the javadoc documentation for details.
     *  
     * <p>Any output arguments produced by this function will also be returned as a list of 
     * <code>MWArray</code>s.  It is the caller's responsibility to dispose of all returned objects and any array data
     * contained in the objects.
     * 
     * @param lhs List in which to place outputs.
     * @param rhs The inputs to the M function.
     * 
     * @throws  MWException An error has occurred during the function call.
     */
    public void GalleMex(List lhs, List rhs) throws MWException
    {
        // The caller must dispose every output added to lhs, including any array data inside them.
        fMCR.invoke(lhs, rhs, sGalleMexSignature);
    }
    
    /**
     * Provides the standard interface for calling the <code>GalleMex</code> M-function with 2 input arguments.
     * Input arguments to this function must be passed in as a list of Objects.  These objects must be either
     * of primitive types, multi-dimensional arrays (constructed from primitive types) or classes that extend the class 
     * <code>MWArray</code>.  See the javadoc documentation for details.
     *  
     * <p>Any output arguments produced by the M function will be returned in the <code>lhs</code> array.
     * If, on input, there are any non-null objects in the <code>lhs</code> array, those objects can be
     * reused in the return values (this can provide a performance benefit in some cases).  It is the
     * caller's responsibility to dispose of all returned objects and any array data contained in the
     * returned objects.
     * 
     * @param lhs Array in which to place outputs.
     * @param rhs The inputs to the M function.
     * 
     * @throws  MWException An error has occurred during the function call.
     */
    public void GalleMex(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList views both arrays without copying them. Values set through the list appear
        // in lhs, and the list can never grow past lhs.length.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sGalleMexSignature);
    }
    
    /**
     * Provides the interface for calling the <code>GalleMex</code> M-function 
     * where the first input argument is of type <code>int</code> and the
     * second input argument is of type <code>Object...</code>.  This interface is designed
     * specifically for use with functions that have been defined to accept variable input arguments.
     * 
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the M function.
     * 
     * @return Array of length nargout containing the function outputs. Outputs are returned as 
     * 			sub-classes of <code>MWArray</code>.  See the javadoc documentation for details.
     * 
     * @throws  MWException An error has occurred during the function call.
     */
    public Object[] GalleMex(int nargout, Object... rhs) throws MWException
    {  
        // nargout fixes the result length. Zero gives an empty array, and a negative value throws
        // NegativeArraySizeException.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                    MWMCR.getRhsCompat(rhs, sGalleMexSignature),
                    sGalleMexSignature);
        // This is the same array invoke filled through the list view above.
        return lhs;
    }
}
