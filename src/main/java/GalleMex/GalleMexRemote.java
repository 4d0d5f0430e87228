/*
 * Declares a poolable remote contract with a GalleMex call and dispose, each of which can throw
 * RemoteException.
 */
package GalleMex;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * <i>INTERNAL USE ONLY</i>
 */
public interface GalleMexRemote extends Poolable
{
    public Object[] GalleMex(int nargout, Object... in)
        throws RemoteException;
    public void dispose() throws RemoteException;
}
